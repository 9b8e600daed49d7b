// Stand-in for the IDE's IdeURLFileSystemHelper.
package oracle.ide.net;

public class IdeURLFileSystemHelper
{
}
