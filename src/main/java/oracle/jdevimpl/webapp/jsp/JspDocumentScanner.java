/*
 * Converts a JSP page's buffer into element, text and empty-element callbacks on the handler,
 * extending the HTML scanner with JSP constructs. The constructor switches both lexers into JSP
 * mode and reads the page's EL setting and a tag library namespace resolver. parseDocumentToken
 * then sends each document token either to the base class or to one of the JSP parsers here.
 * Directives, scripting elements, JSP comments and ${...} expressions in text each become a
 * synthetic jsp:-prefixed element, whose scope is pushed onto and popped off the shared scope
 * stack within one call. Directive parsing also changes scanner state: a page or tag directive can
 * turn EL handling on or off for later text, and taglib and include directives add prefix
 * declarations to the namespace table.
 */
package oracle.jdevimpl.webapp.jsp;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.parser.LexerToken;
import oracle.javatools.parser.html.HTMLLexer;
import oracle.javatools.parser.html.TagLexer;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdeveloper.webapp.utils.WebAppUtils;
import oracle.jdevimpl.webapp.html.HtmlDocumentScanner;
import oracle.jdevimpl.webapp.jsp.libraries.TagLibraryNamespaceResolver;
import oracle.jdevimpl.webapp.jsp.libraries.TagLibraryNamespaceResolverFactory;

/**
 * State carried from one token to the next lives in the fields at the bottom: the directive flag
 * read by createResolvedName, the EL switch read by parseTextAndEL, and the resolver used by
 * taglib directives.
 */
public class JspDocumentScanner extends HtmlDocumentScanner 
{
    /**
     * Constructs the new document scanner.
     */
    public JspDocumentScanner(Context context, JDevXmlContext xmlContext) 
    {
        super(context, xmlContext);
        // The lexers are created by the base constructor, so the JSP switches can only be set
        // after super; the casts throw ClassCastException if the base class returns other lexer
        // types.
        HTMLLexer htmlLexer = (HTMLLexer)getDocumentLexer();
        htmlLexer.setRecognizeEmbeddedTags(true);
        htmlLexer.setRecognizeJSP(true);
        TagLexer tagLexer = (TagLexer)getElementLexer();
        tagLexer.setRecognizeEmbeddedTags(true);
        tagLexer.setRecognizeJSP(true);

        // The context node must be a JspSourceNode or this cast throws. The EL value read from the
        // project is only the starting value; a page or tag directive can later override it in
        // parseDirective.
        JspSourceNode sourceNode = (JspSourceNode)context.getNode();
        _isELIgnored = JspUtils.isElIgnored(sourceNode, context.getProject());
        _isScriptingInvalid = JspUtils.isScriptingInvalid(sourceNode, context.getProject());

        // The resolver is consulted only by taglib directives, to map a uri or tagdir attribute to
        // a namespace.
        _nsResolver = TagLibraryNamespaceResolverFactory.getResolver(sourceNode, context.getProject());
        // This inherited flag is set here and again at the start of every parseDirective call.
        elementCaseSensitiveNs = true;
    }

    /**
     * Handles one token. This is the main logic of the scanner.
     */
    protected boolean parseDocumentToken(LexerToken documentToken,
                                         NamespaceDeclarations namespaceDecls,
                                         List scopeStack)
    {
        // Stays true unless the processing-instruction or default branch replaces it with the base
        // class result.
        boolean handledToken = true;

        switch (documentToken.getToken())
        {
            case 21:
            {
                // The flag is true only while parseDirective runs, so createResolvedName adds the
                // "jsp:directive." prefix only to names lexed inside the directive; resetting it
                // afterwards keeps later tag names raw.
                _lastTokenIsDirective = true;
                parseDirective(documentToken, namespaceDecls, scopeStack, true);
                _lastTokenIsDirective = false;
                break;
            }
      
            // For a processing instruction whose target starts with "xml", nothing is emitted and
            // handledToken stays true.
            case 17:
            {
                // Processing instructions targeting xml are skipped.
                if (!isPIInXmlNS(documentToken))
                {
                    handledToken = super.parseDocumentToken(documentToken, namespaceDecls, scopeStack);
                }
                break;
            }
      
            case 15:
            {
                // Base empty-element handling runs first, then the token's characters are split
                // into plain text and EL expressions.
                handleEmptyElement(documentToken, namespaceDecls, scopeStack);
                parseTextAndEL(documentToken, namespaceDecls, scopeStack);
                break;
            }
      
            // All three token kinds go to parseScriptingElement, which chooses the element name
            // from the same token value.
            case 22:
            case 23:
            case 24:
            {
                parseScriptingElement(documentToken, namespaceDecls, scopeStack, true);
                break;
            }
            
            case 25:
            {
                // Same order as the text case: empty-element handling first, then the synthetic
                // comment element.
                handleEmptyElement(documentToken, namespaceDecls, scopeStack);
                parseJspComment(documentToken, namespaceDecls, scopeStack);
                break;
            }
        
            default:
            {
                // Use the base implementation.
                handledToken = super.parseDocumentToken(documentToken, namespaceDecls, scopeStack);
                break;
            }
        }
        
        return handledToken;
    }
  
