// Stand-in for the IDE's FileUtilities.
package oracle.ide.util;

public class FileUtilities
{
}
