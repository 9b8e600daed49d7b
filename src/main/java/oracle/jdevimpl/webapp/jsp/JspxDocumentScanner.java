package oracle.jdevimpl.webapp.jsp;

import java.util.List;

import javax.xml.XMLConstants;

import oracle.bali.xml.dom.buffer.locator.ElementLocator;
import oracle.bali.xml.dom.buffer.locator.SimpleLocator;
import oracle.bali.xml.dom.buffer.parser.AttributeDeclarations;
import oracle.bali.xml.dom.buffer.parser.DocumentScannerScope;
import oracle.bali.xml.dom.buffer.parser.ElementDeclaration;
import oracle.bali.xml.dom.buffer.parser.NamespaceDeclaration;
import oracle.bali.xml.dom.buffer.parser.NamespaceDeclarations;
import oracle.bali.xml.dom.buffer.parser.ResolvedName;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;
import oracle.javatools.parser.LexerToken;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdeveloper.webapp.utils.WebAppUtils;
import oracle.jdevimpl.webapp.html.HtmlXmlContext;
import oracle.jdevimpl.webapp.html.XHtmlDocumentScanner;
import oracle.jdevimpl.webapp.jsp.libraries.TagLibraryNamespaceResolver;
import oracle.jdevimpl.webapp.jsp.libraries.TagLibraryNamespaceResolverFactory;

/**
 * JspxDocumentScanner scans a JSPX document into the XML document model, adding handling
 * for JSP scriptlets, EL expressions and JSP directives.
 */
public class JspxDocumentScanner extends XHtmlDocumentScanner {
  public JspxDocumentScanner(Context context, JDevXmlContext xmlContext) {
    super(xmlContext );
    
    _context = context;
    JspSourceNode sourceNode = (JspSourceNode)context.getNode();
    _isELIgnored = JspUtils.isElIgnored(sourceNode, context.getProject());
    // The page-level value set here can later be overridden per element by an isELIgnored
    // attribute on jsp:directive.page or jsp:directive.tag, see postProcessAttribute.
    _isScriptingInvalid = JspUtils.isScriptingInvalid(sourceNode, context.getProject());
    _nsResolver = TagLibraryNamespaceResolverFactory.getResolver(sourceNode, context.getProject());
  }

  /**
   * Returns the Context associated with the file we are scanning.
   * @return the file's Context
   */
  protected Context getContext() {
    return _context;
  }

  /* 
   * @see oracle.bali.xml.dom.buffer.parser.BasicDocumentScanner#parseDocumentToken
   * 
   * Called when the document scanner needs to parse a single (complete) lexer token.
   * Adds handling for <jsp:scriptlet> start tags and for text that may contain
   * EL expressions; all other tokens are handled by the superclass.
   * 
   * @returns true if a token was successfully handled
   */
  protected boolean parseDocumentToken(LexerToken documentToken, 
                                       NamespaceDeclarations namespaceDecls, 
                                       List scopeStack
                                       ) {
    boolean handledToken = true;
    switch (documentToken.getToken()) {
      // Token kind numbers come from the document lexer; only kinds 11 and 16 get JSPX handling,
      // every other kind goes straight to the superclass.
      case 11:
        // a possible <jsp:scriptlet> start tag
        if (handleIfJspScriptletStart(documentToken)) {
            // A scriptlet start tag is always reported as handled, because parseScripletElement
            // consumes the whole element and repositions the lexer itself.
            parseScripletElement(documentToken, namespaceDecls, scopeStack, true);
        }else{
            handledToken = super.parseDocumentToken(documentToken, namespaceDecls, scopeStack);
        }
        break;
      case 16:
        // text that may contain EL expressions
        parseTextAndEL(documentToken, namespaceDecls, scopeStack);
        break;
      default:
        handledToken = super.parseDocumentToken(documentToken, namespaceDecls, scopeStack);
    }
    return handledToken;    
  }