    /**
     * Returns true when the target after "<?" and any whitespace begins with "xml" in any letter
     * case. For "<?xml version='1.0'?>", index starts at offset 2, reads 'x', then 'm' and 'l',
     * and returns true. Only the first three letters are compared, so a target such as
     * "xml-stylesheet" also returns true. Tokens shorter than five characters never match.
     */
    private boolean isPIInXmlNS(LexerToken documentToken)
    {
        int index = documentToken.getStartOffset();
        int endOffset = documentToken.getEndOffset();
    
        if (endOffset - index < 5) return false;
    
        index += 2; // Skip <?
    
        char c = getBuffer().getChar(index++);
        // The loop stops one character before the end, so the closing '>' is never taken as a
        // target character.
        while (index < (endOffset - 1) && Character.isWhitespace(c))
        {
            c = getBuffer().getChar(index++);
        }
    
        // The bound check protects the read of 'm'; the 'l' is then read at the following offset.
        if (((c == 'x') || (c == 'X')) && (index < (endOffset - 1)))
        {
            char m = getBuffer().getChar(index++);
            char l = getBuffer().getChar(index);
            if (((m == 'm') || (m == 'M')) && ((l == 'l') || (l == 'L')))
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Returns true if at least one EL expression was emitted. A '$' immediately followed by '{'
     * opens an expression and the next '}' closes it; text before each expression goes out through
     * parseText. Example "a${b}c" at offsets 0 to 6: the '{' makes index 3, so text [0,1) is
     * emitted and startOffset becomes 1; the '}' makes index 5, so parseELExpression gets [1,5);
     * the trailing "c" [5,6) is emitted at the end. With EL ignored, '$' never arms startEL and
     * the whole token is plain text.
     */
    protected boolean parseTextAndEL(LexerToken documentToken,
                                     NamespaceDeclarations namespaceDecls,
                                     List scopeStack)
    {
        boolean elExists = false;
        int startOffset = documentToken.getStartOffset();
        int endOffset = documentToken.getEndOffset();

        int index = startOffset;
        char c;
        boolean startELExpression = false;
        boolean startEL = false;

        while (index < endOffset)
        {
            c = getBuffer().getChar(index++);

            switch (c)
            {
                case '$':
                    if (!_isELIgnored)
                    {
                        // startEL lasts for one character only: any character other than '{'
                        // resets it through the default branch, so "$ {" is not an expression.
                        startEL = true;
                    }
                    break;
                case '{':
                    if (startEL)
                    {
                        // index - 2 is the offset of the '$', so the text ends just before "${"
                        // and the expression starts there.
                        if (startOffset < (index - 2)) parseText(startOffset, index - 2);
                        startOffset = index - 2;
                        startELExpression = true;
                    }
                    break;
                case '}':
                    if (startELExpression)
                    {
                        parseELExpression(namespaceDecls, scopeStack, startOffset, index);
                        startOffset = index;
                        // This inherited position is moved to just past each emitted expression.
                        previousPosition = index;
                        elExists = true;
                    }
                    // Any '}' clears both flags, so a '}' outside an expression stays ordinary
                    // text and nested braces end at the first '}'.
                    startEL = false;
                    startELExpression = false;
                    break;
                default:
                    startEL = false;
                    break;
            }
        }

        // Covers the tail after the last expression, and also an unclosed "${...", which is
        // emitted as plain text from the '$' onward.
        if (startOffset < endOffset)
            parseText(startOffset, endOffset);

        return elExists;
    }    
  
    /**
     * Emits a start element named jsp:jspComment, one text callback holding the body, and an end
     * element. For "<%-- x --%>" at offsets 0 to 11, the name locator is [1,4) over "%--", the
     * body is [4,7) and the end tag locator is [7,11). Without the opening delimiter the name
     * locator is empty and the body begins at the token start; without the closing one the body
     * runs to the token end and the end tag locator is empty.
     */
    protected void parseJspComment(LexerToken documentToken,
                                   NamespaceDeclarations namespaceDecls,
                                   List scopeStack)
    {
        int startOffset = documentToken.getStartOffset();
        int endOffset = documentToken.getEndOffset();
    
        int nameStartOffset = startOffset;
        int nameEndOffset = startOffset;
        int bodyStartOffset = startOffset;
        int bodyEndOffset = endOffset;

        if (endOffset - startOffset >= 4 &&
            getBuffer().getChar(startOffset) == '<' && 
            getBuffer().getChar(startOffset + 1) == '%' &&
            getBuffer().getChar(startOffset + 2) == '-' &&
            getBuffer().getChar(startOffset + 3) == '-')
        {
            nameStartOffset = startOffset + 1;
            nameEndOffset = startOffset + 4;
            bodyStartOffset = startOffset + 4;
        }

        if (endOffset - startOffset >= 4 &&
            getBuffer().getChar(endOffset - 1) == '>' &&
            getBuffer().getChar(endOffset - 2) == '%' &&
            getBuffer().getChar(endOffset - 3) == '-' &&
            getBuffer().getChar(endOffset - 4) == '-')
        {
            bodyEndOffset = endOffset - 4;
        }
      
        SimpleLocator startTagLocator = getManager().
                                            createSimpleLocator(startOffset,
                                                                nameEndOffset);
        // Get the current scope and propose the next one.
        DocumentScannerScope currentScope =
            (DocumentScannerScope) scopeStack.get(scopeStack.size() - 1);
        // The new scope's namespace level is one deeper than the current one, so the removal after
        // the end callback drops only declarations made at that level.
        DocumentScannerScope proposedScope =
            new DocumentScannerScope(currentScope.getNamespaceScope() + 1);
    
        // Pick a name for the start element event. 
        String name = "jsp:jspComment";
      
        // Create a new element locator. 
        ElementLocator elementLocator = getManager().
                                            createElementLocator(startTagLocator);
        // The synthetic start tag never waits for more input, so it is always marked complete.
        elementLocator.setStartTagComplete(true);
      
        ResolvedName elementName = new ResolvedName(name,
                                                    namespaceDecls);
        proposedScope.setElementName(elementName);
        // Call the start element handler. 
        getHandler().handleStartElement(elementName,
                                        new AttributeDeclarations(), elementLocator);
        // The scope is pushed before the body text is reported, so the handler sees the text
        // inside the comment element.
        scopeStack.add(proposedScope);

        // Issue one text callback for the body. This callback must come after the
        // start element callback. 

        SimpleLocator nameLocator =
            getManager().createSimpleLocator(nameStartOffset, nameEndOffset);
        elementLocator.setNameLocator(nameLocator);


        String text = getStringValue(bodyStartOffset, bodyEndOffset);
      
        List contentLocators = new ArrayList();
        contentLocators.add(getManager().
                                createSimpleLocator(bodyStartOffset, bodyEndOffset));

        // The raw body string goes straight to handleText rather than through parseText, so the
        // comment body produces exactly one text callback.
        getHandler().handleText(text, getManager().createTextLocator(contentLocators));
        
        // The top of the stack is the scope pushed above, since nothing between the push and here
        // adds to the stack.
        int iter = scopeStack.size() - 1;
        DocumentScannerScope scriptingElementBodyScope = (DocumentScannerScope)scopeStack.get(iter);

        // End document scanner scope and (air quotes) element.

        SimpleLocator endTagLocator =
            getManager().createSimpleLocator(bodyEndOffset, endOffset);
        getHandler().handleEndElement(elementName, endTagLocator, true);
        // Remove the namespaces declared in this element from the namespace
        // table.
        namespaceDecls.
            removeNamespaceDeclarations(scriptingElementBodyScope.getNamespaceScope());
        // Remove the scope.
        scopeStack.remove(iter);      
    }

    /**
     * Adds all the namespace declarations that are initially in scope (xml, etc) to the
     * table.
     */
    protected void addBuiltInNamespaceDeclarations(NamespaceDeclarations namespaceDecls)
    {
        // Order of declarations: xml, xmlns, the HTML built-ins, then the default "jsp" prefix,
        // which the synthetic names such as "jsp:scriptlet" and "jsp:directive.page" resolve
        // against.
        namespaceDecls.addNamespaceDeclaration(NamespaceDeclarations.XML_NAMESPACE_DECL);
        namespaceDecls.addNamespaceDeclaration(NamespaceDeclarations.XMLNS_NAMESPACE_DECL);
        loadHtmlBuiltInNamespaceDeclarations(namespaceDecls);
        namespaceDecls.addNamespaceDeclaration(_getDefaultNamespaceDeclaration());
    }

    /**
     * An empty locator range produces no text callback; the doctype is passed on to
     * processDocumentType either way.
     */
    protected void handleDocumentType(NamespaceDeclarations namespaceDecls,
                                      DocumentScannerScope proposedScope,
                                      ResolvedName rootElement,
                                      String publicID,
                                      String systemID,
                                      String inlineDTD,
                                      SimpleLocator locator)
    {
         // The doctype's own characters are reported as text: a JSP page keeps its doctype as template
         // text.
         if (locator.getStartOffset() < locator.getEndOffset()) parseText(locator.getStartOffset(), locator.getEndOffset());
         processDocumentType(namespaceDecls, proposedScope, rootElement, systemID, publicID, inlineDTD, locator);
    }

    protected ResolvedName createResolvedName(String rawName, 
                                              NamespaceDeclarations namespaceDecls, 
                                              boolean attributeName)
    {
        // Only element names change: while a directive is being parsed, "page" becomes
        // "jsp:directive.page". Attribute names are never prefixed.
        if (!attributeName)
            rawName = (_lastTokenIsDirective) ? "jsp:directive." + rawName : rawName;
        return super.createResolvedName(rawName, namespaceDecls, attributeName);
    }
  
    /**
     * Wraps one ${...} range in a synthetic jsp:elExpression element. For "${b}" at offsets 1 to
     * 5, the name locator is [2,3) over the '{', the body [3,4) goes through parseText, and the
     * end tag locator is [4,5). For "${}" the body is empty, so no text callback is made.
     */
    protected void parseELExpression(NamespaceDeclarations namespaceDecls,
                                     List scopeStack,
                                     int startOffset,
                                     int endOffset)
    {
        DocumentScannerScope currentScope =
            (DocumentScannerScope) scopeStack.get(scopeStack.size() - 1);
        DocumentScannerScope proposedScope =
            new DocumentScannerScope(currentScope.getNamespaceScope() + 1);

        // Pick a name for the start element event. 
        String name = "jsp:elExpression";

        int nameStartOffset = startOffset;
        int nameEndOffset = startOffset;
        int bodyStartOffset = startOffset;
        int bodyEndOffset = endOffset;

        if (endOffset - startOffset >= 2 &&
            getBuffer().getChar(startOffset) == '$' &&
            getBuffer().getChar(startOffset + 1) == '{')
        {
            nameStartOffset = startOffset + 1;
            nameEndOffset = startOffset + 2;
            bodyStartOffset = startOffset + 2;
        }

        // The check is measured from the body start, so in a range too short to hold a closing
        // brace the opening "${" is never taken as the closing '}'.
        if (endOffset - bodyStartOffset >= 1 &&
            getBuffer().getChar(endOffset - 1) == '}')
        {
            bodyEndOffset = endOffset - 1;
        }

        // Create an element locator.    
        SimpleLocator startTagLocator =
            getManager().createSimpleLocator(startOffset, nameEndOffset);
        ElementLocator elementLocator =
            getManager().createElementLocator(startTagLocator);
        elementLocator.setStartTagComplete(true);

        // Create the element name. 
        ResolvedName elementName =
            new ResolvedName(name, namespaceDecls);
        proposedScope.setElementName(elementName);  
      
        SimpleLocator nameLocator =
            getManager().createSimpleLocator(nameStartOffset, nameEndOffset);
        elementLocator.setNameLocator(nameLocator);
      
        // Issue the start element event. 
        getHandler().handleStartElement(elementName, new AttributeDeclarations(), 
                                        elementLocator);
        scopeStack.add(proposedScope);
      
        if (bodyStartOffset < bodyEndOffset)
            parseText(bodyStartOffset, bodyEndOffset);

        int iter = scopeStack.size() - 1;
        DocumentScannerScope scriptingElementBodyScope = (DocumentScannerScope)scopeStack.get(iter);

        // End document scanner scope and (air quotes) element.
        SimpleLocator endTagLocator = getManager().createSimpleLocator(endOffset - 1, endOffset);
        getHandler().handleEndElement(elementName, endTagLocator, true);
        // Remove the namespaces declared in this element from the namespace table.
        namespaceDecls.removeNamespaceDeclarations(scriptingElementBodyScope.getNamespaceScope());
        // Remove the scope.
        scopeStack.remove(iter);      
    }
  
    /**
     * Re-lexes the directive token with the element lexer to collect its name and attributes, and
     * reports it as one empty element named "jsp:directive." plus the raw name. After the
     * callback, page and tag directives may change the EL switch, taglib adds a prefix
     * declaration, and include copies the prefixes in scope from the included file.
     */
    protected void parseDirective(LexerToken documentToken,
                                  NamespaceDeclarations namespaceDecls,
                                  List scopeStack,
                                  boolean complete)
    {
        elementCaseSensitiveNs = true;
        preProcessElement(documentToken, namespaceDecls, scopeStack, complete);
        int elementStartOffset = documentToken.getStartOffset();
        int elementEndOffset = documentToken.getEndOffset();
          
        SimpleLocator startTagLocator =
            getManager().createSimpleLocator(elementStartOffset, elementEndOffset - 1);
        ElementLocator elementLocator =
            getManager().createElementLocator(startTagLocator);
        elementLocator.setStartTagComplete(complete);
                  
        // Get the current scope and propose the next one.
        DocumentScannerScope currentScope =
            (DocumentScannerScope) scopeStack.get(scopeStack.size() - 1);
        DocumentScannerScope proposedScope =
            new DocumentScannerScope(currentScope.getNamespaceScope() + 1);
          
        // Process the element's body.
        int startOffset = 0;
        int endOffset = 0;
        int tokenValue = 0;
          
        TagLexer elementLexer = (TagLexer)getElementLexer();
        LexerToken elementToken = elementLexer.createLexerToken();
        // The first token is lexed before the loop so the loop condition can test it.
        elementLexer.lex(elementToken);
          
        // Create the element declaration processor.
        ElementDeclaration directiveElementDecl = new ElementDeclaration();
          
        directiveElementDecl.clear();
        directiveElementDecl.setElementLocator(elementLocator);

        // Loop until we reach the end token for the begin tag.          
        while (elementToken.getEndOffset() <= elementEndOffset - 2 && 
               elementToken.getToken() != 0) 
        {
            // Get the element token.
            tokenValue = elementToken.getToken();
            startOffset = elementToken.getStartOffset();
            endOffset = elementToken.getEndOffset();
          
            // Call the parse element token method.
            parseElementToken(elementToken, directiveElementDecl, namespaceDecls, proposedScope, startOffset, endOffset);
            // Get the next token.
            elementLexer.lex(elementToken);
        }
          
        // Commit a pending attribute.
        if (directiveElementDecl.getCurrentAttributeName() != null) 
        {
            commitCurrentAttribute(directiveElementDecl, namespaceDecls, proposedScope);
        }
        
        String rawName = directiveElementDecl.getRawElementName();
        // A directive with no name gives the element name "jsp:directive.".
        if (rawName == null) rawName = "";

        // Create the resolved name for the begin tag.
        ResolvedName elementName = new ResolvedName("jsp:directive." + rawName, namespaceDecls);
        proposedScope.setElementName(elementName);
          
        SimpleLocator nameLocator = getManager().
                                                createSimpleLocator(elementStartOffset + 1, elementStartOffset + 4 + rawName.length());
        elementLocator.setNameLocator(nameLocator);
          
        SimpleLocator endTagLocator = getManager().createSimpleLocator(elementEndOffset - 1, elementEndOffset);
        elementLocator.setEndTagLocator(endTagLocator);
          
        // There can be no interior text, so get the attributes of the element
        // and elide the calls of handle start element, text and end element for
        // the empty content.
        getHandler().handleEmptyElement(elementName, directiveElementDecl.getAttributeDeclarations (), directiveElementDecl.getElementLocator());
          
        // The directive's own namespace level is removed right after the callback; declarations
        // from taglib and include are added after this removal, so it does not remove them.
        namespaceDecls.removeNamespaceDeclarations (proposedScope.getNamespaceScope ());

        // Only isELIgnored takes effect here. The exact values "true" and "false" set the switch
        // that parseTextAndEL reads for every later text token; other values leave it unchanged,
        // and when the attribute repeats the last one wins.
        if (rawName.equals ("page") || rawName.equals ("tag"))
        {
            AttributeDeclarations attr = directiveElementDecl.getAttributeDeclarations ();
            String isELIgnored = null;
            String pageEncoding = null;
            String attrName = null;
            for (int i = 0; i < attr.getLength (); i++)
            {
                attrName = attr.getResolvedName (i).getRawName ();
                if (attrName != null)
                {
                    if (attrName.equals ("isELIgnored"))
                        isELIgnored = attr.getValue (i);
                    else if (attrName.equals ("pageEncoding"))
                        pageEncoding = attr.getValue (i);
                }
            }
            
            if (isELIgnored != null)
            {
                if (isELIgnored.equals ("true"))
                    _isELIgnored = true;
                else if (isELIgnored.equals ("false"))
                    _isELIgnored = false;
            }
        }
        else if (rawName.equals ("taglib"))
        {
            AttributeDeclarations attr = directiveElementDecl.getAttributeDeclarations ();
            
            String prefix = null;
            String uri = null;
            String tagdir = null;
            String attrName = null;
            for (int i = 0; i < attr.getLength (); i++)
            {
                attrName = attr.getResolvedName (i).getRawName ();
                if (attrName != null)
                {
                    if (attrName.equals ("prefix"))
                        prefix = attr.getValue (i);
                    else if (attrName.equals ("uri"))
                        uri = attr.getValue (i);
                    else if (attrName.equals ("tagdir"))
                        tagdir = attr.getValue (i);
                }
            }

            // A prefix is required, and when both are present uri is used and tagdir is ignored.
            if ((uri != null) && (prefix != null))
            {
                String namespace = _nsResolver.resolveUriAttrNamespace (uri);
                namespaceDecls.addNamespaceDeclaration (new NamespaceDeclaration (namespace, prefix, -1));
            }
            else if ((tagdir != null) && (prefix != null))
            {
                String namespace = _nsResolver.resolveTagDirAttrNamespace (tagdir);
                namespaceDecls.addNamespaceDeclaration (new NamespaceDeclaration (namespace, prefix, -1));
            }
        }
        else if (rawName.equals ("include"))
        {
            AttributeDeclarations includeAttr = directiveElementDecl.getAttributeDeclarations ();

            String declaredFileName = null;
            String attrName = null;
            for (int i = 0; i < includeAttr.getLength (); i++)
            {
                attrName = includeAttr.getResolvedName (i).getRawName ();
                if ((attrName != null) &&
                     (attrName.equals ("file")))
                {
                    declaredFileName = includeAttr.getValue (i);
                }
            }
            
            
            // Only the file attribute is read. A leading "/" resolves against the project's HTML
            // root directory, which needs a project; any other path resolves relative to the XML
            // context.
            if ((declaredFileName != null) &&
                (getXmlContext () != null) && 
                (getContext () != null)) 
            {
                URL fragmentNodeURL = null;
                if (declaredFileName.startsWith ("/"))
                {                   
                    Project project = getContext ().getProject ();
                    if (project != null)
                    {
                        fragmentNodeURL = URLFactory.newURL (J2eeSettings.getInstance (project).getHtmlRootDirectory (), declaredFileName);
                    }
                }
                else
                {
                    fragmentNodeURL = getXmlContext ().getURLForRelativePath (declaredFileName);
                }
                
                // If the included file refers to itself short-circuit the processing and do nothing
                JspSourceNode sourceNode = (JspSourceNode)getContext ().getNode ();
                URL sourceNodeURL = sourceNode.getURL ();
                
                // An include that resolves to this page's own URL adds nothing, which keeps a
                // self-include from copying this page's own prefixes.
                if (sourceNodeURL.equals (fragmentNodeURL))
                    return;
                
                
                // Nothing is added when the included file does not exist.
                if (URLFileSystem.exists (fragmentNodeURL))
                {
                    try
                    {
                        Node fragmentNode = NodeFactory.findOrCreate (fragmentNodeURL);
                        if (fragmentNode != null)
                        {
                            if (fragmentNode instanceof JspSourceNode)
                            {
                                JspSourceNode fragmentSourceNode = (JspSourceNode)fragmentNode;
                                Project myProject = getContext ().getProject ();
                                // A context built for the fragment gives its parser configuration;
                                // each prefix in scope there is declared here, so tags from the
                                // fragment's tag libraries resolve in this page.
                                Context context = new Context (null, getContext ().getWorkspace (), myProject, fragmentSourceNode);
                                
                                Map fragmentPrefixMap = fragmentSourceNode.getParserConfiguration (JDevXmlContext.getXmlContext (context)).getPrefixesInScope (null);
                                Set set = fragmentPrefixMap.keySet ();
                                Iterator myIter = set.iterator ();
                                
                                while (myIter.hasNext ())
                                {
                                    String prefix = (String)myIter.next ();
                                    String namespace = (String)fragmentPrefixMap.get (prefix);
                                    
                                    namespaceDecls.addNamespaceDeclaration (new NamespaceDeclaration (namespace, prefix, -1));
                                }
                            }
                        }
                    }
                    catch (IllegalAccessException ex)
                    {
                    }
                    catch (InstantiationException ex2)
                    {
                    }
                }
            }            
        }
    }
  
    /**
     * Turns one scripting token into a synthetic element: one token value gives jsp:declaration,
     * one jsp:expression, one jsp:scriptlet, and any other value returns without callbacks. For
     * "<%= x %>" at offsets 0 to 8, the name locator is [1,3) over "%=", the body [3,6) goes
     * through parseText, and the end tag locator is [6,8).
     */
    protected final void parseScriptingElement(LexerToken documentToken,
                                               NamespaceDeclarations namespaceDecls,
                                               List scopeStack,
                                               boolean complete)
    {
        int startOffset = documentToken.getStartOffset();
        int endOffset = documentToken.getEndOffset();
      
        // Get the current scope and propose the next one.
        DocumentScannerScope currentScope =
            (DocumentScannerScope) scopeStack.get(scopeStack.size() - 1);
        DocumentScannerScope proposedScope =
            new DocumentScannerScope(currentScope.getNamespaceScope() + 1);
    
        // Pick a name for the start element event. 
        String name = null;
        switch (documentToken.getToken())
        {
            case 23:
                name = "jsp:declaration";
                break;
            case 24:
                name = "jsp:expression";
                break;
            case 22:
                name = "jsp:scriptlet";
                break;
            default:
                return;
        }
      
        int nameStartOffset = startOffset;
        int nameEndOffset = startOffset;
        int bodyStartOffset = startOffset;
        int bodyEndOffset = endOffset;
      
      
        // The opening delimiter is checked per kind; if it is missing, the name locator is empty
        // and the body starts at the token start.
        switch (documentToken.getToken())
        {
            case 23:
                if (endOffset - startOffset >= 3 && 
                    getBuffer().getChar(startOffset) == '<' &&
                    getBuffer().getChar(startOffset + 1) == '%' &&
                    getBuffer().getChar(startOffset + 2) == '!')
                {
                    nameStartOffset = startOffset + 1;
                    nameEndOffset = startOffset + 3;
                    bodyStartOffset = startOffset + 3;
                }
                break;      
            case 24:
                if (endOffset - startOffset >= 3 && 
                    getBuffer().getChar(startOffset) == '<' &&
                    getBuffer().getChar(startOffset + 1) == '%' &&
                    getBuffer().getChar(startOffset + 2) == '=')
                {
                    nameStartOffset = startOffset + 1;
                    nameEndOffset = startOffset + 3;
                    bodyStartOffset = startOffset + 3;
                }
                break;        
            case 22:
                if (endOffset - startOffset >= 2 && 
                    getBuffer().getChar(startOffset) == '<' &&
                    getBuffer().getChar(startOffset + 1) == '%')
                {
                    nameStartOffset = startOffset + 1;
                    nameEndOffset = startOffset + 2;
                    bodyStartOffset = startOffset + 2;
                }
                break;       
            default:
                return;
        }

        // The closing "%>" is searched for only in what follows the body start, so for "<%%>" the
        // opening "<%" is never counted: bodyStart is 2, bodyEnd becomes 2, and the empty body
        // produces no text callback.
        if (endOffset - bodyStartOffset >= 2 &&
            getBuffer().getChar(endOffset - 1) == '>' &&
            getBuffer().getChar(endOffset - 2) == '%')
        {
            bodyEndOffset = endOffset - 2;        
        }
        
        // Create an element locator.      
        SimpleLocator startTagLocator =
            getManager().createSimpleLocator(startOffset, nameEndOffset);
        ElementLocator elementLocator =
            getManager().createElementLocator(startTagLocator);
        elementLocator.setStartTagComplete(complete);

        // Create the element name. 
        ResolvedName elementName =
            new ResolvedName(name, namespaceDecls);
        proposedScope.setElementName(elementName);
        
        // Add the name locator
        SimpleLocator nameLocator =
            getManager().createSimpleLocator(nameStartOffset, nameEndOffset);
        elementLocator.setNameLocator(nameLocator);

        // Issue the start element event. 
        getHandler().handleStartElement(elementName, new AttributeDeclarations(),
                                        elementLocator);
        scopeStack.add(proposedScope);
  
        if (bodyStartOffset < bodyEndOffset) 
            parseText(bodyStartOffset, bodyEndOffset);
  
        int iter = scopeStack.size() - 1;
        DocumentScannerScope scriptingElementBodyScope =
                                (DocumentScannerScope)scopeStack.get(iter);
  
        // End document scanner scope and (air quotes) element.
        SimpleLocator endTagLocator =
            getManager().createSimpleLocator(endOffset - 2, endOffset);
        getHandler().handleEndElement(elementName, endTagLocator, true);
    
        // Remove the namespaces declared in this element from the namespace
        // table.
        namespaceDecls.
            removeNamespaceDeclarations(scriptingElementBodyScope.getNamespaceScope());
    
        // Remove the scope.
        scopeStack.remove(iter);      
    }
  
    /**
     * Chooses the namespace bound to the "jsp" prefix from the project's web application version:
     * 514 and 515 give the 1.0 DTD namespace, 516 gives 2.0, and 517 or any other value gives 2.1.
     */
    private NamespaceDeclaration _getDefaultNamespaceDeclaration()
    {
        String jspNamespace = "http://java.sun.com/products/jsp/dtd/jsp_2_1.dtd";
        
        int webAppVersion = WebAppUtils.getWebAppVersion (getContext ().getProject ());

        switch (webAppVersion) 
        {        
            case 514:
            case 515:
                jspNamespace = "http://java.sun.com/products/jsp/dtd/jsp_1_0.dtd";
                break;
            case 516:
                jspNamespace = "http://java.sun.com/products/jsp/dtd/jsp_2_0.dtd";
                break;
            case 517:
                jspNamespace = "http://java.sun.com/products/jsp/dtd/jsp_2_1.dtd";
                break;
        }
        
        return new NamespaceDeclaration(jspNamespace,
                                        "jsp",
                                        -1);
    }
    
    
    
    // ---------------------- Begin EntityResolver code ---------------------
    /**
     * Returns an array of characters that denote the start of an entity
     * reference. Inside attribute values these are '&' and '\\'.
     * @return The array of entity start characters.
     */
    protected char[] getEntityStartCharacters(boolean inAttributeValue)
    {
        // Outside attribute values the base set is used; inside them the two characters '&' and
        // '\\' start an entity.
        if (!inAttributeValue)
            return super.getEntityStartCharacters(inAttributeValue);
        
        return _defaultJSPEntityStartCharacters;
    }
    
    /**
     * Attempts to determine the index of an entity reference end based on its starting
     * index. In this case the entity reference can consist of
     * weird sequences according to the JSP spec. 
     * 
     * @param chars The characters to search
     * @param entityStartIndex Start of an entity
     * @return Index of the entity end, or -1 if none.
     */
    protected int findEntityEnd(char[] chars,
                                int entityStartIndex)
    {
        // When the base search finds no end and the reference starts with a backslash, the
        // reference is the backslash plus the next character: for "\\'" starting at 0 the end is
        // 1. The length check ensures that next character exists.
        int defaultEntityEndIndex = super.findEntityEnd(chars, entityStartIndex);
        
        if (defaultEntityEndIndex == -1 && chars[entityStartIndex] == '\\' && entityStartIndex + 1 < chars.length)
            return entityStartIndex + 1;
            
        return defaultEntityEndIndex;
    }

    /**
     * Processes an entity reference according to the JSP spec.
     * 
     * @param entityReference The entity reference to be processed.
     * @param inAttributeValue Whether the reference is inside an attribute value
     * @return The processed text, or the reference itself if it cannot be resolved
     */  
    protected String parseEntityReference(String entityReference, 
                                          boolean inAttributeValue)
    {

        // Inside an attribute value, a backslash followed by one of the six escapable characters
        // yields the rest of the reference, so "\\%" becomes "%"; any other backslash sequence is
        // returned as written.
        if (inAttributeValue && entityReference.charAt(0) == '\\')
        {
            for (int currentJSPCharIndex = 0; currentJSPCharIndex < _attributeJSPCharacters.length; ++currentJSPCharIndex)
            {
                if (entityReference.charAt(1) == _attributeJSPCharacters[currentJSPCharIndex])
                    return entityReference.substring(1);
            }
            return entityReference;
        }
        else
        {
            String replacementText = null;
            try 
            {
                // References not starting with '&' leave replacementText null and are returned
                // unchanged below.
                if (entityReference.charAt(0) == '&')
                {
                    // The leading '&' and the last character, normally ';', are stripped: "&quot;"
                    // becomes "quot".
                    String copy =
                        entityReference.substring(1, entityReference.length() - 1);

                    // "&#65;" gives 'A' and "&#x41;" also gives 'A'. Only a lowercase 'x' selects
                    // hex, and the result is cut to a single char. Bad digits throw and the
                    // reference is returned as written.
                    if (copy.charAt(0) == '#')
                    {
                        char aChar;
                        if (copy.charAt(1) == 'x')
                        {
                            copy = copy.substring(2);
                            aChar = (char) Integer.parseInt(copy, 16);
                        }
                        else
                        {
                            copy = copy.substring(1);
                            aChar = (char) Integer.parseInt(copy, 10);
                        }
                        replacementText = String.valueOf(aChar);
                    }
                    else
                    {
                        // super is called explicitly, so the base class's lookup handles named
                        // references here, not the override below.
                        replacementText = super.getEntityReplacementText(copy);
                    }
                }
            } catch (Exception e)
            {
                // It's ok here, it's just that the entity reference is not valid.
                replacementText = null;
            }
            
            // We still want to return something if there's an error. Otherwise we would be ignoring bad text in the document and
            // the user would not know.
            if (replacementText == null)
                replacementText = entityReference;
        
            return replacementText;
        }
    }
  
    /**
     * Returns the value of a predefined entity reference. 
     * @param entityReference The entity reference
     * @return The string representing its value, or null if none.
     */
    protected String getEntityReplacementText(String entityReference)
    {
        // Only the two entries in the table below resolve; any other name, and null, give null.
        String replacementText = null;
        if (entityReference != null)
            replacementText = (String)_predefinedJSPEntities.get(entityReference);
    
        return replacementText;
    }

    // ---------------------- End EntityResolver overrides -------------------
    
    
  private boolean _lastTokenIsDirective = false;
  
  /**
   * Set once in the constructor and used only for taglib directives.
   */
  private TagLibraryNamespaceResolver _nsResolver; 
  /**
   * Starts from the project setting and is updated by page and tag directives; parseTextAndEL
   * reads it for every text token.
   */
  private boolean _isELIgnored;
  private boolean _isScriptingInvalid;
  
  // Entities and other statics
  private static final HashMap _predefinedJSPEntities = new HashMap(13);
  /**
   * The table holds exactly two named entities, apos and quot.
   */
  static
  {
    // Built-in entity references. 
     _predefinedJSPEntities.put("apos", "\'");
     _predefinedJSPEntities.put("quot", "\"");
  }
  
  /**
   * Returned as the entity start set inside attribute values.
   */
  private static final char[] _defaultJSPEntityStartCharacters = new char[] 
                                                        {
                                                            '&',
                                                            '\\'
                                                        };

  
  /**
   * The characters a backslash may escape inside an attribute value; parseEntityReference compares
   * the character after the backslash against each one.
   */
  private static final char[] _attributeJSPCharacters = new char[] 
                                            {
                                              '\'',
                                              '\\',
                                              '&',
                                              '\"',
                                              '>',
                                              '%'                                            
                                            };  
}
