// Stand-in for the IDE's document scanner: walks a text buffer with a document lexer and an element
// lexer and reports elements, attributes, text and the like to a handler, with source locators.
// Subclasses (HTML, JSP, ...) override the parse steps; the steps here are the plain XML ones.
package oracle.bali.xml.dom.buffer.parser;

import java.util.ArrayList;
import java.util.List;

import oracle.bali.xml.dom.buffer.lexer.XMLLexer;
import oracle.bali.xml.dom.buffer.locator.AttributeLocator;
import oracle.bali.xml.dom.buffer.locator.ElementLocator;
import oracle.bali.xml.dom.buffer.locator.LocatorManager;
import oracle.bali.xml.dom.buffer.locator.SimpleLocator;
import oracle.bali.xml.dom.buffer.locator.TextLocator;
import oracle.javatools.buffer.ReadTextBuffer;
import oracle.javatools.parser.Lexer;
import oracle.javatools.parser.LexerToken;

public class DocumentScanner
{
  private final Lexer _documentLexer;
  private final Lexer _elementLexer;
  private ReadTextBuffer _buffer;
  private LocatorManager _manager;
  private Handler _handler = new Handler()
  {
  };
  private int _caretPosition = -1;
  private NamespaceDeclarations _namespaceDecls = new NamespaceDeclarations();
  private int _builtInCount;

  public DocumentScanner(Lexer documentLexer, Lexer elementLexer)
  {
    _documentLexer = documentLexer;
    _elementLexer = elementLexer;
  }

  //-------------------------------------------------------------------------------------------
  // What a scan works on
  //-------------------------------------------------------------------------------------------

  protected Lexer getDocumentLexer()
  {
    return _documentLexer;
  }

  protected Lexer getElementLexer()
  {
    return _elementLexer;
  }

  protected ReadTextBuffer getBuffer()
  {
    return _buffer;
  }

  protected LocatorManager getManager()
  {
    return _manager;
  }

  protected Handler getHandler()
  {
    return _handler;
  }

  public void setHandler(Handler handler)
  {
    _handler = handler;
  }

  protected int getCaretPosition()
  {
    return _caretPosition;
  }

  public void setCaretPosition(int caretPosition)
  {
    _caretPosition = caretPosition;
  }

  /** Scans the whole buffer, reporting to the handler. */
  public void scan(ReadTextBuffer buffer, LocatorManager manager)
  {
    _buffer = buffer;
    _manager = (manager != null) ? manager : new LocatorManager(buffer);
    initializeScannerState();
    try
    {
      NamespaceDeclarations namespaceDecls = new NamespaceDeclarations();
      _namespaceDecls = namespaceDecls;
      addBuiltInNamespaceDeclarations(namespaceDecls);
      _builtInCount = namespaceDecls.getNamespaceDeclarations().size();
      List scopeStack = new ArrayList();
      scopeStack.add(new DocumentScannerScope(0));
      _documentLexer.setTextBuffer(buffer);
      _documentLexer.setPosition(0);
      _elementLexer.setTextBuffer(buffer);
      LexerToken token = _documentLexer.createLexerToken();
      while (_documentLexer.lex(token) != 0)
        parseDocumentToken(token, namespaceDecls, scopeStack);
      if (scopeStack.size() > 1)
        simulateEndElements(namespaceDecls, scopeStack, 0, buffer.getLength());
    }
    finally
    {
      cleanupScannerState();
    }
  }

  protected void initializeScannerState()
  {
  }

  /** The namespace declarations in force at the end of the last scan (the built-in ones and those of the top level). */
  public List<NamespaceDeclaration> getNamespaceDeclarations()
  {
    return _namespaceDecls.getNamespaceDeclarations();
  }

  /** The namespace declarations the document made for all of it (such as a JSP page's taglib directives). */
  public List<NamespaceDeclaration> getDocumentNamespaceDeclarations()
  {
    List<NamespaceDeclaration> all = _namespaceDecls.getNamespaceDeclarations();
    return all.subList(Math.min(_builtInCount, all.size()), all.size());
  }

