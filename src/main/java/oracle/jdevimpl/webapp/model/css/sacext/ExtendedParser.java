package oracle.jdevimpl.webapp.model.css.sacext;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import oracle.jdevimpl.webapp.parser.css.CSSLexicalUnit;

import org.apache.batik.css.parser.DefaultElementSelector;
import org.apache.batik.css.parser.DefaultSelectorFactory;
import org.apache.batik.css.parser.LexicalUnits;
import org.apache.batik.css.parser.Parser;
import org.apache.batik.css.parser.Scanner;

import org.w3c.css.sac.CSSException;
import org.w3c.css.sac.CSSParseException;
import org.w3c.css.sac.DocumentHandler;
import org.w3c.css.sac.ElementSelector;
import org.w3c.css.sac.InputSource;
import org.w3c.css.sac.LexicalUnit;
import org.w3c.css.sac.SACMediaList;
import org.w3c.css.sac.SelectorList;

/**
 * The SAC parser used by the CSS model. The parsing itself is done by the
 * SAC parser it extends; on top of that it
 * <ul>
 * <li>hands out values as the project's {@link CSSLexicalUnit} chains,
 *     whose <code>toString</code> gives back CSS text (hexadecimal colors
 *     and the quotes of strings keep their written form);</li>
 * <li>reports an exception thrown by the document handler for a
 *     declaration to the error handler as a parse error at the start of the
 *     declaration, and goes on with the next declaration;</li>
 * <li>keeps the position of the current and the previous mark (the start
 *     of the last declaration, or the closing brace of a rule), shifted by a
 *     start offset for style sheets embedded in other documents;</li>
 * <li>remembers the CSS version and namespace it has been set up for.</li>
 * </ul>
 */
public class ExtendedParser extends Parser
{
  public ExtendedParser()
  {
    super();
    setSelectorFactory(new SelectorFactoryImpl());
  }

//--------------------------------------------------------------------------
// Set up
//--------------------------------------------------------------------------

  @Override
  public void setDocumentHandler(DocumentHandler handler)
  {
    m_ClientHandler = handler;
    // The parser calls the bridge, while getDocumentHandler still returns the client's handler.
    super.setDocumentHandler(handler == null ? null : new HandlerBridge(handler));
  }

  /**
   * @return the document handler given to {@link #setDocumentHandler}.
   */
  public DocumentHandler getDocumentHandler()
  {
    return m_ClientHandler;
  }

  /**
   * Positions reported by this parser are shifted by this offset: the line
   * by <code>line</code>, and the column of the first line by
   * <code>column</code>. Used when the style sheet text starts inside
   * another document.
   */
  public void setStartOffset(int column, int line)
  {
    m_ColumnOffset = column;
    m_LineOffset = line;
  }

  public void setCSSVersion(String cssVersion)
  {
    m_CSSVersion = cssVersion;
  }

  public String getCSSVersion()
  {
    return m_CSSVersion;
  }

  public void setNamespaceID(String namespaceID)
  {
    m_NamespaceID = namespaceID;
  }

  public String getNamespaceID()
  {
    return m_NamespaceID;
  }

//--------------------------------------------------------------------------
// Parsing
//--------------------------------------------------------------------------

  /**
   * Parses a single declaration (<code>name: value</code>, with or without
   * the closing semicolon), reporting it to the document handler.
   */
  public void parseDeclaration(String declaration)
    throws CSSException, IOException
  {
    parseStyleDeclaration(declaration);
  }

  @Override
  public LexicalUnit parsePropertyValue(InputSource source)
    throws CSSException, IOException
  {
    // Strings left over from an earlier parse are dropped, so they cannot be matched to this
    // value.
    m_Strings.clear();
    try
    {
      LexicalUnit value = super.parsePropertyValue(source);
      // Strings must be matched before copyOf, so the copy receives the written text.
      matchStrings(value);
      return CSSLexicalUnit.copyOf(value, m_SourceText);
    }
    finally
    {
      // Both are cleared even when parsing fails, so no unit or string carries over to the next
      // parse.
      m_SourceText.clear();
      m_Strings.clear();
    }
  }

  @Override
  public LexicalUnit parsePropertyValue(String source)
    throws CSSException, IOException
  {
    return parsePropertyValue(new InputSource(new java.io.StringReader(source)));
  }

  @Override
  public void parseStyleSheet(InputSource source)
    throws CSSException, IOException
  {
    // Outside a block the first identifier is a selector, so no declaration mark is set for it.
    resetPositions(false);
    try
    {
      super.parseStyleSheet(source);
    }
    finally
    {
      m_SourceText.clear();
    }
  }

