// Stand-in for the IDE's DocumentNode.
package oracle.bali.xml.editor.parser;

public class DocumentNode
{
}