  /*
   * Adds a jsp:scriptlet element, with its body text, to the outline and moves the
   * lexer past the matching </jsp:scriptlet> end tag.
   */
  protected void parseScripletElement(
    LexerToken documentToken,
    NamespaceDeclarations namespaceDecls,
    List scopeStack,
    boolean complete) {

    int startOffset = documentToken.getStartOffset();
    int endOffset = documentToken.getEndOffset();

    // get the current scope for use as parent
    DocumentScannerScope currentScope = (DocumentScannerScope)scopeStack.get(scopeStack.size() - 1);
    // Each pushed scope gets a namespace scope one deeper than its parent so its declarations can
    // be removed as a group when the element ends.
    DocumentScannerScope proposedScope =
      new DocumentScannerScope(currentScope.getNamespaceScope() + 1);

    String name = "jsp:scriptlet";
    int tagLen = name.length();
    int nameStartOffset = startOffset;
    // for a start tag, don't count the '<' 
    int nameEndOffset = startOffset + tagLen + 1;

    // determine start and end locations of the body; if an end tag is found,
    // the body runs from the end of the start token to the end tag
    int bodyStartOffset = endOffset;
    int bodyEndOffset = endOffset;
    int endTagEndOffset = endOffset;
    int eof = getBuffer().getLength();
    // start at just past start tag, finish at potential end tag - potential meaning
    // it must be able to fit in the rest of the buffer
    for (int index = nameEndOffset; index + tagLen + 2 < eof; index++) {
      char c = getBuffer().getChar(index);
      // if we found a < character, check if it is followed by a valid tag
      if (c == '<') {
        // The range passed is exactly 16 characters wide, the length of "</jsp:scriptlet>", which
        // meets the minimum length check inside isJspScriptletEnd.
        boolean endTag = isJspScriptletEnd(index, index + tagLen + 3);
        // if we found a valid end tag
        if (endTag) {
          // The body begins at the end of the start token, not after the name, so any attributes
          // or the closing '>' of the start tag are not part of it.
          bodyStartOffset = endOffset;
          bodyEndOffset = index;
          endTagEndOffset = index + tagLen + 3;
          break;
        }
      }
    }
    SimpleLocator startTagLocator =
      getManager().createSimpleLocator(startOffset, nameEndOffset);
    ElementLocator elementLocator = getManager().createElementLocator(startTagLocator);
    elementLocator.setStartTagComplete(complete);
    ResolvedName elementName = new ResolvedName("jsp:scriptlet", namespaceDecls);
    proposedScope.setElementName(elementName);

    // assign locator for name
    SimpleLocator nameLocator =
      getManager().createSimpleLocator(nameStartOffset, nameEndOffset);
    elementLocator.setNameLocator(nameLocator);
    getHandler().handleStartElement(elementName, new AttributeDeclarations(), elementLocator);
    // The scope must be on the stack before the body text is parsed so the text is attributed to
    // the scriptlet element.
    scopeStack.add(proposedScope);

    // now determine the body of a scriptlet
    if (bodyStartOffset < bodyEndOffset) {
      parseText(bodyStartOffset, bodyEndOffset);
    }

    int iter = scopeStack.size() - 1;
    DocumentScannerScope scriptingElementBodyScope = (DocumentScannerScope)scopeStack.get(iter);

    // create a locator for the end tag - we know this is of form: </jsp:scriptlet>
    SimpleLocator endTagLocator =
      getManager().createSimpleLocator(bodyEndOffset, endTagEndOffset);
    getHandler().handleEndElement(elementName, endTagLocator, true);

    // remove any namespaces declared in this scope from the namespace decls
    namespaceDecls.removeNamespaceDeclarations(scriptingElementBodyScope.getNamespaceScope());
    // Namespaces are removed before the scope is popped, using the popped scope's level, so
    // declarations from the body do not leak to siblings.
    scopeStack.remove(iter);

    // set the lexer to the location after the end script tag that was found, or after the start tag
    getDocumentLexer().setPosition(endTagEndOffset);
  }