  /** Whether the scanner reads HTML syntax (its document lexer is the HTML one), not XML. */
  public boolean isHtmlSyntax()
  {
    return _documentLexer instanceof oracle.javatools.parser.html.HTMLLexer;
  }

  protected void cleanupScannerState()
  {
  }

  protected void addBuiltInNamespaceDeclarations(NamespaceDeclarations namespaceDecls)
  {
    namespaceDecls.addNamespaceDeclaration(NamespaceDeclarations.XML_NAMESPACE_DECL);
    namespaceDecls.addNamespaceDeclaration(NamespaceDeclarations.XMLNS_NAMESPACE_DECL);
  }

  //-------------------------------------------------------------------------------------------
  // Document level steps
  //-------------------------------------------------------------------------------------------

  /** Handles one document token of the XML lexer; true when it was handled. */
  protected boolean parseDocumentToken(LexerToken documentToken, NamespaceDeclarations namespaceDecls, List scopeStack)
  {
    int start = documentToken.getStartOffset();
    int end = documentToken.getEndOffset();
    switch (documentToken.getToken())
    {
      case XMLLexer.TK_TAG:
        parseElement(documentToken, namespaceDecls, scopeStack, end > start && _buffer.getChar(end - 1) == '>');
        return true;
      case XMLLexer.TK_TEXT:
        parseText(documentToken);
        return true;
      case XMLLexer.TK_COMMENT:
        parseComment(documentToken);
        return true;
      case XMLLexer.TK_DECLARATION:
        if (getStringValue(start, Math.min(end, start + 9)).equalsIgnoreCase("<!DOCTYPE"))
          parseDocumentType(documentToken, namespaceDecls, scopeStack);
        return true;
      case XMLLexer.TK_PI:
        parsePI(documentToken);
        return true;
      case XMLLexer.TK_CDATA:
        int from = Math.min(start + 9, end);
        int to = (end - from >= 3 && getStringValue(end - 3, end).equals("]]>")) ? end - 3 : end;
        List contentLocators = new ArrayList();
        contentLocators.add(_manager.createSimpleLocator(from, to));
        _handler.handleText(getStringValue(from, to), _manager.createTextLocator(contentLocators));
        return true;
      case XMLLexer.TK_XML_DECLARATION:
        // the XML declaration is not part of the document's nodes
        return true;
      default:
        return false;
    }
  }

  /** Reads a start or end tag token by token with the element lexer. */
  protected void parseElement(LexerToken documentToken, NamespaceDeclarations namespaceDecls, List scopeStack,
                              boolean complete)
  {
    int start = documentToken.getStartOffset();
    int end = documentToken.getEndOffset();
    DocumentScannerScope parentScope = (DocumentScannerScope) scopeStack.get(scopeStack.size() - 1);
    DocumentScannerScope proposedScope = new DocumentScannerScope(parentScope.getNamespaceScope() + 1);
    ElementDeclaration elementDecl = new ElementDeclaration();
    elementDecl.setStartTag(!(end - start > 1 && _buffer.getChar(start + 1) == '/'));
    elementDecl.setElementLocator(_manager.createElementLocator(_manager.createSimpleLocator(start, end)));
    _elementLexer.setTextBuffer(_buffer);
    _elementLexer.setPosition(start);
    LexerToken token = _elementLexer.createLexerToken();
    while (_elementLexer.lex(token) != 0 && token.getEndOffset() <= end)
      parseElementToken(token, elementDecl, namespaceDecls, proposedScope, token.getStartOffset(), token.getEndOffset());
    commitCurrentAttribute(elementDecl, namespaceDecls, proposedScope);
    if (elementDecl.getResolvedName() == null && elementDecl.getRawElementName() != null)
      elementDecl.setResolvedName(createResolvedName(elementDecl.getRawElementName(), namespaceDecls, false));
    ResolvedName name = elementDecl.getResolvedName();
    if (name == null)
      return;
    proposedScope.setElementName(name);
    boolean empty = end - start > 1 && _buffer.getChar(end - 2) == '/';
    if (elementDecl.isEndTag())
    {
      for (int i = scopeStack.size() - 1; i > 0; i--)
      {
        DocumentScannerScope scope = (DocumentScannerScope) scopeStack.get(i);
        if (scope.getElementName() != null && scope.getElementName().getRawName().equals(name.getRawName()))
        {
          simulateEndElements(namespaceDecls, scopeStack, i, start);
          _handler.handleEndElement(name, _manager.createSimpleLocator(start, end), true);
          namespaceDecls.removeNamespaceDeclarations(scope.getNamespaceScope());
          scopeStack.remove(i);
          break;
        }
      }
    }
    else if (empty)
    {
      _handler.handleEmptyElement(name, elementDecl.getAttributeDeclarations(), elementDecl.getElementLocator());
      namespaceDecls.removeNamespaceDeclarations(proposedScope.getNamespaceScope());
    }
    else
    {
      _handler.handleStartElement(name, elementDecl.getAttributeDeclarations(), elementDecl.getElementLocator());
      scopeStack.add(proposedScope);
    }
  }

