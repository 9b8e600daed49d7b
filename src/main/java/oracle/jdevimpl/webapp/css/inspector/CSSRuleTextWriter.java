package oracle.jdevimpl.webapp.css.inspector;

import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.parser.LexerToken;
import oracle.javatools.parser.css.CSSDeclarationsLexer;
import oracle.javatools.parser.css.CSSLexer;
import oracle.jdevimpl.webapp.css.addin.CSSSourceNode;
import oracle.jdevimpl.webapp.model.css.dom.OCSSRule;
import oracle.jdevimpl.webapp.model.css.dom.OCSSStyleDeclaration;
import oracle.jdevimpl.webapp.model.css.dom.OCSSStyleRule;

import org.w3c.dom.css.CSSRule;

/**
 * Writes a property of a style sheet's rule, as the inspector changed it, into the text of the
 * style sheet's node: the value of the property's declaration is replaced, a new declaration is
 * added at the end of the rule's block, and a property set to nothing loses its declaration.
 * The rule is found by its place among the style sheet's rule sets.
 */
final class CSSRuleTextWriter
{
  private CSSRuleTextWriter()
  {
  }

  /**
   * @return true when the text was changed.
   */
  static boolean write(CSSSourceNode node, OCSSStyleDeclaration declaration, String name, String value)
  {
    if (!(declaration.getParentRule() instanceof OCSSStyleRule))
      return false;
    OCSSStyleRule rule = (OCSSStyleRule) declaration.getParentRule();
    int index = ruleIndex(rule);
    if (index < 0)
      return false;
    TextBuffer buffer = node.acquireTextBuffer();
    buffer.writeLock();
    try
    {
      int open = blockStart(buffer, index);
      if (open < 0)
        return false;
      return writeDeclaration(buffer, open, name, value);
    }
    finally
    {
      buffer.writeUnlock();
    }
  }

  /** The place of the rule among the style rules of its style sheet, -1 when not at its top. */
  private static int ruleIndex(OCSSStyleRule rule)
  {
    int index = 0;
    for (OCSSRule r : rule.getOParentStyleSheet().getRules())
    {
      if (r == rule)
        return index;
      if (r.getType() == CSSRule.STYLE_RULE)
        index++;
    }
    return -1;
  }

  /** The offset of the '{' of the index-th rule set of the text, -1 when there is none. */
  private static int blockStart(TextBuffer buffer, int index)
  {
    CSSLexer lexer = new CSSLexer();
    lexer.setTextBuffer(buffer);
    LexerToken token = lexer.createLexerToken();
    int n = 0;
    while (lexer.lex(token) != 0)
    {
      if (token.getToken() == 100 && n++ == index)
      {
        for (int i = token.getStartOffset(); i < token.getEndOffset(); i++)
        {
          if (buffer.getChar(i) == '{')
            return i;
        }
        return -1;
      }
    }
    return -1;
  }

  private static boolean writeDeclaration(TextBuffer buffer, int open, String name, String value)
  {
    CSSDeclarationsLexer lexer = new CSSDeclarationsLexer();
    lexer.setTextBuffer(buffer);
    lexer.setPosition(open);
    LexerToken token = lexer.createLexerToken();
    int nameStart = -1;
    int lastEnd = open + 1;
    boolean empty = value == null || value.length() == 0;
    while (lexer.lex(token) != 0)
    {
      int kind = token.getToken();
      if (kind == 203)
      {
        String found = buffer.getString(token.getStartOffset(), token.getEndOffset() - token.getStartOffset());
        nameStart = found.equalsIgnoreCase(name) ? token.getStartOffset() : -1;
      }
      else if (kind == 20 && nameStart >= 0 && !empty)
      {
        replace(buffer, token.getStartOffset(), token.getEndOffset(), value);
        return true;
      }
      else if ((kind == 8 || kind == 2) && nameStart >= 0 && empty)
      {
        replace(buffer, nameStart, kind == 8 ? token.getEndOffset() : token.getStartOffset(), "");
        return true;
      }
      else if (kind == 2)
      {
        if (empty)
          return false;
        // A new declaration goes after the last one, which gets its ';' if it has none.
        String before = buffer.getString(open + 1, lastEnd - open - 1).trim();
        String text = (before.length() == 0 || before.endsWith(";") ? " " : "; ") + name + ": " + value + ";";
        replace(buffer, lastEnd, lastEnd, text);
        return true;
      }
      if (kind != 17 && kind != 2)
        lastEnd = token.getEndOffset();
    }
    return false;
  }

  private static void replace(TextBuffer buffer, int start, int end, String text)
  {
    if (end > start)
      buffer.remove(start, end - start);
    if (text.length() > 0)
      buffer.insert(start, text.toCharArray());
  }
}
