package oracle.jdevimpl.webapp.html;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.StringTokenizer;

import oracle.bali.xml.dom.buffer.locator.AttributeLocator;
import oracle.bali.xml.dom.buffer.locator.SimpleLocator;
import oracle.bali.xml.dom.buffer.parser.DocumentScanner;
import oracle.bali.xml.dom.buffer.parser.DocumentScannerScope;
import oracle.bali.xml.dom.buffer.parser.ElementDeclaration;
import oracle.bali.xml.dom.buffer.parser.NamespaceDeclaration;
import oracle.bali.xml.dom.buffer.parser.NamespaceDeclarations;
import oracle.bali.xml.dom.buffer.parser.ResolvedName;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.GrammarComponent;
import oracle.bali.xml.grammar.resolver.GrammarResolver;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.ide.Context;
import oracle.javatools.buffer.ReadTextBuffer;
import oracle.javatools.parser.Lexer;
import oracle.javatools.parser.LexerToken;
import oracle.javatools.parser.html.HTMLLexer;
import oracle.javatools.parser.html.TagLexer;
import oracle.jdeveloper.xml.dtd.grammar.Entity;
import oracle.jdevimpl.webapp.grammar.GrammarQueryUtil;
import oracle.jdevimpl.webapp.grammar.GrammarUtils;
import oracle.jdevimpl.webapp.metadata.MetadataExceptions;

/**
 * A subclass of the Bali DocumentScanner for HTML.  Provides handling from recovering from
 * common syntax errors in HTML syntax in order to generate the necessary callbacks. 
 *
 */
public class HtmlDocumentScanner extends DocumentScanner
{
    // HTML namespaces are normally declared via the DOCTYPE.  Since
    // the doctype might not be available to the parser, we include
    // a fixed declaration for the "" prefix in the built-in (i.e.
    // top-most scope) of the namespace table so that all html
    // element and attribute names default to this namespace.
    public static final NamespaceDeclaration HTML_NAMESPACE_DECL =
                                                  new NamespaceDeclaration(null, -1);

    // Reserved namespace for ignored attributes like unnamed
    public static final String IGNORED_NAMESPACE_PREFIX = "oracle_ignored_namespace";
    /**
     * The prefix must stay equal to the literal "oracle_ignored_namespace:" used when naming
     * embedded attributes.
     */
    public static final NamespaceDeclaration IGNORED_NAMESPACE_DECL =
                                                  new NamespaceDeclaration("http://xmlns.oracle.com/jdeveloper/xmlef/ignored",
                                                                           IGNORED_NAMESPACE_PREFIX,
                                                                           -1);
                                                                    


    public HtmlDocumentScanner(Context context, JDevXmlContext jdevXmlContext) 
    {
        // The casts to HTMLLexer and TagLexer throughout this class depend on these two lexer
        // types.
        super(new HTMLLexer(), new TagLexer());

        // Configure the document lexer to lex HTML, using the special lexing scripts
        // and stylesheet bodies as tokens.
        HTMLLexer htmlLexer = (HTMLLexer)getDocumentLexer();
        // Scripts and styles arrive as single tokens. parseScript and parseStyle switch
        // recognition off while reparsing and back on afterwards.
        htmlLexer.setRecognizeScripts(true);
        htmlLexer.setRecognizeStyles(true);

        // Configure the element lexer for HTML mode.  Ordinarily, all / symbols between
        // tokens are ignored.  HTML is sloppy, however, and may use the / as a token
        // terminator, such as in attribute value.  Here we indicate that the lexer
        // should always recognize slash as a symbol, instead of ignoring.
        TagLexer tagLexer = (TagLexer)getElementLexer();
        tagLexer.setRecognizeSlash(true);

        _context = context;
        _xmlContext = jdevXmlContext;
    }


    /** 
     * Method for subclasses to access the context
     */
    protected Context getContext() 
    {
        return _context;
    }


    /**
     * method to subclasses to access the XML context
     * this should pick up cached grammars, etc.
     */
    protected JDevXmlContext getXmlContext()
    {
        return _xmlContext;
    }


    /**
     * Returns null without an XML context. Grammar queries here pass that value on unchanged.
     */
    protected GrammarResolver getGrammarResolver()
    {
        if (_xmlContext != null)
        {
            return _xmlContext.getGrammarResolver();
        }

        return null;
    }


    /**
     * Returns null without an XML context. getElementDef then also returns null.
     */
    protected GrammarComponent getGrammarComponent(ResolvedName elementName)
    {
        if (_xmlContext != null)
        {
            XmlKey xmlkey =  ImmutableXmlKey.createElementKey(elementName.getNamespace(), 
                                                              elementName.getLocalName());
            return _xmlContext.getModel().getGrammarComponent(xmlkey);
        }
        
        return null;
    }
    

    /**
     * Implicit and empty-element ends are simulated at this token's start before the token itself
     * produces callbacks. This keeps end events ahead of the new content. parseScript and
     * parseStyle re-enter this method for their start tags.
     */
    protected boolean parseDocumentToken(LexerToken documentToken,
                NamespaceDeclarations namespaceDecls, List scopeStack)
    {
        boolean handledToken = true;
        int token = documentToken.getToken();

        // handle recovery around empty elements/implicit ends before
        // processing the current token
        handleEmptyElement(documentToken, namespaceDecls, scopeStack);

        switch (token)
        {
            // Code 0 is accepted without callbacks and reports handled. preProcessElement also
            // stops scanning on code 0.
            case 0:
                break;
            case 11:
                {
                    // Determine if this HTML tag token is complete, i.e. does it
                    // have a closing > to pass as an arg to parseElement?  The
                    // typical case where this is incomplete (i.e. false) is when
                    // the tag hasn't yet been completely typed in the document.
                    boolean complete = _determineIfComplete(documentToken);
                    parseElement(documentToken, namespaceDecls, scopeStack, complete);
                }
                break;
            case 12:
                parseComment(documentToken);
                break;
            case 13:
                // Scripts and styles are always passed as complete.
                parseScript(documentToken, namespaceDecls, scopeStack, true);
                break;
            case 14:
                parseStyle(documentToken, namespaceDecls, scopeStack, true);
                break;
            case 15:
                parseText(documentToken);
                break;
            case 16:
                parseDocumentType(documentToken, namespaceDecls, scopeStack);
                break;
            case 17:
                parsePI(documentToken);
                break;
            default:
                handledToken = false;
        }

        // Updated for every token, including those not handled. The same goes for the
        // unnamed-attribute reset that follows.
        previousPosition = documentToken.getEndOffset();

        // reset the unnamed attribute index after each document token
        _UnNamedIndex = 0;
        
        return handledToken;
    }


