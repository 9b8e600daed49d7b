// Stand-in for the IDE's VersionNumber.
package oracle.ide.util;

public class VersionNumber
{
}