  /*
   * Returns true if the buffer holds a case-insensitive </jsp:scriptlet> tag at startOffset.
   */
  private boolean isJspScriptletEnd(int startOffset, int endOffset) {
    // if we don't have a start and end tag length of at least 16 characters, it can't be a valid tag
    if ((endOffset - startOffset) < 16) {
      return false;
    }
    int index = startOffset;
    char c = getBuffer().getChar(index++);
    // first character must be a <
    if (c != '<') {
      return false;
    }
    // next character must be a /
    c = getBuffer().getChar(index++);
    if (c != '/') {
      return false;
    }
    // next character must be a J or j
    c = getBuffer().getChar(index++);
    if (!((c == 'j') || (c == 'J'))) {
      return false;
    }
    // next character must be a S or s
    c = getBuffer().getChar(index++);
    if (!((c == 's') || (c == 'S'))) {
      return false;
    }
    // next character must be a P or p
    c = getBuffer().getChar(index++);
    if (!((c == 'p') || (c == 'P'))) {
      return false;
    }
    // next character must be a :
    c = getBuffer().getChar(index++);
    if (!(c == ':')) {
      return false;
    }
    // next character must be a S or s
    c = getBuffer().getChar(index++);
    if (!((c == 's') || (c == 'S'))) {
      return false;
    }
    // next character must be a C or c
    c = getBuffer().getChar(index++);
    if (!((c == 'c') || (c == 'C'))) {
      return false;
    }
    // next character must be a R or r
    c = getBuffer().getChar(index++);
    if (!((c == 'r') || (c == 'R'))) {
      return false;
    }
    // next character must be a I or i
    c = getBuffer().getChar(index++);
    if (!((c == 'i') || (c == 'I'))) {
      return false;
    }
    // next character must be a P or p
    c = getBuffer().getChar(index++);
    if (!((c == 'p') || (c == 'P'))) {
      return false;
    }
    // next character must be a T or t
    c = getBuffer().getChar(index++);
    if (!((c == 't') || (c == 'T'))) {
      return false;
    }
    // next character must be a L or l
    c = getBuffer().getChar(index++);
    if (!((c == 'l') || (c == 'L'))) {
      return false;
    }
    // next character must be a E or e
    c = getBuffer().getChar(index++);
    if (!((c == 'e') || (c == 'E'))) {
      return false;
    }
    // next character must be a T or t
    c = getBuffer().getChar(index++);
    if (!((c == 't') || (c == 'T'))) {
      return false;
    }
    // must have a > next
    c = getBuffer().getChar(index++);
    if (c != '>') {
      return false;
    }
    return true;

  }

  /*
   * Returns true if the token starts with a case-insensitive <jsp:scriptlet tag name.
   */
  private boolean handleIfJspScriptletStart(LexerToken documentToken) {
    int startOffset = documentToken.getStartOffset();
    int endOffset = documentToken.getEndOffset();
    int index = startOffset + 1; //Start after <
    // The token must hold at least '<' plus the 12 characters checked below; the match is a prefix
    // test, so names such as jsp:scriptletX also pass.
    if ((endOffset - startOffset) < 13) {
      // the token must be at least 13 characters long to hold the tag name
      return false;
    }
    char c = getBuffer().getChar(index++);
    // next character must be a J or j
    if (!((c == 'j') || (c == 'J'))) {
      return false;
    }
    // next character must be a S or s
    c = getBuffer().getChar(index++);
    if (!((c == 's') || (c == 'S'))) {
      return false;
    }
    // next character must be a P or p
    c = getBuffer().getChar(index++);
    if (!((c == 'p') || (c == 'P'))) {
      return false;
    }
    // next character must be a :
    c = getBuffer().getChar(index++);
    if (!(c == ':')) {
      return false;
    }
    // next character must be a S or s
    c = getBuffer().getChar(index++);
    if (!((c == 's') || (c == 'S'))) {
      return false;
    }
    // next character must be a C or c
    c = getBuffer().getChar(index++);
    if (!((c == 'c') || (c == 'C'))) {
      return false;
    }
    // next character must be a R or r
    c = getBuffer().getChar(index++);
    if (!((c == 'r') || (c == 'R'))) {
      return false;
    }
    // next character must be a I or i
    c = getBuffer().getChar(index++);
    if (!((c == 'i') || (c == 'I'))) {
      return false;
    }
    // next character must be a P or p
    c = getBuffer().getChar(index++);
    if (!((c == 'p') || (c == 'P'))) {
      return false;
    }
    // next character must be a T or t
    c = getBuffer().getChar(index++);
    if (!((c == 't') || (c == 'T'))) {
      return false;
    }
    // next character must be a L or l
    c = getBuffer().getChar(index++);
    if (!((c == 'l') || (c == 'L'))) {
      return false;
    }
    // next character must be a E or e
    c = getBuffer().getChar(index++);
    if (!((c == 'e') || (c == 'E'))) {
      return false;
    }
    // next character must be a T or t
    c = getBuffer().getChar(index++);
    if (!((c == 't') || (c == 'T'))) {
      return false;
    }
    return true;
  }

