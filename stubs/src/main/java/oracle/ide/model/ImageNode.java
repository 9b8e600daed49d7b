// Stand-in for the IDE's ImageNode.
package oracle.ide.model;

public class ImageNode
{
}