    protected boolean parseElementToken(LexerToken elementToken,
               ElementDeclaration elementDecl, NamespaceDeclarations namespaceDecls,
               DocumentScannerScope proposedScope, int startOffset, int endOffset)
    {
        boolean handledToken = true;

        switch (elementToken.getToken())
        {
            case 11:
                parseElementName(elementToken, elementDecl,
                                 namespaceDecls, proposedScope, startOffset,
                                 endOffset);
                break;
            case 21:
                parseAttributeName(elementToken, elementDecl,
                                   namespaceDecls, proposedScope, startOffset,
                                   endOffset);
                break;
            case 22:
                parseAttributeValue(elementToken, elementDecl,
                                   namespaceDecls, proposedScope, startOffset,
                                   endOffset);
                break;
            case 23:
                parseAttributeNameEmbedded(elementToken, elementDecl, namespaceDecls, proposedScope, startOffset, endOffset);
                break;
            case 24:
                parseAttributeValueEmbedded(elementToken, elementDecl, namespaceDecls, proposedScope, startOffset, endOffset);
                break;
            case 31:
                parseSymbol(elementToken, elementDecl,
                            namespaceDecls, proposedScope, startOffset,
                            endOffset);
                break;
            default:
                handledToken = false;
        }

        return handledToken;
    }

    /** Overriden to initialize the scanner state for HTML documents */
    @Override
    protected void initializeScannerState() 
    {
        super.initializeScannerState();

        // -1 means no caret, and the lexer is left as is. cleanupScannerState always resets it to
        // -1.
        int caretPosition = getCaretPosition();
        
        if (caretPosition != -1)
        {
            // setup the document lexer for caret position to use.
            Lexer documentLexer = getDocumentLexer();
            ((HTMLLexer)documentLexer).setCaretPosition(caretPosition);
        }
    }

    /** Overriden to cleanup the scanner state for HTML documents */
    @Override
    protected void cleanupScannerState() 
    {
        // ensure the lexer isn't left in a caret position support
        // mode when the scanning is finished.
        Lexer documentLexer = getDocumentLexer();
        ((HTMLLexer)documentLexer).setCaretPosition(-1);

        // call superclass for normal cleanup
        super.cleanupScannerState();

        // Runs after the superclass cleanup, so a doctype recorded during the scan, whether real
        // or simulated for frameset, is applied once the scan is finished.
        _processDocumentType();
    }

    
    /**
     * @see oracle.bali.xml.dom.buffer.parser.DocumentScanner#addBuiltInNamespaceDeclarations
     */
    protected void addBuiltInNamespaceDeclarations(NamespaceDeclarations namespaceDecls)
    {
        // load the HTML prefixes
        loadHtmlBuiltInNamespaceDeclarations(namespaceDecls);
    }


    /**
     * @see oracle.bali.xml.dom.buffer.parser.DocumentScanner#findNameOrValueTokenEnd
     */
    protected int findNameOrValueTokenEnd(Lexer elementLexer)
    {
        int tokenEnd;

        // method of recovering from bad attribute values that are missing starting delimiter
        // e.g. <font size=+1>       
        // in this case, skipNameOrValue may throw an IndexOutOfBoundsException;
        // we catch that and return the length of the buffer as our value.
        try
        {

            // don't allow partial tokens
            tokenEnd = ((TagLexer)elementLexer).skipNameOrValue(true);
        }
        catch(IndexOutOfBoundsException e)
        {
            tokenEnd = getBuffer().getLength();
        }

        return tokenEnd;
    }

    /**
     * Attempt to recover for recognizing and handling embedded HTML elements
     * that have implicit or explicit termination. For example:
     *
     * <table>
     *   <tr><td><td></td></tr>
     * </table>
     * end detected before close of <td> element.
     *
     * <table>
     * <tr>
     *   <td><tr><td></td></tr>
     * </table>
     * end detected before close of <td> element.
     *
     * @param documentToken current token
     * @param namespaceDecls namespace decls for current scanning
     * @param scopeStack element stack for current scanning
     */
    protected void handleEmptyElement(LexerToken documentToken, NamespaceDeclarations namespaceDecls, List scopeStack)
    {
        int token = documentToken.getToken();

        // if the start token is an element name, we don't need to do
        // anything here, the parseElement() method will handle it.
        if (token == 11) return;
        
        // Only scopes above index 0 can yield a definition. An empty top element, for example a br
        // followed by text, is ended at the start of this token.
        ElementDef elementDefFromStack = getElementDefFromScopeStack(scopeStack);
        
        if (elementDefFromStack != null) 
        {
            simulateEndEmptyElement(namespaceDecls, scopeStack, elementDefFromStack,
                                    documentToken.getStartOffset());
        }
        else
        {
            // cope with xml prefixes floating around without tags under frameset
            int iter = scopeStack.size() - 1;
            String elementName = null;

            if (iter > 0)
            {
                elementName = ((DocumentScannerScope)scopeStack.get(iter)).getElementName().getRawName();
            
                // Handles an "xml" element with no grammar definition on top of the stack by
                // ending it at this token's start, using the same target index as an empty
                // element.
                if ("xml".equals(elementName))
                {
                    simulateEndElements(namespaceDecls, scopeStack, iter - 1, documentToken.getStartOffset());
                }
            }
        }
    }

       

    /**
     * Only records the doctype. It is applied after scanning, in cleanupScannerState. The
     * parameter order here is systemID then publicID, the reverse of handleDocumentType.
     * rootElement must be non-null.
     */
    protected void processDocumentType(NamespaceDeclarations namespaceDecls,  
                                       DocumentScannerScope proposedScope, 
                                       ResolvedName rootElement, 
                                       String systemID, String publicID, String inlineDTD,
                                       SimpleLocator locator)
    {
        if (_docTypeDefinition == null)
        {
            _docTypeDefinition = new docTypeDefinition();
        }

        _docTypeDefinition.publicID = publicID;
        _docTypeDefinition.systemID = systemID;
        _docTypeDefinition.rootElementName = rootElement.getRawName();
        _docTypeDefinition.inlineDTD = inlineDTD;
    }


