// Stand-in for the IDE's base of URL file-system protocol helpers.
package oracle.ide.net;

public class IdeURLFileSystemHelper
{
}
