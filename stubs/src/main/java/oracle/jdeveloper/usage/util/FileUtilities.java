// Stand-in for the IDE's FileUtilities.
package oracle.jdeveloper.usage.util;

public class FileUtilities
{
}
