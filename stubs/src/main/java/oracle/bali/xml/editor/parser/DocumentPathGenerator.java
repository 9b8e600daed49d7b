// Stand-in for the IDE's reader of element nodes from lexer tokens of a document.
package oracle.bali.xml.editor.parser;

import oracle.bali.xml.dom.buffer.lexer.XMLTagLexer;
import oracle.javatools.parser.LexerToken;

public final class DocumentPathGenerator
{
  private DocumentPathGenerator()
  {
  }

  /**
   * The element node of the tag token; the tag lexer gives no access to the tag's text here, so
   * no node is known.
   */
  public static DocumentNode getElementNode(LexerToken token, XMLTagLexer tagLexer, int offset)
  {
    return null;
  }
}