    /**
     * HTML Define a default doctype system ID if none exists, then record
     * the doc type so it can be applied once scanning is finished.
     * @param namespaceDecls
     * @param proposedScope
     * @param rootElement
     * @param publicID
     * @param systemID
     * @param inlineDTD
     * @param locator
     */
    @Override
    protected void handleDocumentType(NamespaceDeclarations namespaceDecls,  
                                      DocumentScannerScope proposedScope, 
                                      ResolvedName rootElement, 
                                      String publicID, String systemID, String inlineDTD,
                                      SimpleLocator locator)
    {
        // With the default filled in, a doctype lacking a system ID still fails the "frameset"
        // test in preProcessElement. A later frameset or frame tag then records the simulated
        // frameset doctype over it.
        if (systemID == null)
        {
            systemID= "http://www.w3.org/TR/html4/loose.dtd";
        }
        
        // The superclass receives the defaulted system ID before the doctype is recorded.
        super.handleDocumentType(namespaceDecls, proposedScope, rootElement, 
                                 publicID, systemID, inlineDTD, locator);
    
        processDocumentType(namespaceDecls, proposedScope, rootElement, 
                            systemID, publicID, inlineDTD, locator);
    }
    

    /**
     * The locator is created before trimming, so it spans the whole token, delimiters included.
     * For "<?a b?>" the scanned range shrinks to "a b". target is null when nothing follows "<?".
     * data is "" when no second token exists.
     */
    protected void parsePI(LexerToken documentToken)
    {
        int startOffset = documentToken.getStartOffset();
        int endOffset = documentToken.getEndOffset();
        ReadTextBuffer buffer = getBuffer();

        SimpleLocator locator = getManager().createSimpleLocator(startOffset, endOffset);

        // skip the leading "<?" and strip a trailing "?>" or ">" if present
        startOffset += 2;
        // A trailing '?' is dropped only after a trailing '>', so an unterminated "<?a?" keeps its
        // '?'.
        if (endOffset - startOffset >= 1 && buffer.getChar(endOffset-1) == '>')
        {
            endOffset--;

            if (endOffset - startOffset >= 1 && buffer.getChar(endOffset-1) == '?')
            {
                endOffset--;
            }
        }


        String target = null;
        int targetEndOffset = findTokenEnd(startOffset, endOffset);
        if (targetEndOffset - startOffset > 0)
        {
            target = getStringValue(startOffset, targetEndOffset);
        }

        String data = "";
        int dataStartOffset = findNextTokenStart(targetEndOffset, endOffset);
        if (dataStartOffset != -1 && endOffset - dataStartOffset > 0)
        {
            data = getStringValue(dataStartOffset, endOffset);
        }
        
        getHandler().handleProcessingInstruction(target, data, locator);
    }

    
    /**
     * Names with no namespace are always treated as case-insensitive. When there is no XML context
     * and the namespace is non-null, names are treated as case-sensitive. The result is stored in
     * elementCaseSensitiveNs, which later attribute names read.
     */
    protected void updateCaseSensitivity(String rawName, NamespaceDeclarations namespaceDecls)
    {
        ResolvedName temp = new ResolvedName(rawName, namespaceDecls);
        boolean caseSensitive = (getXmlContext() == null) ? true :
                                GrammarUtils.areNamesCaseSensitive(getXmlContext().getGrammarResolver(), 
                                                                   temp.getNamespace());
        elementCaseSensitiveNs = (temp.getNamespace() == null) ? false : caseSensitive;
    }


    /**
     * Element names are lowercased unless their namespace is case-sensitive, so "TABLE" becomes
     * "table". Unprefixed attribute names reuse the setting from the most recent element-name
     * resolution, so an element's name must be resolved before its attributes. Prefixed attributes
     * use their own namespace's setting.
     */
    @Override
    protected ResolvedName createResolvedName(String rawName, NamespaceDeclarations namespaceDecls, 
                                              boolean attributeName) 
    {
        // A null name goes to the superclass unchanged.
        if (rawName == null)
        {
            return super.createResolvedName(rawName, namespaceDecls, attributeName);
        }

        if (!attributeName)
        {
            updateCaseSensitivity(rawName, namespaceDecls);

            return new ResolvedName(elementCaseSensitiveNs ? rawName : rawName.toLowerCase(),
                                    namespaceDecls, attributeName);
        }
        else 
        {           
            // No prefixes...
            if (rawName.indexOf(':') == -1)
            {
              return new ResolvedName(elementCaseSensitiveNs ? rawName : rawName.toLowerCase(),
                                      namespaceDecls, attributeName);
            }
            else
            {
                // started with prefix...

                // work up to decide case sensitivity for prefixed names
                ResolvedName temp = new ResolvedName(rawName, namespaceDecls, true);
                boolean attributeCaseSensitiveNs = (getXmlContext() == null) ? true :
                                           GrammarUtils.areNamesCaseSensitive(getXmlContext().getGrammarResolver(),
                                                                              temp.getNamespace());

                return new ResolvedName(attributeCaseSensitiveNs ? rawName : rawName.toLowerCase(),
                                        namespaceDecls, attributeName);
            }
        }
    }



    /**
      * Add HTML-specific functionality to our commit processing:
      * html allows attributes wihout values, so we will do a commit for this case here...
      */
    @Override
    protected void commitCurrentAttribute(ElementDeclaration elementDecl,
                                          NamespaceDeclarations namespaceDecls,
                                          DocumentScannerScope scannerScope)
    {
        // A valueless attribute gets its own name as its value, so "<input checked>" commits
        // checked="checked".
        if (elementDecl.getCurrentAttributeValue() == null)
        {
            elementDecl.setCurrentAttributeValue(elementDecl.getCurrentAttributeName());
        }

        super.commitCurrentAttribute(elementDecl, namespaceDecls, scannerScope);
    }


