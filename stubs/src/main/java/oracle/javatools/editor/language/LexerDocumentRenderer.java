// Stand-in for the IDE's LexerDocumentRenderer.
package oracle.javatools.editor.language;

public class LexerDocumentRenderer
{
}
