package oracle.jdevimpl.webapp.css.dependency;

import oracle.ide.dependency.DependencyManager;
import oracle.ide.index.Indexer;
import oracle.ide.index.IndexingContext;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.buffer.TextBufferFactory;
import oracle.javatools.parser.LexerToken;
import oracle.javatools.parser.css.CSSImportRuleLexer;
import oracle.javatools.parser.css.CSSLexer;
import oracle.javatools.parser.css.CSSRuleSetLexer;
import oracle.jdevimpl.webapp.css.refactoring.CSSUtils;

/**
 * The dependency indexer of style sheets: records a {@link CSSDeclaration} for each class and id
 * selector of its rules, and a {@link CSSReference} (under the file name of the style sheet) for
 * each style sheet it imports. The ids are those the CSS refactoring looks up
 * ({@link CSSUtils}).
 */
public class CSSIndexer extends Indexer
{
  public CSSIndexer()
  {
  }

  public void index(IndexingContext context, String text)
  {
    // The lexers read from a TextBuffer, so the indexed text is copied into one first.
    TextBuffer buffer = TextBufferFactory.createArrayTextBuffer();
    buffer.insert(0, text.toCharArray());
    DependencyManager dm = DependencyManager.getDependencyManager();

    CSSLexer lexer = new CSSLexer();
    lexer.setTextBuffer(buffer);
    indexBlock(dm, context, buffer, lexer);
  }

  /**
   * Indexes the rules from the lexer's position up to the end of the text, or to the '}' that
   * closes the enclosing block.
   */
  private static void indexBlock(DependencyManager dm, IndexingContext context, TextBuffer buffer,
                                 CSSLexer lexer)
  {
    LexerToken token = lexer.createLexerToken();
    // Ends when lex returns 0 or on token 2. An @media block's inner lexer runs this same loop
    // from just after its '{'.
    while (lexer.lex(token) != 0 && token.getToken() != 2)
    {
      switch (token.getToken())
      {
        case 100: // rule set
          indexRuleSet(dm, context, buffer, token.getStartOffset(), token.getEndOffset());
          break;
        case 28: // @import
          indexImport(dm, context, buffer, token.getStartOffset());
          break;
        case 32: // @media: its rules are in its block
          // Only the first '{' inside the @media token's range opens its rules. Without one, that
          // @media contributes nothing.
          int open = indexOf(buffer, '{', token.getStartOffset(), token.getEndOffset());
          if (open >= 0)
          {
            // A separate lexer, so the outer lexer carries on after the whole @media token.
            CSSLexer inner = new CSSLexer();
            inner.setTextBuffer(buffer);
            inner.setPosition(open + 1);
            indexBlock(dm, context, buffer, inner);
          }
          break;
        default:
          break;
      }
    }
  }

  /**
   * Records the class and id selectors of the rule set: ".name" and "#name" under their plain ids,
   * and "element.name" and "element#name" also under the ids with the element.
   */
  private static void indexRuleSet(DependencyManager dm, IndexingContext context, TextBuffer buffer,
                                   int ruleStart, int ruleEnd)
  {
    CSSRuleSetLexer lexer = new CSSRuleSetLexer();
    lexer.setTextBuffer(buffer);
    lexer.setPosition(ruleStart);
    LexerToken token = lexer.createLexerToken();
    // previousName is the name just before the current token. It pairs an element with a following
    // class or id, as in "p.note".
    String previousName = null;
    boolean afterDot = false;
    while (lexer.lex(token) != 0 && token.getToken() != 299)
    {
      int start = token.getStartOffset();
      int end = token.getEndOffset();
      switch (token.getToken())
      {
        case 7: // '.'
          afterDot = true;
          // continue skips the reset at the bottom, so afterDot reaches the next token and
          // previousName survives the '.'.
          continue;
        case 27: // '#name'
        {
          // Drops the leading '#': a token "#main" spanning 10 to 15 gives name "main" and a
          // declared range of 11 to 15.
          String name = buffer.getString(start + 1, end - start - 1);
          add(dm, context, CSSUtils.getIDSelectorId(name), start + 1, end, ruleStart, ruleEnd);
          if (previousName != null)
            add(dm, context, CSSUtils.getIDSelectorId(previousName + "#" + name), start + 1, end, ruleStart, ruleEnd);
          previousName = null;
          break;
        }
        case 202: // a name
        {
          String name = buffer.getString(start, end - start);
          if (afterDot)
          {
            add(dm, context, CSSUtils.getClassSelectorId(name), start, end, ruleStart, ruleEnd);
            if (previousName != null)
              add(dm, context, CSSUtils.getClassSelectorId(previousName + "." + name), start, end, ruleStart, ruleEnd);
          }
          // A class name also becomes previousName, so "p.a.b" records "b" and "a.b" as well as
          // "a" and "p.a".
          previousName = name;
          break;
        }
        default:
          previousName = null;
          break;
      }
      // afterDot applies only to the token straight after the '.'.
      afterDot = false;
    }
  }

  private static void add(DependencyManager dm, IndexingContext context, String id, int start, int end,
                          int ruleStart, int ruleEnd)
  {
    dm.addDeclaration(new CSSDeclaration(id, context, start, end, ruleStart, ruleEnd));
  }

  /**
   * Records the style sheet an @import rule names: the reference's name is the URI as written,
   * its declaration id the file name's id (CSSUtils.getFileNameId).
   */
  private static void indexImport(DependencyManager dm, IndexingContext context, TextBuffer buffer,
                                  int ruleStart)
  {
    CSSImportRuleLexer lexer = new CSSImportRuleLexer();
    lexer.setTextBuffer(buffer);
    lexer.setPosition(ruleStart);
    LexerToken token = lexer.createLexerToken();
    while (lexer.lex(token) != 0)
    {
      // Only token 51 is read. The first one is recorded and the method returns, giving one
      // reference per @import.
      if (token.getToken() != 51)
        continue;
      int start = token.getStartOffset();
      int end = token.getEndOffset();
      String uri = buffer.getString(start, end - start);
      // For url("css/base.css") this skips "url(" and ")". Whitespace and then the quotes are
      // stripped below, leaving css/base.css.
      if (uri.startsWith("url(") && uri.endsWith(")"))
      {
        start += 4;
        end -= 1;
      }
      while (start < end && Character.isWhitespace(buffer.getChar(start)))
        start++;
      while (end > start && Character.isWhitespace(buffer.getChar(end - 1)))
        end--;
      // A quoted name loses its first and last characters. The recorded offsets point at the
      // unquoted text.
      if (end - start >= 2 && (buffer.getChar(start) == '"' || buffer.getChar(start) == '\''))
      {
        start++;
        end--;
      }
      String name = buffer.getString(start, end - start);
      // The part after the last '/': "css/base.css" gives "base.css", and a name without '/' is
      // kept whole.
      String fileName = name.substring(name.lastIndexOf('/') + 1);
      dm.addReference(new CSSReference(CSSUtils.getFileNameId(fileName), name, context, start, end));
      return;
    }
  }

  /**
   * The range is from inclusive, to exclusive. Returns -1 when the character is absent.
   */
  private static int indexOf(TextBuffer buffer, char c, int from, int to)
  {
    for (int i = from; i < to; i++)
    {
      if (buffer.getChar(i) == c)
        return i;
    }
    return -1;
  }
}