    /**
      * Add HTML-specific parsing for entity resolution. If no value is found
      * from the superclass, try to fill in using the grammar's entities.
      */
    @Override
    protected String getEntityReplacementText(String entityReference)
    {
        // The superclass result wins. Grammar entities are consulted only when it returns null for
        // a non-null reference.
        String replacementText = super.getEntityReplacementText(entityReference);
        
        if (entityReference != null && replacementText == null)
        {
            GrammarResolver resolver = getGrammarResolver();
            Entity xmlEntity = GrammarUtils.getEntity(resolver, null, entityReference);
            
            if (xmlEntity != null) 
            {
                replacementText = xmlEntity.getValue();
            }
        }

        return replacementText;
    }

 
   /**
     * Loads a set of namespace declarations for the "built-in" portion
     * of the HTML specification.
     * @param namespaceDecls namespace declarations to modify
     *
     */
    final protected void loadHtmlBuiltInNamespaceDeclarations(NamespaceDeclarations namespaceDecls)
    {
        // add default html prefix (technically, the prefix declared for
        // HTML shouldn't matter since when occurs as default and unprefixed.
        namespaceDecls.addNamespaceDeclaration(HTML_NAMESPACE_DECL);

        // Add our namespace for our "special" namespace for all the
        // wierd HTML-stuff that we ignore.
        namespaceDecls.addNamespaceDeclaration(IGNORED_NAMESPACE_DECL);
    }

    
    /**
     * Method to handle parsing/scanning of a found HTML styleshet entity.
     * @param documentToken tag token (<style>) that was previously lexed
     * @param namespaceDecls namespace decls
     * @param scopeStack current scanner state
     * @param complete true if HTML element is complete (typed properly)
     */
    final protected void parseStyle(LexerToken documentToken, NamespaceDeclarations namespaceDecls,
                                    List scopeStack, boolean complete)
    {
        // Start and end offsets are captured before documentToken is overwritten by lex() below.
        int elementStartOffset = documentToken.getStartOffset();
        int elementEndOffset = documentToken.getEndOffset();
        HTMLLexer documentLexer = (HTMLLexer)getDocumentLexer();
        
        // turn off my recognition of style block bodies while parsing the <style> element.
        // this ensures we don't accidentally recognize the <style> tag or it's attributes as
        // a /stylesheet body.
        documentLexer.setRecognizeStyles(false);

        // rewind back to the beginning of the element so that we can re-parse it as an
        // element
        documentLexer.setPosition(elementStartOffset);
        documentLexer.lex(documentToken); // this should return T_LIT_TAG
        // This re-entrant call runs implicit-end recovery and, through parseElement, pushes the
        // scope that the end-element step pops below.
        parseDocumentToken(documentToken, namespaceDecls, scopeStack);

        {
            // parse text in between start and ending tags if available
            int startOffset = documentToken.getEndOffset();
            // The last 8 characters of the token are taken as the end tag. If the token is too
            // short to leave a body, no text is parsed.
            int endOffset = elementEndOffset - 8;
            if (startOffset < endOffset)
            {
                parseText(startOffset, endOffset);
            }
        }
        
        {
            // handle end element
            int startOffset = elementEndOffset - 8;
            int endOffset = elementEndOffset;
            SimpleLocator tagLocator = getManager().createSimpleLocator(startOffset, endOffset);
        
            int iter = scopeStack.size() - 1;
            // The top of the stack must be the scope pushed by the re-entrant parse of the start
            // tag. The end element, the namespace pop and the scope pop all depend on it.
            DocumentScannerScope scriptScope = (DocumentScannerScope)scopeStack.get(iter);
            getHandler().handleEndElement(scriptScope.getElementName(), tagLocator, true);

            // we manually pushed namespace declarations on parseElement and now we must pop them
            namespaceDecls.removeNamespaceDeclarations(scriptScope.getNamespaceScope());
            
            // we manually pushed scope on parseElement and now we must pop it 
            scopeStack.remove(iter);
        }

        // turn document lexer back on!
        documentLexer.setPosition(elementEndOffset);
        // Repositioning to the token end before restoring style recognition lets the next lex
        // resume after the whole element.
        documentLexer.setRecognizeStyles(true);
    }


    /**
     * Method to handle parsing/scanning of a found HTML scripting entity. 
     * @param documentToken tag token (<script>) that was previously lexed
     * @param namespaceDecls namespace decls
     * @param scopeStack current scanner state
     * @param complete true if HTML element is complete (typed properly)
     */
    final protected void parseScript(LexerToken documentToken, NamespaceDeclarations namespaceDecls,
                                     List scopeStack, boolean complete)
    {
        // Unlike parseStyle, the body and end tag are located by scanning the buffer, not by
        // trusting the token end. The start offset and end offset are captured first because lex()
        // below overwrites documentToken.
        int elementStartOffset = documentToken.getStartOffset();
        int elementEndOffset = documentToken.getEndOffset();
        HTMLLexer documentLexer = (HTMLLexer)getDocumentLexer();
        
        // turn off my recognition of scripts while parsing the <script> tab.
        // this ensures we don't accidentally recognize our tag as a source block.
        documentLexer.setRecognizeScripts(false);

        // rewind back to the beginning of the element so that we can re-parse it as an
        // element
        documentLexer.setPosition(elementStartOffset);
        documentLexer.lex(documentToken); // this should return T_LIT_TAG
        parseDocumentToken(documentToken, namespaceDecls, scopeStack);

        int bodyStartOffset = elementStartOffset;
        
        int eof = getBuffer().getLength();
        char c;
        // The search for '>' starts 7 characters past the element start. If no '>' follows,
        // bodyStartOffset stays at the element start.
        for (int startIndex = elementStartOffset + 7; startIndex < eof; startIndex++)
        {
            c = getBuffer().getChar(startIndex);
            if (c == '>')
            {
                bodyStartOffset = startIndex + 1;
                break;
            }
        }

        int bodyEndOffset = elementEndOffset;
        
        // The bound keeps the whole candidate end tag inside the buffer. With a buffer length of
        // 20, the last index tried is 11, covering characters 11 through 19.
        for (int index = elementStartOffset + 7; index + _SCRIPT_END.length() - 1 < eof; index++)
        {
            c = getBuffer().getChar(index);
            if (c == '<') 
            {
                // The range passed is always exactly _SCRIPT_END.length() long, so the length
                // guard in isScriptEnd always passes from here.
                boolean endTag = isScriptEnd(index, index + _SCRIPT_END.length());
                if (endTag)
                {
                    bodyEndOffset = index;
                    break;
                }
            }
        }
        
        {
            // parse text in between start and ending tags if available
            int startOffset = bodyStartOffset;
            int endOffset = bodyEndOffset;
            if (bodyStartOffset < bodyEndOffset)
            {
                parseText(startOffset, endOffset);
            }
        }
        
        {
            // handle end element
            int iter = scopeStack.size() - 1;
            
            DocumentScannerScope scriptingElementBodyScope = (DocumentScannerScope)scopeStack.get(iter);
            
            // create a locator for our best guess at the position of the End Element tag
            SimpleLocator endTagLocator = getManager().createSimpleLocator(bodyEndOffset, bodyEndOffset + 9);
            
            getHandler().handleEndElement(scriptingElementBodyScope.getElementName(), 
                                          endTagLocator, true);

            // we manually pushed namespace declarations on parseElement and now we must pop them
            namespaceDecls.removeNamespaceDeclarations(scriptingElementBodyScope.getNamespaceScope());
            
            // we manually pushed scope on parseElement and now we must pop it 
            scopeStack.remove(iter);
        }

        // turn document lexer back on!
        getDocumentLexer().setPosition(bodyEndOffset + 9);
        // Script recognition is restored only after the lexer has been moved past the end tag, so
        // the body is not lexed again as a script block.
        documentLexer.setRecognizeScripts(true);
    }