  @Override
  public void parseStyleDeclaration(InputSource source)
    throws CSSException, IOException
  {
    resetPositions(true);
    try
    {
      super.parseStyleDeclaration(source);
    }
    finally
    {
      m_SourceText.clear();
    }
  }

  @Override
  public void parseStyleSheet(String uri)
    throws CSSException, IOException
  {
    parseStyleSheet(new InputSource(uri));
  }

  @Override
  public void parseStyleDeclaration(String source)
    throws CSSException, IOException
  {
    parseStyleDeclaration(new InputSource(new java.io.StringReader(source)));
  }

  @Override
  protected LexicalUnit hexcolor(LexicalUnit prev)
  {
    // The digits are read from the scanner before super.hexcolor is called. A color written as
    // #0A0 is then given back as #0A0.
    String digits = scanner.getStringValue();
    LexicalUnit unit = super.hexcolor(prev);
    m_SourceText.put(unit, "#" + digits);
    return unit;
  }

  /**
   * Records the marks: the start of a declaration (an identifier right after
   * an opening brace or a semicolon) and a closing brace.
   */
  @Override
  protected int next()
  {
    // The previous token is taken before super.next() replaces current.
    int previous = current;
    return tokenRead(previous, super.next());
  }

  @Override
  protected int nextIgnoreSpaces()
  {
    int previous = current;
    return tokenRead(previous, super.nextIgnoreSpaces());
  }

  /**
   * Records the marks: the start of a declaration (an identifier right after
   * an opening brace or a semicolon) and a closing brace.
   */
  private int tokenRead(int previous, int token)
  {
    // SelectorFactoryImpl reads this to tell a written * from an element name that was left out.
    m_PreviousToken = previous;
    if (token == LexicalUnits.STRING)
    {
      recordString();
    }
    else if (token == LexicalUnits.LEFT_CURLY_BRACE)
    {
      // A new block begins here. Strings read before it, such as those in a selector, must not
      // match its values.
      m_Strings.clear();
    }
    if (token == LexicalUnits.RIGHT_CURLY_BRACE)
    {
      // A closing brace is one character long.
      markTokenStart(1, false);
    }
    else if (token == LexicalUnits.IDENTIFIER
             && (m_LastSignificant == LexicalUnits.LEFT_CURLY_BRACE
                 || m_LastSignificant == LexicalUnits.SEMI_COLON))
    {
      String name = scanner.getStringValue();
      // The mark moves back by the length of the name. If the name is unknown it moves back by
      // one.
      markTokenStart(name == null ? 1 : name.length(), true);
      // Only the strings of this declaration are kept for matching.
      m_Strings.clear();
    }
    if (token != LexicalUnits.SPACE && token != LexicalUnits.COMMENT)
      m_LastSignificant = token;
    m_Tokenizer.tokenRead();
    return token;
  }

  /**
   * Keeps the string token just read with the quotes it was written with.
   */
  private void recordString()
  {
    try
    {
      String value = scanner.getStringValue();
      char[] buffer = scanner.getBuffer();
      int start = scanner.getStart();
      // The opening quote is found just before the string's start; if there is none, a double
      // quote is used. 'abc' is recorded as value abc with text 'abc'.
      char quote = (start > 0 && (buffer[start - 1] == '\'' || buffer[start - 1] == '"'))
                   ? buffer[start - 1] : '"';
      m_Strings.add(new String[] { value, quote + value + quote });
    }
    catch (RuntimeException e)
    {
      // The text is then written with default quotes.
    }
  }

  /**
   * Gives the string units of a value the text they were written as: the
   * recorded string tokens are matched in order.
   */
  private void matchStrings(LexicalUnit unit)
  {
    for (LexicalUnit u = unit; u != null; u = u.getNextLexicalUnit())
    {
      switch (u.getLexicalUnitType())
      {
        case LexicalUnit.SAC_STRING_VALUE:
          // The first recorded string with the same value is taken, and it is dropped together
          // with every string before it. With "a", 'b', "a" recorded, a unit b matches 'b', and
          // only the last "a" is left for later units.
          for (int i = 0; i < m_Strings.size(); i++)
          {
            String[] s = m_Strings.get(i);
            if (s[0].equals(u.getStringValue()))
            {
              m_SourceText.put(u, s[1]);
              m_Strings.subList(0, i + 1).clear();
              break;
            }
          }
          break;
        case LexicalUnit.SAC_FUNCTION:
        case LexicalUnit.SAC_COUNTERS_FUNCTION:
        case LexicalUnit.SAC_COUNTER_FUNCTION:
        case LexicalUnit.SAC_RECT_FUNCTION:
          // Function arguments and sub-expressions are searched in the order they were written, so
          // the recorded strings stay in step.
          matchStrings(u.getParameters());
          break;
        case LexicalUnit.SAC_SUB_EXPRESSION:
          matchStrings(u.getSubValues());
          break;
        default:
          break;
      }
    }
  }

