// Stand-in for the IDE's TextNode.
package oracle.ide.model;

public class TextNode
{
}