    /**
     * Method to handle the indirect checking whether the current string
     * spanning the given positions in the document,and was lexed as a 
     * body of source code, is really a form of a closing of the 
     * /script end-tag.
     * @param startOffset is starting offset of possible "</script>" body in document
     * @param endOffset is ending offset of possible "</script>" body in document
     * @return true if the current string is really a form of /script end-tag.
     */
    private boolean isScriptEnd(int startOffset, int endOffset)
    {
        // Matching ignores case, so "</SCRIPT>" ends the body, while "</script >" with a space
        // does not.
        if (endOffset - startOffset != _SCRIPT_END.length())
        { 
            return false;
        }
        
        // The second argument of getString is a length, not an end offset.
        String text = getBuffer().getString(startOffset, endOffset - startOffset);
        if (text.compareToIgnoreCase(_SCRIPT_END) == 0)
        {
            return true;
        }
        
        return false;
    }


    /**
     * Handles an embedded token (such as <% %>) in attribute-name position by
     * recording it as an unnamed attribute in the ignored namespace.
     */

    protected void parseAttributeNameEmbedded(LexerToken elementToken, 
                                              ElementDeclaration elementDecl,
                                              NamespaceDeclarations namespaceDecls, 
                                              DocumentScannerScope proposedScope, 
                                              int startOffset, int endOffset)
    {
        //  Tokens like <% %> are turned into attribute names for HTML.  In
        // rare instances a name will not have an attribute name if it is the very
        // first thing in the tag.
        
        // commit the current attribute
        if (elementDecl.getCurrentAttributeName() != null)
        {
            // A pending attribute is committed first so the generated name does not replace it.
            commitCurrentAttribute(elementDecl, namespaceDecls, proposedScope);
        }
        
        // Names run "UnNamed", "UnNamed1", "UnNamed2" and so on within one document token. For
        // example, "<a <%=x%> <%=y%>>" yields UnNamed and UnNamed1. The counter is reset after
        // every document token.
        String unNamed = 
          _UnNamedIndex == 0 ? "UnNamed" : "UnNamed" + _UnNamedIndex;
        _UnNamedIndex++;                            
        
        // Note that we need to use the ignored namespace, which is
        // defined precisely to handle these types of embedded attributes
        // like <%= bar %>
        elementDecl.setCurrentAttributeName("oracle_ignored_namespace:"+unNamed);
 
        elementDecl.setCurrentAttributeValue(null);
        
        // Zero-width at the token start, since no real name text exists for this attribute.
        SimpleLocator attrNameLocator = 
            getManager().createSimpleLocator(startOffset, startOffset);
        AttributeLocator attributeLocator = 
            getManager().createAttributeLocator(attrNameLocator);
        elementDecl.setCurrentAttributeLocator(attributeLocator);
        
        // The value covers the whole embedded span and is set so the attribute looks complete when
        // committed.
        String attributeValue = 
            parseAttributeValue(attributeLocator, startOffset, endOffset);
        
        // I'm doing this so the attribute in question looks well-formed.
        elementDecl.setCurrentAttributeValue(attributeValue);
    }

