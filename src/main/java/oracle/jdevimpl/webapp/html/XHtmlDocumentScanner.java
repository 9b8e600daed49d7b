package oracle.jdevimpl.webapp.html;

import java.util.List;

import javax.xml.XMLConstants;

import oracle.bali.xml.dom.buffer.lexer.XMLLexer;
import oracle.bali.xml.dom.buffer.lexer.XMLTagLexer;
import oracle.bali.xml.dom.buffer.locator.SimpleLocator;
import oracle.bali.xml.dom.buffer.parser.DocumentScanner;
import oracle.bali.xml.dom.buffer.parser.DocumentScannerScope;
import oracle.bali.xml.dom.buffer.parser.ElementDeclaration;
import oracle.bali.xml.dom.buffer.parser.NamespaceDeclaration;
import oracle.bali.xml.dom.buffer.parser.NamespaceDeclarations;
import oracle.bali.xml.dom.buffer.parser.ResolvedName;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.javatools.parser.LexerToken;

/**
 * A DocumentScanner for XHTML: the document is XML, so it is lexed with the XML lexers, names are
 * case sensitive and namespaces are declared with xmlns attributes. Unprefixed elements default to
 * the XHTML namespace. A DOCTYPE is recorded on the HtmlXmlContext, like the HTML scanner does.
 */
public class XHtmlDocumentScanner extends DocumentScanner
{
  public static final String XHTML_NAMESPACE = "http://www.w3.org/1999/xhtml";

  /** The document tokens of this scanner (subclasses such as the JSPX scanner switch on them). */
  public static final int TOKEN_EOF = 0;
  /**
   * XHtmlLexer maps the XML lexer's kinds to these values and parseDocumentToken switches on them,
   * so the two must stay in step.
   */
  public static final int TOKEN_TAG = 11;
  public static final int TOKEN_COMMENT = 12;
  public static final int TOKEN_DECLARATION = 13;
  public static final int TOKEN_XML_DECLARATION = 14;
  public static final int TOKEN_PI = 15;
  public static final int TOKEN_TEXT = 16;
  public static final int TOKEN_CDATA = 17;

  /** The default (unprefixed) namespace of an XHTML document, lowest scope. */
  public static final NamespaceDeclaration XHTML_DEFAULT_NAMESPACE_DECL =
    new NamespaceDeclaration(XHTML_NAMESPACE, -1);

  /** Declarations that name the xmlns attribute itself ("xmlns" with no prefix). */
  private static final NamespaceDeclarations _XMLNS_DEFAULT_DECLS = new NamespaceDeclarations();
  /**
   * The unprefixed "xmlns" attribute resolves through this set, which puts it in the xmlns
   * namespace that postProcessAttribute looks for.
   */
  static
  {
    _XMLNS_DEFAULT_DECLS.addNamespaceDeclaration(new NamespaceDeclaration(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, -1));
  }

  private final JDevXmlContext _xmlContext;

  public XHtmlDocumentScanner(JDevXmlContext xmlContext)
  {
    super(new XHtmlLexer(), new XMLTagLexer());
    _xmlContext = xmlContext;
  }

  protected JDevXmlContext getXmlContext()
  {
    return _xmlContext;
  }

  /**
   * Adds the XML, xmlns and default XHTML declarations unless a subclass takes that over (see
   * addXHtmlBuiltInNamespaceDeclarations).
   */
  @Override
  protected void addBuiltInNamespaceDeclarations(NamespaceDeclarations namespaceDecls)
  {
    if (addXHtmlBuiltInNamespaceDeclarations())
    {
      namespaceDecls.addNamespaceDeclaration(NamespaceDeclarations.XML_NAMESPACE_DECL);
      namespaceDecls.addNamespaceDeclaration(NamespaceDeclarations.XMLNS_NAMESPACE_DECL);
      namespaceDecls.addNamespaceDeclaration(XHTML_DEFAULT_NAMESPACE_DECL);
    }
    else
    {
      // xml: and xmlns: must resolve whatever the subclass adds
      namespaceDecls.addNamespaceDeclaration(NamespaceDeclarations.XML_NAMESPACE_DECL);
      namespaceDecls.addNamespaceDeclaration(NamespaceDeclarations.XMLNS_NAMESPACE_DECL);
    }
  }