  /**
   * Marks the start of the token just read, of the given length. The
   * scanner has read one character past the token.
   */
  private void markTokenStart(int length, boolean declaration)
  {
    PositionReader reader = m_Reader;
    if (reader == null)
      return;
    // The column counts the one character read past the token. After "  color:", column 8 minus
    // the name length 5 gives 3.
    if (reader.column > 0)
      setMark(reader.line, reader.column - length, declaration);
    else
      setMark(reader.line - 1, reader.previousLineLength - length + 1, declaration);
  }

  /**
   * Reads the source through a reader that keeps the position, since the
   * scanner's own column count is not kept up to date.
   */
  @Override
  protected Scanner createScanner(InputSource source)
  {
    // Kept so errors raised for handler exceptions can name the document.
    documentURI = source.getURI();
    Reader reader = source.getCharacterStream();
    try
    {
      // A character stream is used first, then a byte stream, then the URI is opened. The encoding
      // defaults to UTF-8.
      if (reader == null && source.getByteStream() != null)
      {
        reader = new InputStreamReader(source.getByteStream(), encoding(source));
      }
      else if (reader == null && source.getURI() != null)
      {
        reader = new InputStreamReader(new URL(source.getURI()).openStream(), encoding(source));
      }
    }
    catch (IOException e)
    {
      // The exception is wrapped, since createScanner cannot throw a checked IOException.
      throw new CSSException(e);
    }
    // Without a reader the position is not tracked, and rawLine and rawColumn use what m_Reader
    // holds.
    if (reader == null)
      return super.createScanner(source);
    m_Reader = new PositionReader(reader);
    return new Scanner(m_Reader);
  }

  private static String encoding(InputSource source)
  {
    return (source.getEncoding() == null) ? "UTF-8" : source.getEncoding();
  }

  /**
   * Reports a parse error of the parser itself; while the error handler is
   * told, the tokenizer shows the token in error only if asked to.
   */
  @Override
  protected void reportError(CSSParseException e)
  {
    // The flag is reset in finally, so an error handler that throws does not leave the token
    // hidden.
    m_ReportingError = true;
    try
    {
      super.reportError(e);
    }
    finally
    {
      m_ReportingError = false;
    }
  }

  @Override
  protected CSSParseException createCSSParseException(String key)
  {
    return shift(super.createCSSParseException(key));
  }

  @Override
  protected CSSParseException createCSSParseException(String key, Object[] params)
  {
    return shift(super.createCSSParseException(key, params));
  }

//--------------------------------------------------------------------------
// Positions
//--------------------------------------------------------------------------

  /**
   * The current line of the parser, one-based: the line of the character
   * read after the current token.
   */
  public int getLine()
  {
    return shiftLine(rawLine());
  }

  /**
   * The current column of the parser, one-based: the column of the
   * character read after the current token, 0 when that character ended a
   * line.
   */
  public int getColumn()
  {
    return shiftColumn(rawLine(), rawColumn());
  }

  private int rawLine()
  {
    return (m_Reader == null) ? 1 : m_Reader.line;
  }

  private int rawColumn()
  {
    return (m_Reader == null) ? 1 : m_Reader.column;
  }

  /**
   * The line of the previous mark: while a declaration is handed to the
   * document handler, the end of the declaration's property name; otherwise the start of
   * the last declaration or the last closing brace, whichever came last.
   */
  public int getPrevLine()
  {
    // While a declaration is handed out, the mark lies at the end of its property name: the start
    // column plus the name length.
    return shiftLine(m_InDeclaration ? m_DeclLine : m_PrevLine);
  }

  /** The column of the previous mark. */
  public int getPrevColumn()
  {
    return m_InDeclaration ? shiftColumn(m_DeclLine, m_DeclColumn + m_DeclNameLength)
                           : shiftColumn(m_PrevLine, m_PrevColumn);
  }

  /**
   * The tokenizer view of this parser: the text of the current token.
   */
  public Tokenizer getTokenizer()
  {
    return m_Tokenizer;
  }

  private void setMark(int line, int column, boolean declaration)
  {
    // Clamped so a mark backed up past the line start is never below column 1.
    m_PrevLine = Math.max(1, line);
    m_PrevColumn = Math.max(1, column);
    if (declaration)
    {
      m_DeclLine = m_PrevLine;
      m_DeclColumn = m_PrevColumn;
    }
  }