  /**
   * Parses a text region, that may contain a nested EL, and adds it to the outline. Returns true if an EL was
   * parsed, or false if not.
   *
   * @param documentToken
   * @param namespaceDecls
   * @param scopeStack
   * @return true if an E.L. was encountered in the text
   */
  protected boolean parseTextAndEL(LexerToken documentToken, NamespaceDeclarations namespaceDecls, List scopeStack) {
    boolean elExists = false;
    int startOffset = documentToken.getStartOffset();
    int endOffset = documentToken.getEndOffset();
    int index = startOffset;
    boolean startELExpression = false;
    boolean startEL = false;
    // A small state machine: '$' arms startEL, '{' right after it opens an expression, '}' closes
    // it; any other character disarms a '$' that has not yet been followed by '{'.
    while (index < endOffset) {
      char c = getBuffer().getChar(index++);
      switch (c) {
        case '$':
          // When EL is ignored '$' never arms the machine, so the whole token is parsed as plain
          // text.
          if (!_isELIgnored) {
            startEL = true;
          }
          break;
        case '{':
          if (startEL) {

            // parse expression when ${ found, or if { after $
            if (startOffset < index - 2) {
              parseText(startOffset, index - 2);
            }

            // set startOffset and startELExpression
            startOffset = index - 2;
            startELExpression = true;
          }
          break;
        case '}':
          if (startELExpression) {
            // startEL must be true here, so just handle EL
            parseELExpression(namespaceDecls, scopeStack, startOffset, index);
            startOffset = index;
            elExists = true;
          }
          // A '}' outside an expression is left as text and just resets both flags.
          startEL = false;
          startELExpression = false;
          break;
        default:
          startEL = false;
      }
    }

    // parse the final text
    if (startOffset < endOffset) {
      parseText(startOffset, endOffset);
    }

    return elExists;
  }

  public static final NamespaceDeclaration XHTML_NAMESPACE_DECL =
    new NamespaceDeclaration("http://www.w3.org/1999/xhtml", -1);

    
  /**
   * Overridden to add appropriate original namespaces here before custom namespaces are added
   */
  protected void addBuiltInNamespaceDeclarations(NamespaceDeclarations namespaceDecls) {
    super.addBuiltInNamespaceDeclarations(namespaceDecls);
    // The default jsp prefix declaration is added after the superclass built-ins, with scope -1 so
    // it is never removed when a scope is popped.
    namespaceDecls.addNamespaceDeclaration(_getDefaultNamespaceDeclaration());
  }  
  
  /**
   *   Return true to add XHTML and XML built-in namespaces to the builtInDecls on the basis
   *   of the target namespace; if you return false here you must add the namespaces.
   * @return false, since this scanner adds its own built-in namespaces
   */
  protected boolean addXHtmlBuiltInNamespaceDeclarations() {
      // Returning false means the superclass does not add the XHTML and XML built-ins itself, so
      // this class takes responsibility for them.
      return false;
  }
  