  /** Ends the open elements above scope index (that one stays open), innermost first. */
  protected void simulateEndElements(NamespaceDeclarations namespaceDecls, List scopeStack, int index, int offset)
  {
    for (int i = scopeStack.size() - 1; i > Math.max(0, index); i--)
    {
      DocumentScannerScope scope = (DocumentScannerScope) scopeStack.remove(i);
      _handler.handleEndElement(scope.getElementName(), _manager.createSimpleLocator(offset, offset), false);
      namespaceDecls.removeNamespaceDeclarations(scope.getNamespaceScope());
    }
  }

  protected void parseComment(LexerToken documentToken)
  {
    int start = documentToken.getStartOffset();
    int end = documentToken.getEndOffset();
    int from = Math.min(start + 4, end);
    int to = Math.max(from, end - 3);
    _handler.handleComment(getStringValue(from, to), _manager.createSimpleLocator(start, end));
  }

  protected void parseText(LexerToken documentToken)
  {
    parseText(documentToken.getStartOffset(), documentToken.getEndOffset());
  }

  protected void parseText(int startOffset, int endOffset)
  {
    if (endOffset <= startOffset)
      return;
    List contentLocators = new ArrayList();
    contentLocators.add(_manager.createSimpleLocator(startOffset, endOffset));
    _handler.handleText(replaceEntities(getStringValue(startOffset, endOffset), false),
                        _manager.createTextLocator(contentLocators));
  }

