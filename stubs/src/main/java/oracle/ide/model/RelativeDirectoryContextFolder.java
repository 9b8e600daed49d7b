// Stand-in for the IDE's RelativeDirectoryContextFolder.
package oracle.ide.model;

public class RelativeDirectoryContextFolder
{
}
