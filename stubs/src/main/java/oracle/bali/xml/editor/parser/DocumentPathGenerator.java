// Stand-in for the IDE's reader of element nodes from lexer tokens of a document.
package oracle.bali.xml.editor.parser;

import oracle.bali.xml.dom.buffer.lexer.XMLTagLexer;
import oracle.javatools.buffer.ReadTextBuffer;
import oracle.javatools.parser.LexerToken;

public final class DocumentPathGenerator
{
  private DocumentPathGenerator()
  {
  }

  /**
   * The element node of the tag the token covers: the tag's name as the tag lexer reads it, split
   * into prefix and local name. Null when the token holds no tag name.
   */
  public static DocumentNode getElementNode(LexerToken tagToken, XMLTagLexer tagLexer, int offset)
  {
    ReadTextBuffer buffer = tagLexer == null ? null : tagLexer.getTextBuffer();
    if (buffer == null || tagToken == null)
      return null;
    tagLexer.setPosition(tagToken.getStartOffset() + Math.max(0, offset));
    LexerToken t = tagLexer.createLexerToken();
    while (tagLexer.lex(t) != XMLTagLexer.TK_EOF && t.getStartOffset() < tagToken.getEndOffset())
    {
      if (t.getToken() == XMLTagLexer.TK_CLOSE)
        return null;
      if (t.getToken() == XMLTagLexer.TK_NAME)
      {
        String raw = buffer.getString(t.getStartOffset(), t.getEndOffset() - t.getStartOffset());
        int colon = raw.indexOf(':');
        return colon < 0 ? new DocumentNode(null, raw) :
               new DocumentNode(raw.substring(0, colon), raw.substring(colon + 1));
      }
    }
    return null;
  }
}
