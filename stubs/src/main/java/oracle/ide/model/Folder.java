// Stand-in for the IDE's Folder.
package oracle.ide.model;

public class Folder
{
}
