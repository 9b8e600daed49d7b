// Stand-in for the IDE's DocumentPathGenerator.
package oracle.bali.xml.editor.parser;

public class DocumentPathGenerator
{
}