    /**
      * Override default behavior to avoid namespace processing
      * The XML spec prohibits embedded content within attribute names, such
      * as <% %>, but HTML doesn't suffer these problems.
      * This method also needed to be changed since we changed the
      * attribute name processing above, for the same reason.
      */
    protected void parseAttributeValueEmbedded(LexerToken elementToken, 
                                               ElementDeclaration elementDecl,
                                               NamespaceDeclarations namespaceDecls, 
                                               DocumentScannerScope proposedScope, 
                                               int startOffset, int endOffset)
    {
        // the attribute locator was created by a preceding attribute embedded token
        AttributeLocator attributeLocator =
            elementDecl.getCurrentAttributeLocator(); 
        
        String attributeValue = 
            parseAttributeValue(attributeLocator, startOffset, endOffset);

        elementDecl.setCurrentAttributeValue(attributeValue);
    }

        
    /**
     * Scans the tokens of an element start tag ahead of parsing it and
     * simulates the ends of elements that the new element implicitly closes.
     * @param documentToken
     * @param namespaceDecls
     * @param scopeStack
     * @param complete whether the element that the caller believes starts here
     * is complete, that is, closed with a ">".  If not, then we may be parsing
     * a token from a line still in the process of being typed, so should not
     * be handled as if part of finished element.
         */
    protected void preProcessElement(LexerToken documentToken, NamespaceDeclarations namespaceDecls, List scopeStack,
                                     boolean complete)
    {
        // Scans the tag with the element lexer ahead of parsing. The lexer is rewound to the
        // element start afterwards, so the real parse sees the tag from its beginning.
        int elementStartOffset = documentToken.getStartOffset();
        int elementEndOffset = documentToken.getEndOffset();
        TagLexer elementLexer = (TagLexer)getElementLexer();
        LexerToken elementToken = elementLexer.createLexerToken();

        elementLexer.setPosition(elementStartOffset);
        elementLexer.lex(elementToken);
        int startOffset = 0;
        int endOffset = 0;
        int tokenValue = 0;
        
        // Scanning stops at the first token past the element end, at code 0, or at the first '/'
        // symbol, so only names before a slash can trigger recovery.
        while (elementToken.getEndOffset() <= elementEndOffset &&
               elementToken.getToken() != 0)
        {
            tokenValue = elementToken.getToken();
            startOffset = elementToken.getStartOffset();
            endOffset = elementToken.getEndOffset();
            boolean foundSlash = false;
            
            switch (tokenValue)
            {
                case 11:
                    // create possible resolved name and elementDef
                    ResolvedName elementName = createResolvedName(getStringValue(startOffset, endOffset), namespaceDecls, false);
                    // This can be null when the grammar lacks the name or there is no XML context.
                    // Only the empty-element check runs in that case.
                    ElementDef elementDef = getElementDef(elementName);
                    
                    // handle <frameset> element -- unique from other elements as children must be 
                    // declared prior to knowledge of frameset
                    if (elementName != null && ("frameset".equalsIgnoreCase(elementName.getRawName()) || "frame".equalsIgnoreCase(elementName.getRawName())))
                    {
                        boolean shouldSimulateFramesetDocType = true;
                        
                        // check for "frameset" docType
                        if (_docTypeDefinition != null && _docTypeDefinition.systemID != null && _docTypeDefinition.systemID.indexOf("frameset") != -1)
                        {
                            shouldSimulateFramesetDocType = false;
                        }
                        
                        if (shouldSimulateFramesetDocType)
                        {
                           // simulate a docType of frameset to bootstrap grammar and properly handle <frame> element
                           _simulateFramesetDocType(namespaceDecls, scopeStack, startOffset);
                        }                        
                      
                        if (elementDef == null)
                        {
                            // the element def is derived by the namespace declarations of the element. elementDef based on e.g. <frameset should be recomputed.
                            // this is because doc type declaration probably not set when the initial elementName computed
                            elementName = createResolvedName(getStringValue(startOffset, endOffset), namespaceDecls, false);
                            elementDef = getElementDef(elementName);
                        }
                    }

                    ElementDef elementDefFromStack = getElementDefFromScopeStack(scopeStack);
                   
                    if (elementDefFromStack != null)
                    {
                        // Recovery is tried in a fixed order: empty top element first, then
                        // implicit ends, then explicit ends. The last two run only when the new
                        // element has a grammar definition. Every simulated end is placed at the
                        // new tag's start offset.
                        boolean handledUseCase = simulateEndEmptyElement(namespaceDecls, scopeStack, elementDefFromStack,
                                                                         elementStartOffset);
                   
                        if (!handledUseCase && elementDef != null)  
                        {                          
                            handledUseCase = simulateEndImplicitElement(namespaceDecls,scopeStack,elementDefFromStack,elementDef, 
                                                                        elementStartOffset);
                           
                            if (!handledUseCase)
                            {
                              handledUseCase = simulateEndExplicitElement(namespaceDecls,scopeStack,elementDefFromStack,elementDef, 
                                                                        elementStartOffset);
                            } 
                        } 
                    }
                    
                    break;
                    
                case 31:
                    // a "/" symbol stops the scan of this tag
                    char c = getBuffer().getChar(startOffset);
                    if (c == '/')
                    {
                        foundSlash = true;
                    }
                    break;
            }
            
            if (foundSlash)
            {
                break;
            }
            
            elementLexer.lex(elementToken);
        }
        
        // Leaves the element lexer where the caller expects to start parsing this tag.
        elementLexer.setPosition(elementStartOffset);
    }

    /**
     * Method for create/obtaining an elementdef for the given element
     * @param elementName
     * @return elementDef for the given element
     */
    protected ElementDef getElementDef(ResolvedName elementName)
    {
       if (elementName == null)
       {
           return null;
       }
       
       if (elementName.getLocalName() == null)
       {
           return null;
       }
       
       GrammarComponent grammarComponent = getGrammarComponent(elementName);
       
       // Only ElementDef components are returned. Any other grammar component gives null.
       if (grammarComponent != null && grammarComponent instanceof ElementDef)
       {
           return (ElementDef)grammarComponent;
       }
       
       return null;
    }

    /**
     * Method for create/obtaining an elementDef from the current scope stack.
     * @param scopeStack
     * @return elementDef for current scope
     */
    protected ElementDef getElementDefFromScopeStack(List scopeStack)
    {
       int iter = scopeStack.size() - 1;
       return getElementDefFromScopeStack(scopeStack, iter);
    }
    
    /**
     * Method for create/obtaining an elementDef from the current scope stack.
     * @param scopeStack
     * @param iter is index into scopeStack
     * @return elementDef for current scope
     */
    protected ElementDef getElementDefFromScopeStack(List scopeStack, int iter)
    {
       // Index 0 never yields a definition, so recovery never ends the bottom scope.
       return (iter > 0) ? getElementDef(((DocumentScannerScope)scopeStack.get(iter)).getElementName()) : null;
    }
    
    /**
     * Method for recovering from empty elements
     * @param namespaceDecls
     * @param scopeStack
     * @param elementDefFromStack
     * @return true if detected an empty element
     */
    protected boolean simulateEndEmptyElement(NamespaceDeclarations namespaceDecls, List scopeStack, ElementDef elementDefFromStack, int offset)
    {
       // Only the top scope is examined. If its content model is empty, it is ended at the given
       // offset and true is returned.
       int iter = scopeStack.size() - 1;
       
       if (GrammarQueryUtil.isEmpty(elementDefFromStack))
       {
           simulateEndElements(namespaceDecls, scopeStack, iter - 1, offset);
           return true;
       }
       
       return false;
    }
    
    /**
     * Method for recovering from implicit elements
     * @param namespaceDecls
     * @param scopeStack
     * @param elementDefFromStack
     * @param elementDef
     * @return true if detected an implicit element
     */
    protected boolean simulateEndImplicitElement(NamespaceDeclarations namespaceDecls, List scopeStack, ElementDef elementDefFromStack, ElementDef elementDef, int offset)
    {
       // Keeps ending the top scope while three things hold: no metadata exception applies, its
       // end tag is optional, and it cannot hold the new element at any depth. For example, with a
       // grammar where p's end tag is optional and p cannot contain p, "<p>a<p>" ends the first p
       // at the second tag's start.
       boolean handledUseCase = false;
       int iter = scopeStack.size() - 1;
       
       while (true)
       {
           if (!_metadataException(elementDefFromStack, elementDef) && 
                !_isEndTagRequired(elementDefFromStack) &&
                !_canBeAncestor(elementDefFromStack, elementDef))     
           {
              simulateEndElements(namespaceDecls, scopeStack, iter - 1, offset);
              handledUseCase = true;
              elementDefFromStack = getElementDefFromScopeStack(scopeStack);
              // The loop stops once the top has no ElementDef, which always happens at index 0, so
              // the bottom scope is never ended here.
              if (elementDefFromStack == null)
              {
                  break;
              }
              iter = scopeStack.size() - 1;
           }
           else         
           {
              break;
           }
       }
       
       return handledUseCase;
    }
    