  /** 
   * Parses and adds an elExpression to the outline as a virtual element.
   */
  protected void parseELExpression(NamespaceDeclarations namespaceDecls,
                                   List scopeStack, 
                                   int startOffset,
                                   int endOffset){

    SimpleLocator locator = getManager().createSimpleLocator(startOffset, endOffset);    
    DocumentScannerScope currentScope = (DocumentScannerScope)scopeStack.get(scopeStack.size() - 1);
    DocumentScannerScope proposedScope =
      new DocumentScannerScope(currentScope.getNamespaceScope() + 1);

    String name = "jsp:elExpression";
    
    ElementLocator elementLocator = getManager().createElementLocator(locator);
    elementLocator.setStartTagComplete(true);
    ResolvedName elementName = new ResolvedName(name, namespaceDecls);
    proposedScope.setElementName(elementName);
    getHandler().handleStartElement(elementName, new AttributeDeclarations(), elementLocator);
    scopeStack.add(proposedScope);
    int nameStartOffset = startOffset;
    int nameEndOffset = startOffset;
    // For "${x}" at offset 10 the name locator covers the '{' at 11, and the body starts at 12.
    if((endOffset - startOffset >= 2)
       && getBuffer().getChar(startOffset) == '$'
       && getBuffer().getChar(startOffset + 1) == '{'){
      nameStartOffset = startOffset + 1;
      nameEndOffset = startOffset + 2;
      startOffset += 2;
    }
    // check if this has content after it and trim the } from the end
    if((endOffset - startOffset >= 1)
       && getBuffer().getChar(endOffset - 1) == '}'){
      endOffset--;
    }
    
    // assign locator for name
    SimpleLocator nameLocator =
      getManager().createSimpleLocator(nameStartOffset, nameEndOffset);
    elementLocator.setNameLocator(nameLocator);
    
    // An empty expression such as "${}" produces an element with no text child.
    if(startOffset < endOffset){
      parseText(startOffset, endOffset);
    }
    
    int iter = scopeStack.size() - 1;
    DocumentScannerScope scriptingElementBodyScope = (DocumentScannerScope)scopeStack.get(iter);
    
    // create a locator for the closing '}'
    SimpleLocator endLocator =
      getManager().createSimpleLocator(endOffset, endOffset + 1);
    
    getHandler().handleEndElement(elementName, endLocator, true);
    
    // remove any namespaces declared in this scope from the namespace decls
    namespaceDecls.removeNamespaceDeclarations(scriptingElementBodyScope.getNamespaceScope());
    scopeStack.remove(iter);
  }
  
  /**
   * Add special handling for parsing the jsp namespaces.
   */
  protected void parseElementName(LexerToken elementToken, 
                                  ElementDeclaration elementDecl,
                                  NamespaceDeclarations namespaceDecls, 
                                  DocumentScannerScope proposedScope, 
                                  int startOffset, 
                                  int endOffset) {
  
    // parse the element
    super.parseElementName(elementToken, elementDecl, namespaceDecls, proposedScope, startOffset, endOffset);
      
    // after parsing of the element from XHtmlDocumentScanner, set booleans appropriately
    String elementName = getStringValue(startOffset, endOffset);
    
    // Exact case-sensitive names, so a different prefix bound to the JSP namespace is not
    // recognised here.
    if (elementName.equals("jsp:output")){
      _jspOutput = true;
    }
    else if(elementName.equals("jsp:directive.page")){
      _jspPageDirective = true;
    }
    else if(elementName.equals("jsp:directive.tag")){
      _jspTagDirective = true;
    }
  }
  