  /**
   * Return true to add the XHTML default namespace among the built-in declarations; a subclass
   * returning false adds its own.
   */
  protected boolean addXHtmlBuiltInNamespaceDeclarations()
  {
    return true;
  }

  @Override
  protected boolean parseDocumentToken(LexerToken documentToken,
                                       NamespaceDeclarations namespaceDecls,
                                       List scopeStack)
  {
    boolean handledToken = true;
    switch (documentToken.getToken())
    {
      case TOKEN_EOF:
        break;
      case TOKEN_TAG:
        // Whether the tag ends with '>' is passed on, so a tag still being typed is parsed as
        // incomplete.
        parseElement(documentToken, namespaceDecls, scopeStack, _isComplete(documentToken));
        break;
      case TOKEN_TEXT:
        parseText(documentToken);
        break;
      case TOKEN_COMMENT:
        parseComment(documentToken);
        break;
      case TOKEN_DECLARATION:
        // Of the "<!" declarations only a DOCTYPE, in any case, is parsed. The others are dropped.
        if (_startsWithIgnoreCase(documentToken, "<!DOCTYPE"))
          parseDocumentType(documentToken, namespaceDecls, scopeStack);
        break;
      case TOKEN_XML_DECLARATION:
        // the XML declaration is not part of the document model
        break;
      case TOKEN_PI:
        parsePI(documentToken);
        break;
      case TOKEN_CDATA:
        _parseCData(documentToken);
        break;
      default:
        // false tells the caller this scanner did not handle the token.
        handledToken = false;
    }
    return handledToken;
  }

  /** Records the doctype on the HTML context, so the grammar follows the declared DTD. */
  @Override
  protected void handleDocumentType(NamespaceDeclarations namespaceDecls,
                                    DocumentScannerScope proposedScope,
                                    ResolvedName rootElement,
                                    String publicID, String systemID, String inlineDTD,
                                    SimpleLocator locator)
  {
    super.handleDocumentType(namespaceDecls, proposedScope, rootElement, publicID, systemID, inlineDTD,
                             locator);
    // The doctype is set only for an HTML context, with a root element, an external identifier and
    // no inline DTD. Otherwise it is left as it was.
    if (_xmlContext instanceof HtmlXmlContext && rootElement != null && inlineDTD == null &&
        (publicID != null || systemID != null))
    {
      ((HtmlXmlContext) _xmlContext).setDoctype(publicID, systemID, rootElement.getRawName(), true);
    }
  }

  /**
   * Resolves the attribute being read, lets postProcessAttribute see it (namespace declarations
   * are made there) and adds it to the element.
   */
  @Override
  protected void commitCurrentAttribute(ElementDeclaration elementDecl,
                                        NamespaceDeclarations namespaceDecls,
                                        DocumentScannerScope scannerScope)
  {
    String name = elementDecl.getCurrentAttributeName();
    // A null name means no attribute is pending.
    if (name == null)
      return;
    String value = elementDecl.getCurrentAttributeValue();
    ResolvedName resolved = createResolvedName(name, namespaceDecls, true);
    // The declaration is made before the attribute is stored. An attribute committed after xmlns:p
    // in the same tag then resolves p.
    postProcessAttribute(resolved, value, namespaceDecls, scannerScope);
    elementDecl.getAttributeDeclarations().addAttribute(resolved, value,
                                                        elementDecl.getCurrentAttributeLocator());
    // Clearing the pending attribute keeps a second commit from adding it again.
    elementDecl.setCurrentAttributeName(null);
    elementDecl.setCurrentAttributeValue(null);
    elementDecl.setCurrentAttributeLocator(null);
  }

  /** "xmlns" on its own resolves into the xmlns namespace, like "xmlns:prefix" does. */
  @Override
  protected ResolvedName createResolvedName(String rawName,
                                            NamespaceDeclarations namespaceDecls,
                                            boolean attributeName)
  {
    // This gives "xmlns" the namespace XMLNS_ATTRIBUTE_NS_URI, which postProcessAttribute requires
    // before declaring anything.
    if (attributeName && "xmlns".equals(rawName))
      return new ResolvedName(rawName, _XMLNS_DEFAULT_DECLS, false);
    return super.createResolvedName(rawName, namespaceDecls, attributeName);
  }