  private void resetPositions(boolean declarations)
  {
    m_Reader = null;
    // In a declaration block the first identifier starts a declaration.
    m_LastSignificant = declarations ? LexicalUnits.SEMI_COLON : LexicalUnits.EOF;
    m_PrevLine = 1;
    m_PrevColumn = 1;
    m_DeclLine = 1;
    m_DeclColumn = 1;
    m_Tokenizer.reset();
  }

  private int shiftLine(int line)
  {
    return line + m_LineOffset;
  }

  private int shiftColumn(int line, int column)
  {
    return (line <= 1) ? column + m_ColumnOffset : column;
  }

  /**
   * Gives an exception of the parser the current position.
   */
  private CSSParseException shift(CSSParseException e)
  {
    // With no reader and no offset the parser's own position is kept.
    if (m_Reader == null && m_LineOffset == 0 && m_ColumnOffset == 0)
      return e;
    // The new exception keeps the message and URI but takes the shifted current position.
    return new CSSParseException(e.getMessage(), e.getURI(), getLine(), getColumn());
  }

  /**
   * Reports an exception thrown by the document handler as a parse error at
   * the start of the declaration it was handed (else at the current position).
   */
  private void reportHandlerException(CSSException e)
  {
    // The error handler is told directly: the parser's own error recovery
    // would skip the rest of the rule, while the parser is already past the
    // declaration.
    m_ReportingError = true;
    try
    {
      if (e instanceof CSSParseException)
      {
        // A parse exception from the handler keeps its own position.
        errorHandler.error((CSSParseException)e);
        return;
      }
      String message = e.getMessage();
      // If the exception has no message of its own, the wrapped exception's message is used.
      if (message == null && e.getException() != null)
        message = e.getException().getMessage();
      CSSParseException pe = new CSSParseException(message, documentURI,
                                                   m_InDeclaration ? shiftLine(m_DeclLine) : getLine(),
                                                   m_InDeclaration ? shiftColumn(m_DeclLine, m_DeclColumn) : getColumn(),
                                                   e.getException());
      errorHandler.error(pe);
    }
    finally
    {
      m_ReportingError = false;
    }
  }

//--------------------------------------------------------------------------
// Inner classes
//--------------------------------------------------------------------------

  /**
   * The text of the token the parser has just read.
   */
  public class Tokenizer
  {
    /**
     * When set, the text of the token at which a parse error happened stays
     * readable through {@link #getStringValue} while the error is reported.
     */
    public void returnErrorToken(boolean b)
    {
      m_ReturnErrorToken = b;
    }

    public boolean isReturningErrorToken()
    {
      return m_ReturnErrorToken;
    }

    /**
     * @return the text of the current token, or null if there is none (or,
     *   while a parse error is reported, if the error token is not to be
     *   returned).
     */
    public String getStringValue()
    {
      if (m_ReportingError && !m_ReturnErrorToken)
        return null;
      if (scanner == null)
        return m_LastToken;
      try
      {
        return scanner.getStringValue();
      }
      catch (RuntimeException e)
      {
        return m_LastToken;
      }
    }

    void tokenRead()
    {
      if (scanner == null)
        return;
      try
      {
        m_LastToken = scanner.getStringValue();
      }
      catch (RuntimeException e)
      {
        m_LastToken = null;
      }
    }

    void reset()
    {
      m_LastToken = null;
    }

    private boolean m_ReturnErrorToken;
    private String m_LastToken;
  }

  /**
   * Creates the selectors; an element selector that was not written (as in
   * <code>.title</code>) is written back as nothing rather than as
   * <code>*</code>.
   */
  private class SelectorFactoryImpl extends DefaultSelectorFactory
  {
    @Override
    public ElementSelector createElementSelector(String namespaceURI, String tagName)
      throws CSSException
    {
      // An element selector that was not written, as in .title, has no tag name and no * before
      // it. A written *.title keeps its *.
      if (tagName == null && m_PreviousToken != LexicalUnits.ANY)
      {
        return new DefaultElementSelector(namespaceURI, null)
        {
          public String toString()
          {
            return "";
          }
        };
      }
      return super.createElementSelector(namespaceURI, tagName);
    }
  }

  /**
   * Passes the parser's callbacks on to the client's document handler,
   * with values as the project's lexical units.
   */
  private class HandlerBridge implements DocumentHandler
  {
    HandlerBridge(DocumentHandler handler)
    {
      this.handler = handler;
    }

    public void startDocument(InputSource source) throws CSSException
    {
      handler.startDocument(source);
    }