    /**
     * Method for recovering from explicit elements
     * @param namespaceDecls
     * @param scopeStack
     * @param elementDefFromStack
     * @param elementDef
     * @return true if detected an explicit element
     */
    protected boolean simulateEndExplicitElement(NamespaceDeclarations namespaceDecls, List scopeStack, ElementDef elementDefFromStack, ElementDef elementDef, int offset)
    {
       boolean handledUseCase = false;
       int iter = scopeStack.size() - 1;

       // This compares scope objects by reference. Only the exact scope left on top by the last
       // explicit recovery is skipped. An equal but different scope is not.
       if (_skipSimulateEndExplicitElement == (DocumentScannerScope)scopeStack.get(iter))
       {
           // recognize case where embedded explicit. For instance, for 
           // <b><b>
           // and then the lexer looks for the second element, and will find it and match
           // the patterns for explicit ends. If this condition isn't 
           // handled, a parse end will result.
           handledUseCase = true;
       }
       else
       {
           // Counts how many scopes must end before the new element fits. It returns 0 if the top
           // can hold it directly or a metadata exception allows it. If the top's end tag is
           // optional, it returns one more than the count for the scope below. Otherwise it
           // returns -1. For example, take a stack ending A, B, C where C and B have optional end
           // tags and cannot hold the new element but A can: the count is 2, and ends are
           // simulated down to index iter - 2.
           int simulatedEnds = _getCountOfSimulatedEnds(namespaceDecls, scopeStack, elementDefFromStack, iter, elementDef);
           
           if (simulatedEnds > 0)
           {
              simulateEndElements(namespaceDecls, scopeStack, iter - simulatedEnds, offset);
              handledUseCase = true;
              elementDefFromStack = getElementDefFromScopeStack(scopeStack);
              iter = scopeStack.size() - 1;
           
              // Remembers the new top so that the next explicit check against the same scope
              // reports handled instead of ending more scopes.
              _skipSimulateEndExplicitElement = (DocumentScannerScope)scopeStack.get(iter);
           }
       }
       
       return handledUseCase;
    }
    
    /**
     * Method detects or determines whether the <HTML TAG is complete
     * @param htmlTagToken is currently detected HTML element's token
     * @return true if <HTML TAG is complete
     */
    private boolean _determineIfComplete(LexerToken htmlTagToken)
    {
        // Complete means at least 2 characters ending in '>'. "<>" counts as complete, while "<a"
        // does not.
        boolean complete = false;

        // Determine if this HTML tag token is complete, i.e. does it
        // have a closing > to pass as an arg to parseElement?  The
        // typical case where this is incomplete (i.e. false) is when
        // the tag hasn't yet been completely typed in the document.
        int startOffset = htmlTagToken.getStartOffset();
        int endOffset = htmlTagToken.getEndOffset();
        int length = endOffset - startOffset;

        if (length >= 2)
        {
            char c = getBuffer().getChar(endOffset-1);

            if (c == '>')
            {
                complete = true;
            }
        }
        
        return complete;
    }

    /**
     * Method for getting the count of proper number of simulated end elements
     * @param namespaceDecls
     * @param scopeStack
     * @param elementDefFromStack
     * @param elementDefStackIndex
     * @param elementDef
     * @return proper number of simulated end elements, 0 for valid
     */
    private int _getCountOfSimulatedEnds(NamespaceDeclarations namespaceDecls, List scopeStack, ElementDef elementDefFromStack, int elementDefStackIndex, ElementDef elementDef)
    {
        // A match at this level ends the recursion with 0. A parent answer of -1 makes the whole
        // count -1, so nothing is ended.
        if (_canBeParent(elementDefFromStack, elementDef) || _metadataException(elementDefFromStack, elementDef))    
        {
            return 0;
        }
        else if (!_isEndTagRequired(elementDefFromStack) && elementDefStackIndex > 0)
        {
            ElementDef elementDefParentFromStack = getElementDefFromScopeStack(scopeStack, elementDefStackIndex - 1);

            if (elementDefParentFromStack != null)
            {
                int parentSimulatedEnds = _getCountOfSimulatedEnds(namespaceDecls, scopeStack, elementDefParentFromStack, elementDefStackIndex - 1, elementDef);

                if (parentSimulatedEnds >= 0)
                {
                    // -1 is returned if some number of ends can't be back added, in which case we shouldn't recover
                    return parentSimulatedEnds + 1;
                }
            }
        }
        
        // Also reached at stack index 0, or when the scope below has no ElementDef. Index 0 never
        // yields a def.
        return -1;
    }
    
    /**
     * Method for determining whether end-tag is required for the given element
     * @param elementDef
     * @return true if end-tag is required for the given element
     */
    private boolean _isEndTagRequired(ElementDef elementDef)
    {
        return GrammarUtils.isEndTagRequired(getGrammarResolver(), elementDef.getTargetNamespace(), elementDef.getName());        
    }
    
    /**
     * Method checks whether childDef may appear as a child of parentDef.
     * 
     * @param parentDef is parent element-content model
     * @param childDef is a possible child member of parent element-content model
     * @return result of query, true if childDef can be found in element-content model of parentDef
     */
    private boolean _canBeParent(ElementDef parentDef, ElementDef childDef)
    {
        return GrammarQueryUtil.canBeParent(getGrammarResolver(), parentDef, childDef);
    }

    /**
     * Method checks whether descendantDef may appear as a descendant of ancestorDef.
     * This is different than _canBeParent(...) in that it considers the nested
     * element-content model of ancestorDef.
     * 
     * @param ancestorDef is ancestor element-content model
     * @param descendantDef is a possible descendant member of the ancestor element-content model
     * @return result of query, true if descendantDef can be found within ancestorDef
     */
    private boolean _canBeAncestor(ElementDef ancestorDef, ElementDef descendantDef)
    {
        return GrammarQueryUtil.canBeAncestor(getGrammarResolver(), ancestorDef, descendantDef);
    }
    