  /** Reads <!DOCTYPE root PUBLIC "..." "..."> or <!DOCTYPE root SYSTEM "...">. */
  protected void parseDocumentType(LexerToken documentToken, NamespaceDeclarations namespaceDecls, List scopeStack)
  {
    int start = documentToken.getStartOffset();
    int end = documentToken.getEndOffset();
    String text = getStringValue(start, end);
    String[] parts = text.replaceAll("[<>]", " ").trim().split("\\s+");
    String root = (parts.length > 1) ? parts[1] : null;
    String publicID = null;
    String systemID = null;
    List<String> quoted = new ArrayList<String>();
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"([^\"]*)\"|'([^']*)'").matcher(text);
    while (m.find())
      quoted.add((m.group(1) != null) ? m.group(1) : m.group(2));
    if (text.contains("PUBLIC") && !quoted.isEmpty())
    {
      publicID = quoted.get(0);
      systemID = (quoted.size() > 1) ? quoted.get(1) : null;
    }
    else if (text.contains("SYSTEM") && !quoted.isEmpty())
      systemID = quoted.get(0);
    ResolvedName rootName = (root == null) ? null : createResolvedName(root, namespaceDecls, false);
    handleDocumentType(namespaceDecls, (DocumentScannerScope) scopeStack.get(scopeStack.size() - 1), rootName,
                       publicID, systemID, null, _manager.createSimpleLocator(start, end));
  }

  protected void handleDocumentType(NamespaceDeclarations namespaceDecls, DocumentScannerScope proposedScope,
                                    ResolvedName rootElement, String publicID, String systemID, String inlineDTD,
                                    SimpleLocator locator)
  {
    _handler.handleDocumentType(rootElement, publicID, systemID, inlineDTD, locator);
  }

  protected void parsePI(LexerToken documentToken)
  {
    int start = documentToken.getStartOffset();
    int end = documentToken.getEndOffset();
    int from = Math.min(start + 2, end);
    int to = Math.max(from, end - 2);
    int targetEnd = findTokenEnd(from, to);
    String target = getStringValue(from, targetEnd);
    int dataStart = findNextTokenStart(targetEnd, to);
    _handler.handleProcessingInstruction(target, getStringValue(dataStart, to), _manager.createSimpleLocator(start, end));
  }

  //-------------------------------------------------------------------------------------------
  // Element level steps
  //-------------------------------------------------------------------------------------------

  /** Handles one token inside a tag: the name, then attribute names and values. */
  protected boolean parseElementToken(LexerToken elementToken, ElementDeclaration elementDecl,
                                      NamespaceDeclarations namespaceDecls, DocumentScannerScope proposedScope,
                                      int startOffset, int endOffset)
  {
    String text = getStringValue(startOffset, endOffset).trim();
    if (text.length() == 0 || text.equals("<") || text.equals("</") || text.equals(">") || text.equals("/>") ||
        text.equals("/"))
      return true;
    if (text.equals("="))
    {
      parseSymbol(elementToken, elementDecl, namespaceDecls, proposedScope, startOffset, endOffset);
      return true;
    }
    if (elementDecl.getRawElementName() == null)
      parseElementName(elementToken, elementDecl, namespaceDecls, proposedScope, startOffset, endOffset);
    else if (text.startsWith("\"") || text.startsWith("'"))
      parseAttributeValue(elementToken, elementDecl, namespaceDecls, proposedScope, startOffset, endOffset);
    else
      parseAttributeName(elementToken, elementDecl, namespaceDecls, proposedScope, startOffset, endOffset);
    return true;
  }

  protected void parseElementName(LexerToken elementToken, ElementDeclaration elementDecl,
                                  NamespaceDeclarations namespaceDecls, DocumentScannerScope proposedScope,
                                  int startOffset, int endOffset)
  {
    String rawName = getStringValue(startOffset, endOffset).trim();
    elementDecl.setRawElementName(rawName);
    // the attributes that follow are named with the case rule of the element's namespace: the
    // name is resolved as the scanner resolves it (a JSP directive's as jsp:directive.NAME), then
    // again once the tag's own namespace declarations are read
    createResolvedName(rawName, namespaceDecls, false);
    ElementLocator locator = elementDecl.getElementLocator();
    if (locator != null)
      locator.setNameLocator(_manager.createSimpleLocator(startOffset, endOffset));
    elementDecl.setResolvedName(null);
  }

  protected void parseAttributeName(LexerToken elementToken, ElementDeclaration elementDecl,
                                    NamespaceDeclarations namespaceDecls, DocumentScannerScope proposedScope,
                                    int startOffset, int endOffset)
  {
    commitCurrentAttribute(elementDecl, namespaceDecls, proposedScope);
    elementDecl.setCurrentAttributeName(getStringValue(startOffset, endOffset).trim());
    elementDecl.setCurrentAttributeValue(null);
    elementDecl.setCurrentAttributeLocator(
      _manager.createAttributeLocator(_manager.createSimpleLocator(startOffset, endOffset)));
  }

  protected void parseAttributeValue(LexerToken elementToken, ElementDeclaration elementDecl,
                                     NamespaceDeclarations namespaceDecls, DocumentScannerScope proposedScope,
                                     int startOffset, int endOffset)
  {
    AttributeLocator locator = elementDecl.getCurrentAttributeLocator();
    elementDecl.setCurrentAttributeValue(parseAttributeValue(locator, startOffset, endOffset));
  }

  /** The value between the quotes, entity references replaced; sets the locator's value locator. */
  protected String parseAttributeValue(AttributeLocator attributeLocator, int startOffset, int endOffset)
  {
    int from = startOffset;
    int to = endOffset;
    if (to - from >= 1 && (_buffer.getChar(from) == '"' || _buffer.getChar(from) == '\''))
    {
      char quote = _buffer.getChar(from);
      from++;
      if (to > from && _buffer.getChar(to - 1) == quote)
        to--;
      if (attributeLocator != null)
      {
        attributeLocator.setQuoteStyle((short) ((quote == '"') ? 1 : 2));
        attributeLocator.setQuoteUsage((short) 1);
      }
    }
    if (attributeLocator != null)
    {
      List content = new ArrayList();
      content.add(_manager.createSimpleLocator(from, to));
      attributeLocator.setValueLocator(_manager.createTextLocator(content));
    }
    return replaceEntities(getStringValue(from, to), true);
  }

  protected void parseSymbol(LexerToken elementToken, ElementDeclaration elementDecl,
                             NamespaceDeclarations namespaceDecls, DocumentScannerScope proposedScope,
                             int startOffset, int endOffset)
  {
    AttributeLocator locator = elementDecl.getCurrentAttributeLocator();
    if (locator != null)
      locator.setEqualsLocator(_manager.createSimpleLocator(startOffset, endOffset));
  }

  /**
   * Adds the attribute being read to the tag (an xmlns attribute declares a namespace in the tag's
   * scope).
   */
  protected void commitCurrentAttribute(ElementDeclaration elementDecl, NamespaceDeclarations namespaceDecls,
                                        DocumentScannerScope scannerScope)
  {
    String name = elementDecl.getCurrentAttributeName();
    if (name != null)
    {
      String value = elementDecl.getCurrentAttributeValue();
      if (name.equals("xmlns"))
        namespaceDecls.addNamespaceDeclaration(new NamespaceDeclaration(value, scannerScope.getNamespaceScope()));
      else if (name.startsWith("xmlns:"))
        namespaceDecls.addNamespaceDeclaration(new NamespaceDeclaration(value, name.substring(6),
                                                                        scannerScope.getNamespaceScope()));
      elementDecl.getAttributeDeclarations().addAttribute(createResolvedName(name, namespaceDecls, true), value,
                                                          elementDecl.getCurrentAttributeLocator());
      elementDecl.setCurrentAttributeName(null);
      elementDecl.setCurrentAttributeValue(null);
      elementDecl.setCurrentAttributeLocator(null);
    }
  }

  protected ResolvedName createResolvedName(String rawName, NamespaceDeclarations namespaceDecls, boolean attributeName)
  {
    return new ResolvedName(rawName, namespaceDecls, attributeName);
  }

  protected void handleEmptyElement(LexerToken documentToken, NamespaceDeclarations namespaceDecls, List scopeStack)
  {
  }

  protected void updateCaseSensitivity(String rawName, NamespaceDeclarations namespaceDecls)
  {
  }

  /** The end of the name or value token the element lexer stands on. */
  protected int findNameOrValueTokenEnd(Lexer elementLexer)
  {
    LexerToken token = elementLexer.createLexerToken();
    elementLexer.lex(token);
    return token.getEndOffset();
  }

  //-------------------------------------------------------------------------------------------
  // Entities
  //-------------------------------------------------------------------------------------------

  protected char[] getEntityStartCharacters(boolean inAttributeValue)
  {
    return new char[] { '&' };
  }

  /** The index just after the ';' that ends the entity starting at entityStartIndex, or -1. */
  protected int findEntityEnd(char[] chars, int entityStartIndex)
  {
    for (int i = entityStartIndex + 1; i < chars.length; i++)
    {
      char c = chars[i];
      if (c == ';')
        return i + 1;
      if (!(Character.isLetterOrDigit(c) || c == '#' || c == '_' || c == '-' || c == '.'))
        return -1;
    }
    return -1;
  }

  /** The text of an entity reference such as "&amp;amp;" or "&amp;#65;"; null when unknown. */
  protected String getEntityReplacementText(String entityReference)
  {
    if (entityReference == null)
      return null;
    String name = entityReference;
    if (name.startsWith("&"))
      name = name.substring(1);
    if (name.endsWith(";"))
      name = name.substring(0, name.length() - 1);
    if (name.equals("amp"))
      return "&";
    if (name.equals("lt"))
      return "<";
    if (name.equals("gt"))
      return ">";
    if (name.equals("quot"))
      return "\"";
    if (name.equals("apos"))
      return "'";
    try
    {
      if (name.startsWith("#x") || name.startsWith("#X"))
        return new String(Character.toChars(Integer.parseInt(name.substring(2), 16)));
      if (name.startsWith("#"))
        return new String(Character.toChars(Integer.parseInt(name.substring(1))));
    }
    catch (IllegalArgumentException e)
    {
      return null;
    }
    return null;
  }

  protected String parseEntityReference(String entityReference, boolean inAttributeValue)
  {
    String replacement = getEntityReplacementText(entityReference);
    return (replacement != null) ? replacement : entityReference;
  }

  /** The text with its known entity references replaced. */
  protected String replaceEntities(String text, boolean inAttributeValue)
  {
    char[] chars = text.toCharArray();
    char[] starts = getEntityStartCharacters(inAttributeValue);
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < chars.length; i++)
    {
      boolean isStart = false;
      for (char s : starts)
        isStart |= (chars[i] == s);
      int end = isStart ? findEntityEnd(chars, i) : -1;
      if (end > i)
      {
        sb.append(parseEntityReference(new String(chars, i, end - i), inAttributeValue));
        i = end - 1;
      }
      else
        sb.append(chars[i]);
    }
    return sb.toString();
  }

  //-------------------------------------------------------------------------------------------
  // Buffer helpers
  //-------------------------------------------------------------------------------------------

  protected String getStringValue(int startOffset, int endOffset)
  {
    if (endOffset <= startOffset)
      return "";
    return _buffer.getString(startOffset, endOffset - startOffset);
  }

  /** The first whitespace at or after start (before end), else end. */
  protected int findTokenEnd(int startOffset, int endOffset)
  {
    int i = startOffset;
    while (i < endOffset && !Character.isWhitespace(_buffer.getChar(i)))
      i++;
    return i;
  }

  /** The first non-whitespace at or after start (before end), else end. */
  protected int findNextTokenStart(int startOffset, int endOffset)
  {
    int i = startOffset;
    while (i < endOffset && Character.isWhitespace(_buffer.getChar(i)))
      i++;
    return i;
  }

  /** What a scan reports; every report is ignored unless overridden. */
  public interface Handler
  {
    default void handleStartElement(ResolvedName name, AttributeDeclarations attributes, ElementLocator locator)
    {
    }

    default void handleEndElement(ResolvedName name, SimpleLocator locator, boolean explicit)
    {
    }

    default void handleEmptyElement(ResolvedName name, AttributeDeclarations attributes, ElementLocator locator)
    {
    }

    default void handleText(String text, TextLocator locator)
    {
    }

    default void handleComment(String text, SimpleLocator locator)
    {
    }

    default void handleProcessingInstruction(String target, String data, SimpleLocator locator)
    {
    }

    default void handleDocumentType(ResolvedName rootElement, String publicID, String systemID, String inlineDTD,
                                    SimpleLocator locator)
    {
    }
  }
}