    public void endDocument(InputSource source) throws CSSException
    {
      handler.endDocument(source);
    }

    public void comment(String text) throws CSSException
    {
      handler.comment(text);
    }

    public void ignorableAtRule(String atRule) throws CSSException
    {
      try
      {
        handler.ignorableAtRule(atRule);
      }
      catch (CSSException e)
      {
        // At-rule and import failures are reported and parsing goes on. Exceptions from the other
        // callbacks, except property, propagate.
        reportHandlerException(e);
      }
    }

    public void namespaceDeclaration(String prefix, String uri) throws CSSException
    {
      handler.namespaceDeclaration(prefix, uri);
    }

    public void importStyle(String uri, SACMediaList media, String defaultNamespaceURI)
      throws CSSException
    {
      try
      {
        handler.importStyle(uri, media, defaultNamespaceURI);
      }
      catch (CSSException e)
      {
        reportHandlerException(e);
      }
    }

    public void startMedia(SACMediaList media) throws CSSException
    {
      handler.startMedia(media);
    }

    public void endMedia(SACMediaList media) throws CSSException
    {
      handler.endMedia(media);
    }

    public void startPage(String name, String pseudoPage) throws CSSException
    {
      handler.startPage(name, pseudoPage);
    }

    public void endPage(String name, String pseudoPage) throws CSSException
    {
      handler.endPage(name, pseudoPage);
    }

    public void startFontFace() throws CSSException
    {
      handler.startFontFace();
    }

    public void endFontFace() throws CSSException
    {
      handler.endFontFace();
    }

    public void startSelector(SelectorList selectors) throws CSSException
    {
      handler.startSelector(selectors);
    }

    public void endSelector(SelectorList selectors) throws CSSException
    {
      handler.endSelector(selectors);
    }

    public void property(String name, LexicalUnit value, boolean important)
      throws CSSException
    {
      // The strings are matched before the copy is made and then cleared, so the next declaration
      // starts with none.
      matchStrings(value);
      LexicalUnit copy = CSSLexicalUnit.copyOf(value, m_SourceText);
      m_SourceText.clear();
      m_Strings.clear();
      // The flag is set only while the handler runs, so positions and errors refer to this
      // declaration. It is reset in finally.
      m_InDeclaration = true;
      m_DeclNameLength = name.length();
      try
      {
        handler.property(name, copy, important);
      }
      catch (CSSException e)
      {
        reportHandlerException(e);
      }
      finally
      {
        m_InDeclaration = false;
      }
    }

    private final DocumentHandler handler;
  }

  /**
   * A reader that keeps the line and column of the last character read.
   */
  private static class PositionReader extends BufferedReader
  {
    PositionReader(Reader in)
    {
      super(in);
    }

    @Override
    public int read() throws IOException
    {
      int c = super.read();
      // A CR LF pair counts as one line break.
      if (c == '\n' && afterCR)
      {
        // The second character of a CR LF pair.
        afterCR = false;
        return c;
      }
      afterCR = (c == '\r');
      if (c == '\n' || c == '\r')
      {
        // This is the length of the line just ended, which markTokenStart uses for tokens that end
        // a line.
        previousLineLength = column;
        line++;
        column = 0;
      }
      else if (c != -1 || !atEnd)
      {
        // The end of the input counts as one position past the last character.
        atEnd = (c == -1);
        column++;
      }
      return c;
    }

    int line = 1;
    /**
     * Column 0 means no character of the current line has been read yet.
     */
    int column = 0;
    int previousLineLength = 0;
    private boolean afterCR;
    private boolean atEnd;
  }

//--------------------------------------------------------------------------
// Private member data
//--------------------------------------------------------------------------

  private DocumentHandler m_ClientHandler;
  private final Tokenizer m_Tokenizer = new Tokenizer();
  /**
   * The map is keyed by identity, so each unit gets its own text even when units compare equal.
   */
  private final Map<LexicalUnit, String> m_SourceText = new IdentityHashMap<LexicalUnit, String>();
  /** The string tokens of the current declaration: value and written text. */
  private final List<String[]> m_Strings = new ArrayList<String[]>();
  private PositionReader m_Reader;
  private int m_LastSignificant;
  private int m_PreviousToken;
  private int m_PrevLine = 1;
  private int m_DeclLine = 1;
  private int m_DeclColumn = 1;
  private boolean m_InDeclaration;
  private int m_DeclNameLength;
  private boolean m_ReportingError;
  private int m_PrevColumn = 1;
  private int m_LineOffset;
  private int m_ColumnOffset;
  private String m_CSSVersion;
  private String m_NamespaceID;
}