    /**
     * Method for processing metadata exceptions for currentParent/nextChild. For purposes of phantoms this is considered
     * an exception to the grammar, where the grammar prohibits a transition but for the purposes of phantoms
     * we want to anyway. These metadata exceptions also allow blocking of certain grammar transitions where otherwise
     * it would be allowed, imposed by an accompanying negation.
     *  
     * @param elementDefFromStack is current parent
     * @param elementDef is next child to check if there is metadata exception between parent and potential child
     *    
     */
    private boolean _metadataException(ElementDef elementDefFromStack, ElementDef elementDef)
    {
        // Exceptions apply only to elements with no target namespace. The parent-specific table is
        // keyed by the parent's name in upper case, so "td" is looked up as "TD". A value of "ANY"
        // admits every child. Otherwise the value is a '|'-separated list of child names, compared
        // ignoring case.
        if (elementDef.getTargetNamespace() == null)
        {
            // first look based on specific parent element (currentParent)
            String value = (String)MetadataExceptions.parserMetadataExceptions.get(elementDefFromStack.getName().toUpperCase());
            
            if (value != null)
            {
              if (value.equals("ANY") )
              {
                  return true;
              }
              else
              {
                  StringTokenizer tokenizer = new StringTokenizer(value, "|");
                  
                  while (tokenizer.hasMoreTokens())
                  {
                      if (tokenizer.nextToken().equalsIgnoreCase(elementDef.getName()))
                      {
                          return true;
                      }
                  }
              }
            }
           
            // second look based on global applicability
            value = (String)MetadataExceptions.parserMetadataExceptions.get("ANY");
            
            if (value != null)
            {
                StringTokenizer tokenizer = new StringTokenizer(value, "|");
                
                while (tokenizer.hasMoreTokens())
                {
                    if (tokenizer.nextToken().equalsIgnoreCase(elementDef.getName()))
                    {
                        return !_metadataNegation(elementDefFromStack, elementDef);
                    }
                }
            }
        }
        
        return false;
    }
    
    /**
     * Method for processing metadata negations. For purposes of phantoms this is considered
     * an exception to the grammar, where the grammar permits a transition but for the purposes of phantoms
     * we actually want to block it anyway. These metadata negations also allow blocking of certain grammar transitions only
     * when it would be allowed either generally or due to an accompanying exception.
     *  
     * @param elementDefFromStack is current parent
     * @param elementDef is next child to check if there is metadata negation between parent and potential child
     */
    private boolean _metadataNegation(ElementDef elementDefFromStack, ElementDef elementDef)
    {
        // Negations are keyed by the parent's upper-case name and hold a '|'-separated list of
        // child names, compared ignoring case.
        String value = (String)MetadataExceptions.parserMetadataNegations.get(elementDefFromStack.getName().toUpperCase());
        
        if (value != null)
        {
            StringTokenizer tokenizer = new StringTokenizer(value, "|");
            
            while (tokenizer.hasMoreTokens())
            {
                if (tokenizer.nextToken().equalsIgnoreCase(elementDef.getName()))
                {
                    return true;
                }
            }
        }
  
        return false;
    }

    /**
     * Method for simulating frameset docType during the case of <frameset or <frame actions being encountered
     */
    private void _simulateFramesetDocType(NamespaceDeclarations namespaceDecls, List scopeStack, int startOffset)
    {
        // Resolving the root name also updates elementCaseSensitiveNs, as every element-name
        // resolution does.
        SimpleLocator locator = getManager().createSimpleLocator(startOffset, startOffset);
        String rootElementName = "HTML";
        String publicID = "-//W3C//DTD HTML 4.01 Frameset//EN";
        String systemID = "http://www.w3.org/TR/html4/frameset.dtd";
        String inlineDTD = null;
        boolean docTypeIsPublic = true;
        
        ResolvedName rootElement = createResolvedName(rootElementName, namespaceDecls, false);
        
        // setup a proposed scope manually for the root element
        DocumentScannerScope currentScope = (DocumentScannerScope)scopeStack.get(scopeStack.size() - 1);
        DocumentScannerScope proposedScope =
            new DocumentScannerScope(currentScope.getNamespaceScope() + 1);
        
        // The system ID is passed before the public ID, matching processDocumentType's parameter
        // order.
        processDocumentType(namespaceDecls, proposedScope, rootElement, systemID, publicID, inlineDTD, locator);
    }
    
    /**
     * Applies the recorded document type to the XML context -- called from cleanupScannerState
     */
    private void _processDocumentType()
    {
        // Nothing is applied without both a recorded doctype and an XML context. The XML context
        // must be an HtmlXmlContext, or the casts below throw ClassCastException.
        if (_docTypeDefinition != null && _xmlContext != null)
        {
            // With an inline DTD, the DTD text is handed over as a reader and the public ID is not
            // passed.
            if (_docTypeDefinition.inlineDTD == null)
            {
                // simple public ID case
                ((HtmlXmlContext)_xmlContext).setDoctype(_docTypeDefinition.publicID,_docTypeDefinition.systemID,
                                                         _docTypeDefinition.rootElementName,false);
            }
            else
            {
                // create an inputstream from the inline DTD and create a reader from it
                ByteArrayInputStream in =   new ByteArrayInputStream(_docTypeDefinition.inlineDTD.getBytes());
                InputStreamReader reader = new InputStreamReader(in);
                ((HtmlXmlContext)_xmlContext).setDoctype(reader, _docTypeDefinition.systemID, 
                                                         _docTypeDefinition.rootElementName,false);
            }                                             
        }

    }
    
      // end offset of the last document token parsed
      protected int previousPosition;
      /**
       * Written on every element-name resolution and read for unprefixed attribute names. It
       * starts as false.
       */
      protected boolean elementCaseSensitiveNs = false;

      // Our context
      private Context _context = null;
      private JDevXmlContext _xmlContext = null;
      
      //Set to the current scope from which the endElement(s) are simulated
      //It is to be used as a check against a recheck of the same simulation
      //within simulateEndExplicitElement()
      //during scanning.
      DocumentScannerScope _skipSimulateEndExplicitElement = null;
      
      // used to compute a unique name when handling
      // possibly paired tokens like <% ... %> in HTML attributes
      private static int _UnNamedIndex = 0;
      
      private static class docTypeDefinition { String publicID, systemID, rootElementName, inlineDTD; };
      private docTypeDefinition _docTypeDefinition = null;
      /**
       * Its length, 9, bounds the end-tag scan in parseScript and sizes the end-tag locator.
       */
      private static final String _SCRIPT_END = "</script>";
      
}