  /**
   * Called for each attribute of a tag before it is added. Here: an xmlns or xmlns:prefix attribute
   * declares a namespace in the tag's scope.
   */
  protected void postProcessAttribute(ResolvedName attributeName,
                                      String attributeValue,
                                      NamespaceDeclarations namespaceDecls,
                                      DocumentScannerScope scannerScope)
  {
    // An unresolved name or a missing value declares nothing.
    if (attributeName == null || attributeValue == null)
      return;
    if (!XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(attributeName.getNamespace()))
      return;
    // xmlns="uri" sets the default namespace of the tag's scope. xmlns:f="uri" binds the prefix f,
    // the local name.
    if ("xmlns".equals(attributeName.getRawName()))
      namespaceDecls.addNamespaceDeclaration(new NamespaceDeclaration(attributeValue,
                                                                      scannerScope.getNamespaceScope()));
    else
      namespaceDecls.addNamespaceDeclaration(new NamespaceDeclaration(attributeValue,
                                                                      attributeName.getLocalName(),
                                                                      scannerScope.getNamespaceScope()));
  }

  /** A tag is complete when it ends with '>'. */
  private boolean _isComplete(LexerToken token)
  {
    int end = token.getEndOffset();
    // end > start keeps getChar from reading before an empty token.
    return end > token.getStartOffset() && getBuffer().getChar(end - 1) == '>';
  }

  private boolean _startsWithIgnoreCase(LexerToken token, String prefix)
  {
    int start = token.getStartOffset();
    // A token shorter than the prefix cannot match, and the length check keeps getStringValue in
    // range.
    if (token.getEndOffset() - start < prefix.length())
      return false;
    return getStringValue(start, start + prefix.length()).equalsIgnoreCase(prefix);
  }

  /** The content of a CDATA section is text. */
  private void _parseCData(LexerToken token)
  {
    int start = token.getStartOffset();
    int end = token.getEndOffset();
    // 9 is the length of "<![CDATA[", and min keeps from <= end for a cut-off token. For
    // "<![CDATA[ab]]>" at 0..14, from is 9, to becomes 11 and the text is "ab".
    int from = Math.min(start + 9, end);
    int to = end;
    // An unterminated section keeps all of its text.
    if (to - from >= 3 && getStringValue(to - 3, to).equals("]]>"))
      to -= 3;
    // An empty section produces no text.
    if (to > from)
    {
      java.util.List contentLocators = new java.util.ArrayList();
      contentLocators.add(getManager().createSimpleLocator(from, to));
      getHandler().handleText(getStringValue(from, to), getManager().createTextLocator(contentLocators));
    }
  }

  /**
   * The XML document lexer, with this scanner's token numbers: text is TOKEN_TEXT and a CDATA
   * section TOKEN_CDATA.
   */
  private static final class XHtmlLexer extends XMLLexer
  {
    @Override
    public int lex(LexerToken token)
    {
      int kind = super.lex(token);
      int mapped;
      switch (kind)
      {
        case XMLLexer.TK_TEXT:
          mapped = TOKEN_TEXT;
          break;
        case XMLLexer.TK_CDATA:
          mapped = TOKEN_CDATA;
          break;
        case XMLLexer.TK_TAG:
          mapped = TOKEN_TAG;
          break;
        case XMLLexer.TK_COMMENT:
          mapped = TOKEN_COMMENT;
          break;
        case XMLLexer.TK_DECLARATION:
          mapped = TOKEN_DECLARATION;
          break;
        case XMLLexer.TK_XML_DECLARATION:
          mapped = TOKEN_XML_DECLARATION;
          break;
        case XMLLexer.TK_PI:
          mapped = TOKEN_PI;
          break;
        default:
          // Other kinds pass through unchanged.
          mapped = kind;
      }
      token.setToken(mapped);
      return mapped;
    }
  }
}