  /**
   * Add special handling for the attributes in the jsp namespaces.
   */
  protected void postProcessAttribute(ResolvedName attributeName,
                                      String attributeValue,
                                      NamespaceDeclarations namespaceDecls,
                                      DocumentScannerScope scannerScope) {
      if (attributeName == null) {
          return;
      }
      
      if (attributeName.getRawName() == null) {
          return;
      }

      
      // Namespace declarations are handled first, so xmlns attributes on jsp:output or directive
      // elements never reach the branches below.
      if (XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(attributeName.getNamespace())) {          
          // We need to extract the prefix name and namespace value and add it to the DocumentScannerScope
          if (attributeValue == null) {
              // an invalid namespace declaration is ignored
              return;
          }
          NamespaceDeclaration newNamespaceDecl = null;
          String localName = attributeName.getLocalName();
          if ("xmlns".equals(localName)) {
              // xmlns attribute (no prefix)
              newNamespaceDecl = new NamespaceDeclaration(attributeValue, scannerScope.getNamespaceScope());
          } else {
              // Equivalent to prefix:xmlns
              // the namespace is resolved through the tag library namespace resolver
              String namespace = _nsResolver.resolveXmlAttrNamespace(attributeValue);
              newNamespaceDecl =
                      new NamespaceDeclaration(namespace, localName, scannerScope.getNamespaceScope());
          }
          
          namespaceDecls.addNamespaceDeclaration(newNamespaceDecl);
      
      } else if (_jspOutput) {
              if (attributeName.getRawName().equals("doctype-root-element")){
                  _doctype_root_element = attributeValue;
              }
              else if (attributeName.getRawName().equals("doctype-system")){
                  _doctype_system = attributeValue;
              }     
              else if (attributeName.getRawName().equals("doctype-public")){
                  _doctype_public = attributeValue;
              }   
      }
      else if (_jspPageDirective){
          if (attributeName.getRawName().equals("pageEncoding")){
            // ignore pageEncoding
          }
          else if (attributeName.getRawName().equals("isELIgnored")){
            if (attributeValue != null ) {
                // Values other than exactly "true" or "false" leave the current setting unchanged.
                if (attributeValue.equals("true")) {
                    _isELIgnored = true;
                } else if (attributeValue.equals("false")) {
                    _isELIgnored = false;
                }
            }
          }
      }
      else if (_jspTagDirective){
          if (attributeName.getRawName().equals("isELIgnored")){
              if (attributeValue != null ) {
                  if (attributeValue.equals("true")) {
                      _isELIgnored = true;
                  } else if (attributeValue.equals("false")) {
                      _isELIgnored = false;
                  }
              }
          }
      }
  }
    
  /**
   * Add special handling for the <jsp:output> components to use the doctype defined by this jsp.
   */
  protected void parseElement(LexerToken documentToken, 
                              NamespaceDeclarations namespaceDecls, 
                              List scopeStack,
                              boolean complete) {
      
    // parse the element
    super.parseElement(documentToken, namespaceDecls, scopeStack, complete);
    
    // if this was a <jsp:output> component
    if (_jspOutput) {
      JDevXmlContext xmlContext = getXmlContext();
  
      // save the doctype_root_element of the <jsp:output> component
      if((_doctype_root_element != null) && (xmlContext != null)){
        ((HtmlXmlContext)xmlContext).setDoctype(_doctype_public, 
                               _doctype_system, 
                               _doctype_root_element,
                               true);
      }
      
      // reset the attribute values/booleans
      _jspOutput = false;
      _doctype_root_element = null;
      _doctype_system = null;
      _doctype_public = null;
    } 
    else if (_jspPageDirective){
        _jspPageDirective = false;
    }
    else if (_jspTagDirective){
        _jspTagDirective = false;
    }
  }
  
  private NamespaceDeclaration _getDefaultNamespaceDeclaration() {
    int webAppVersion =
      WebAppUtils.getWebAppVersion(_context.getProject());
    String jspNamespace = "http://java.sun.com/JSP/Page";
    
    // Every known version and the default give the same JSP namespace, so the version only matters
    // if the branches are changed.
    switch (webAppVersion) {
    case 514:
      jspNamespace = "http://java.sun.com/JSP/Page";
      break;
    case 515:
      jspNamespace = "http://java.sun.com/JSP/Page";
      break;
    case 516:
      jspNamespace = "http://java.sun.com/JSP/Page";
      break;
    default: 
    }
    
  
    return new NamespaceDeclaration(jspNamespace, "jsp", -1);
  }
  // the context from the document scanner
  private Context _context = null;
  private boolean _isELIgnored;
  private boolean _isScriptingInvalid;

  private TagLibraryNamespaceResolver _nsResolver;  
  
  // booleans to show different jsp elements
  private boolean _jspOutput  = false;
  
  // attributes of <jsp:output> components
  private String  _doctype_root_element;
  private String  _doctype_system;
  private String  _doctype_public;
  
  // booleans to show different jsp elements (for isElIgnored)
  private boolean _jspPageDirective  = false;
  private boolean _jspTagDirective  = false;
}
