package oracle.jdevimpl.webapp.css.inspector;

import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.parser.LexerToken;
import oracle.javatools.parser.css.CSSDeclarationsLexer;
import oracle.javatools.parser.css.CSSLexer;
import oracle.jdevimpl.webapp.css.addin.CSSSourceNode;
import oracle.jdevimpl.webapp.model.css.dom.OCSSMediaRule;
import oracle.jdevimpl.webapp.model.css.dom.OCSSRule;
import oracle.jdevimpl.webapp.model.css.dom.OCSSStyleDeclaration;
import oracle.jdevimpl.webapp.model.css.dom.OCSSStyleRule;

import org.w3c.dom.css.CSSRule;

/**
 * Writes a property of a style sheet's rule, as the inspector changed it, into the text of the
 * style sheet's node: the value of the property's declaration is replaced, a new declaration is
 * added at the end of the rule's block, and a property set to nothing loses its declaration.
 * The rule is found by its place among the style sheet's rule sets, or among those of the
 * style sheet's @media rule that holds it.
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
    // Only a declaration whose parent is a style rule can be located; any other parent leaves the
    // text unchanged and returns false.
    if (!(declaration.getParentRule() instanceof OCSSStyleRule))
      return false;
    OCSSStyleRule rule = (OCSSStyleRule) declaration.getParentRule();
    int[] place = rulePlace(rule);
    if (place == null)
      return false;
    TextBuffer buffer = node.acquireTextBuffer();
    // The lock is held from finding the brace through the edit, so the offsets found still hold
    // when the text is changed; finally releases it on every return path.
    buffer.writeLock();
    try
    {
      int open = blockStart(buffer, place);
      if (open < 0)
        return false;
      return writeDeclaration(buffer, open, name, value);
    }
    finally
    {
      buffer.writeUnlock();
    }
  }

  /**
   * The place of the rule: { -1, its index among the style rules at the top of its style sheet },
   * or { the index of its @media rule among the sheet's @media rules, its index among the style
   * rules in there }; null when not found.
   */
  private static int[] rulePlace(OCSSStyleRule rule)
  {
    // index counts only the style rules passed so far, so rules of other types do not shift it;
    // media counts only the @media rules searched without a match.
    int index = 0;
    int media = 0;
    for (OCSSRule r : rule.getOParentStyleSheet().getRules())
    {
      if (r == rule)
        return new int[] { -1, index };
      if (r.getType() == CSSRule.STYLE_RULE)
        index++;
      else if (r instanceof OCSSMediaRule)
      {
        int inner = 0;
        for (OCSSRule m : ((OCSSMediaRule) r).getRules())
        {
          if (m == rule)
            return new int[] { media, inner };
          if (m.getType() == CSSRule.STYLE_RULE)
            inner++;
        }
        // Raised only after the media rule's own rules were searched, so a rule found inside gets
        // that media rule's own index.
        media++;
      }
    }
    return null;
  }

  /** The offset of the '{' of the rule set at the place in the text, -1 when there is none. */
  private static int blockStart(TextBuffer buffer, int[] place)
  {
    int start = 0;
    int end = buffer.getLength();
    if (place[0] >= 0)
    {
      // The rule sets of a @media rule are those the style sheet lexer gives inside its block.
      LexerToken media = token(buffer, 0, end, 32, place[0]);
      // openBrace gives -1 when there is no brace, and -1 + 1 is 0, so a start of 0 means the
      // media token has no '{'.
      start = openBrace(buffer, media) + 1;
      if (start == 0)
        return -1;
      // The search for the rule set stops at the media token's end, so rule sets after the @media
      // rule are never counted.
      end = media.getEndOffset();
    }
    return openBrace(buffer, token(buffer, start, end, 100, place[1]));
  }

  /** The index-th token of the kind the style sheet lexer gives from START to END of the text, or null. */
  private static LexerToken token(TextBuffer buffer, int start, int end, int kind, int index)
  {
    CSSLexer lexer = new CSSLexer();
    lexer.setTextBuffer(buffer);
    lexer.setPosition(start);
    LexerToken token = lexer.createLexerToken();
    int n = 0;
    while (lexer.lex(token) != 0 && token.getStartOffset() < end)
    {
      // n counts only tokens of the given kind: an index of 2 returns the third such token.
      if (token.getToken() == kind && n++ == index)
        return token;
    }
    return null;
  }

  /** The offset of the first '{' of the token, -1 when it has none or there is no token. */
  private static int openBrace(TextBuffer buffer, LexerToken token)
  {
    // A null token skips the loop and gives -1.
    for (int i = token == null ? 0 : token.getStartOffset(); token != null && i < token.getEndOffset(); i++)
    {
      if (buffer.getChar(i) == '{')
        return i;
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
    // Starts just after the '{', so an empty block gets its new declaration right after the brace.
    int lastEnd = open + 1;
    boolean empty = value == null || value.length() == 0;
    while (lexer.lex(token) != 0)
    {
      int kind = token.getToken();
      if (kind == 203)
      {
        String found = buffer.getString(token.getStartOffset(), token.getEndOffset() - token.getStartOffset());
        // A name that does not match resets nameStart, so a later value or end token applies only
        // to the most recent matching name; names are compared case-insensitively.
        nameStart = found.equalsIgnoreCase(name) ? token.getStartOffset() : -1;
      }
      else if (kind == 20 && nameStart >= 0 && !empty)
      {
        replace(buffer, token.getStartOffset(), token.getEndOffset(), value);
        return true;
      }
      else if ((kind == 8 || kind == 2) && nameStart >= 0 && empty)
      {
        // Removal starts at the name; for a kind 8 token it runs through that token, for a kind 2
        // token it stops before it, so that token stays in the text.
        replace(buffer, nameStart, kind == 8 ? token.getEndOffset() : token.getStartOffset(), "");
        return true;
      }
      else if (kind == 2)
      {
        // No matching declaration was found, so a property set to nothing leaves the text as it
        // is.
        if (empty)
          return false;
        // A new declaration goes after the last one, which gets its ';' if it has none.
        String before = buffer.getString(open + 1, lastEnd - open - 1).trim();
        // A before text of "color: red" gives "; width: 1px;" (for name "width" and value "1px");
        // a before text of "" or of "color: red;" gives " width: 1px;".
        String text = (before.length() == 0 || before.endsWith(";") ? " " : "; ") + name + ": " + value + ";";
        replace(buffer, lastEnd, lastEnd, text);
        return true;
      }
      // Tokens of kinds 17 and 2 do not move lastEnd, so an insertion goes at the end of the last
      // token of any other kind.
      if (kind != 17 && kind != 2)
        lastEnd = token.getEndOffset();
    }
    return false;
  }

  private static void replace(TextBuffer buffer, int start, int end, String text)
  {
    // An empty range skips removal and empty text skips insertion; start is still valid for the
    // insert because the removal begins there.
    if (end > start)
      buffer.remove(start, end - start);
    if (text.length() > 0)
      buffer.insert(start, text.toCharArray());
  }
}
