// Stand-in for the IDE's Version.
package javax.ide.util;

public class Version
{
}
