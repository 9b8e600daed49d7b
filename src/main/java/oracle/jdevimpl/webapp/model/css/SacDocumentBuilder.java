package oracle.jdevimpl.webapp.model.css;

import java.io.IOException;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;

import oracle.jdevimpl.webapp.css.addin.CSSArb;
import oracle.jdevimpl.webapp.model.content.NamespaceContext;
import oracle.jdevimpl.webapp.model.css.dom.DefaultOCSSStyleDeclaration;
import oracle.jdevimpl.webapp.model.css.dom.OCSSImportRule;
import oracle.jdevimpl.webapp.model.css.dom.OCSSImportRuleImpl;
import oracle.jdevimpl.webapp.model.css.dom.OCSSMediaRule;
import oracle.jdevimpl.webapp.model.css.dom.OCSSPrimitiveValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSStyleDeclaration;
import oracle.jdevimpl.webapp.model.css.dom.OCSSStyleRule;
import oracle.jdevimpl.webapp.model.css.dom.OCSSStyleSheet;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValueList;
import oracle.jdevimpl.webapp.model.css.dom.OMediaList;
import oracle.jdevimpl.webapp.model.css.dom.PropertyDecl;
import oracle.jdevimpl.webapp.model.css.sacext.ExtendedParser;
import oracle.jdevimpl.webapp.model.producer.ResourceProducer;
import oracle.jdevimpl.webapp.parser.css.CSSParserFactory;
import oracle.jdevimpl.webapp.parser.css.ParsingUtil;
import oracle.jdevimpl.webapp.util.Debug;

import org.w3c.css.sac.CSSException;
import org.w3c.css.sac.CSSParseException;
import org.w3c.css.sac.DocumentHandler;
import org.w3c.css.sac.ErrorHandler;
import org.w3c.css.sac.InputSource;
import org.w3c.css.sac.LexicalUnit;
import org.w3c.css.sac.SACMediaList;
import org.w3c.css.sac.Selector;
import org.w3c.css.sac.SelectorList;

/**
 * Provides a mechanism to parse, and build a DOM tree for a stylesheet
 * reachable from a certain URI.
 */
public class SacDocumentBuilder
    implements DocumentHandler, ErrorHandler {

    /**
     * Shared instance; its parse state lives in fields, so a parse must not overlap another one.
     * The buildStyleSheet methods are synchronized for that reason.
     */
    public static final SacDocumentBuilder INSTANCE = new SacDocumentBuilder();

    private ExtendedParser parser;

    // a namespace context that is used intermittently for parsing different
    // CSS documents. The client code should make sure that no two threads use
    // this variable at the same time.
    private NamespaceContext nsContext = new NamespaceContext();

    // The stylesheet that we are populating
    private OCSSStyleSheet cssStyleSheet;

    // The ResourceProducer associated with the stylesheet.
    private ResourceProducer resourceProducer;

    // The current input source
    private InputSource inputSource;

    // Whether short-hand properties are unwound into their longhand properties.
    private boolean unwind = true;
    private CSSMetadata metadata;
    private boolean atRuleAllowed = true;
    private boolean importAllowed = true;

    // Set while inside an @page or @font-face rule, whose content is skipped.
    private boolean inUnsupportedRule = false;

    // the current media rule being parsed
    private OCSSMediaRule mediaRule = null;

    // the number of open @media blocks that startMedia skipped
    private int skippedMedia = 0;

    private DefaultOCSSStyleDeclaration styleDecl = null;

    protected SacDocumentBuilder() {
        try {
            // If the factory fails, parser stays null and later calls that use it fail.
            parser = CSSParserFactory.getFactory().makeExtendedParser();
            parser.setDocumentHandler(this);
            parser.setErrorHandler(this);
        } catch (Exception ex) {
            // ignore
        }
    }

    /**
       * Reparse and rebuild the associated StyleSheet, the DOM tree for this 
       * stylesheet will be regenerated .
       * 
       * @throws java.io.IOException
       */
    public synchronized void buildStyleSheet(OCSSStyleSheet styleSheet)
        throws IOException {

        ResourceProducer styleProducer = styleSheet.getResourceProducer();
        if (styleProducer == null) {
            // A stylesheet must have a resource producer: it supplies the text and the base for
            // URI values.
            throw new IllegalArgumentException(CSSArb.getString(105));
        }

        InputSource source = new InputSource();
        URL resourceURL = styleProducer.getResourceURL();

        // With a URL but no text, only the URI is set on the source.
        if (resourceURL != null) {
            source.setURI(resourceURL.toExternalForm());
            String style = styleProducer.getResourceText();
            if (style != null) {
                source.setCharacterStream(new StringReader(style));
            }
        } else {
            String style = styleProducer.getResourceText();
            if (style == null) {
                // With neither a URL nor text there is nothing to parse, so the sheet is left
                // unchanged.
                return;
            }
            source.setCharacterStream(new StringReader(style));
        }

        buildStyleSheet(styleSheet, source);
    }

    /**
       * Reparse and rebuild the associated StyleSheet, the DOM tree for this 
       * stylesheet will be regenerated .
       *
       * @param source (input) a CSS InputSource object
       * 
       * @throws java.io.IOException
       */
    public synchronized void buildStyleSheet(OCSSStyleSheet styleSheet,
                                             InputSource source) throws IOException {
        ResourceProducer styleProducer = styleSheet.getResourceProducer();
        if (styleProducer == null) {
            throw new IllegalArgumentException(CSSArb.getString(105));

        }

        String cName = getClass().getName();

        // These fields are read by the DocumentHandler callbacks during parsing, so they must be
        // set before parseStyleSheet.
        cssStyleSheet = styleSheet;
        resourceProducer = styleProducer;
        String id = "";

        try {
            getParser().parseStyleSheet(source);
        } finally {
            // Cleared even when parsing fails, so the shared instance does not keep a reference to
            // this sheet.
            cssStyleSheet = null;
            resourceProducer = null;
            inputSource = null;
            mediaRule = null;
            styleDecl = null;
            id = styleSheet.getHref();
            if (id != null) {
                id = "href = " + id;
            } else {
                id = "title = " + styleSheet.getTitle();
            }

        }
    }

    public void setErrorHandler(ErrorHandler handler) {
        parser.setErrorHandler(handler);
    }

    public void setStartOffset(int column, int line) {
        parser.setStartOffset(column, line);
    }

    public void setUnwindShorthandValues(boolean unwind) {
        this.unwind = unwind;
    }

    protected ExtendedParser getParser() {
        // Configures the parser for the current sheet's CSS version and namespace before each
        // parse; this needs cssStyleSheet to be set.
        _setupParser();
        return parser;
    }

    public void warning(CSSParseException cssParseException) {
        if (Debug.DEBUG_CSS) {
            if (cssStyleSheet != null) {
                System.err.println("CSS Warning: title=" + cssStyleSheet.getTitle() + " href=" +
                                   cssStyleSheet.getHref());
            }
            System.err.println("CSS Warning: line=" + cssParseException.getLineNumber() + " column=" +
                               cssParseException.getColumnNumber());
            System.err.println("          " +
                               cssParseException.getLocalizedMessage());
        }
    }

    public void error(CSSParseException cssParseException) {
        if (Debug.DEBUG_CSS) {
            if (cssStyleSheet != null) {
                System.err.println("CSS Error: title=" + cssStyleSheet.getTitle() + " href=" +
                                   cssStyleSheet.getHref());
            }
            System.err.println("CSS Error: line=" + cssParseException.getLineNumber() + " column=" +
                               cssParseException.getColumnNumber());
            System.err.println("          " +
                               cssParseException.getLocalizedMessage());
        }
    }

    public void fatalError(CSSParseException cssParseException) {
        if (Debug.DEBUG_CSS) {
            if (cssStyleSheet != null) {
                System.err.println("CSS Fatal error: title=" + cssStyleSheet.getTitle() + " href=" +
                                   cssStyleSheet.getHref());
            }
            System.err.println("CSS Fata Error: line=" + cssParseException.getLineNumber() + " column=" +
                               cssParseException.getColumnNumber());
            System.err.println("          " +
                               cssParseException.getLocalizedMessage());
        }
    }

    //DocumentHandler methods

    /**
       * Resets the document.
       *
       * @param source (input) InputSource of CSS style sheet.
       */
    public void startDocument(InputSource source) throws CSSException {
        // A document already open means nested or concurrent parsing on this builder, which its
        // fields cannot support.
        if (inputSource != null) {
            throw new CSSException(CSSArb.getString(126));
        }
        inputSource = source;
        reset();
    }

    private void reset() {
        metadata = CSSOptions.findMetadata(getCSSVersion());
        atRuleAllowed = true;
        importAllowed = true;
        inUnsupportedRule = false;
        skippedMedia = 0;
    }

    /**
       * Cleans up the state of the node builder at the end of the document.
       *
       * @param source (input) InputSource of CSS style sheet.
       */
    public void endDocument(InputSource source) throws CSSException {
        // The end must match the source that was started; otherwise the callbacks are out of
        // order.
        if (inputSource != source) {
            throw new CSSException(CSSArb.getString(127));
        }
        inputSource = null;

        cleanup();
    }

    private void cleanup() {
        // Unwinding goes back to true after each document, so setUnwindShorthandValues(false)
        // applies to one parse only.
        unwind = true;

        // Reset the offset positions
        parser.setStartOffset(0, 0);
        getNamespaceContext().reset();
    }

    /* (non-Javadoc)
     * @see org.w3c.css.sac.DocumentHandler#comment()
     */
    public void comment(String text) throws CSSException {
        // Ignore comment.
    }

    /**
       * Used for unsupported at-rules or vendor-specific extensions.
       *
       * @param atRule the at-rule requested.
       */
    public void ignorableAtRule(String atRule) throws CSSException {
        // Ignore these.
    }

    public void namespaceDeclaration(String prefix, String uri)
        throws CSSException {

        // Content inside @page or @font-face is skipped throughout.
        if (inUnsupportedRule) {
            return;
        }

        if (prefix == null || "".equals(prefix)) {
            // delegate default namespace declaration to underlying namespace context
            getNamespaceContext().startDefaultNamespaceScope(uri);
        } else {
            // delegate namespace prefix declaration to underlying namespace context
            getNamespaceContext().startNamespacePrefixScope(prefix, uri);
        }
    }

    /**
       * The method is called when an @import declaration is encountered.<BR/>
       *
       * This adds an {@link OCSSImportRule} to the cssStyleSheet if it is
       * supported.
       *
       * @param uri URI to import.
       * @param defaultNamespaceURI the default namespace "uri" preceding the 
       * {@code @import} rule.
       * @param media Media associated with the @import declaration.
       */
    public void importStyle(String uri, SACMediaList media, String defaultNamespaceURI) throws CSSException {
        if (inUnsupportedRule) {
            return;
        }

        // @import is accepted only before the first style rule; startSelector clears importAllowed
        // for the rest of the document.
        if (!atRuleAllowed || !importAllowed) {
            return;
        }


        // Create an @import rule
        OCSSImportRule cssRule = new OCSSImportRuleImpl(cssStyleSheet, uri);
        OMediaList mediaList = new OMediaList(getCSSVersion(), media);
        cssRule.setMedia(mediaList.getMediaText()); // set to normalized media text

        // Add the @import rule
        if (mediaRule != null) {
            // @import appears inside an @media statement
            mediaRule.addRule(cssRule);
        } else {
            // @import does not appear inside any @media
            cssStyleSheet.addRule(cssRule);
        }
    }


    /**
     * Starts a media declaration  <BR/>
     *
     *
     * @param media Media associated with the @media declaration.
     */
    public void startMedia(SACMediaList media) throws CSSException {

        // Nested @media is ignored; the rules inside it still go to the outer media rule or to the
        // sheet.
        if (!atRuleAllowed || mediaRule != null) {
            skippedMedia++;
            return;
        }

        OMediaList mediaList = new OMediaList(getCSSVersion(), media);
        mediaRule = new OCSSMediaRule(cssStyleSheet, mediaList);
    }

    /**
     * Ends a media declaration <BR/>
     *
     * @param media Media associated with the @media declaration.
     */
    public void endMedia(SACMediaList media) throws CSSException {
        // A rule that startMedia skipped ends here without being added.
        if (skippedMedia > 0) {
            skippedMedia--;
            return;
        }
        cssStyleSheet.addRule(mediaRule);
        mediaRule = null;
    }

    /**
     * Starts a page declaration  <BR/>
     *
     * @param name name
     * @param pseudo_page pseudo page
     */
    public void startPage(String name, String pseudo_page) throws CSSException {
        if (!atRuleAllowed) {
            return;
        }
        inUnsupportedRule = true;
    }

    /**
     * Ends a page
     *
     * @param name name
     * @param pseudo_page pseudo page
     */
    public void endPage(String name, String pseudo_page) throws CSSException {
        inUnsupportedRule = false;
    }

    /**
     * Starts a font-face
     */
    public void startFontFace() throws CSSException {
        if (!atRuleAllowed) {
            return;
        }
        inUnsupportedRule = true;
    }

    /**
     * Ends a font-face
     */
    public void endFontFace() throws CSSException {
        inUnsupportedRule = false;
    }

    /**
       * This method is called when a style rule declaration begins.<BR/>
       *
       * This creates the style declaration that the following properties
       * are added to.
       *
       * @param selectors Selectors for the rules.
       */
    public void startSelector(SelectorList selectors) throws CSSException {
        if (inUnsupportedRule) {
            return;
        }

        // After the first style rule no more @import is accepted; other at-rules are allowed again
        // once endSelector runs.
        importAllowed = false;
        atRuleAllowed = false;

        // Create the style declaration that collects the properties.
        styleDecl = new DefaultOCSSStyleDeclaration(getCSSVersion());

        // Mark the declaration as loading while its properties are added.
        styleDecl.setLoading(true);
    }

    /**
       * This method is called at the end of a style rule declaration.<BR/>
       *
       * This adds an {@link OCSSStyleRule}to the style sheet and fills in
       * style declaration.
       *
       * @param selectors Selectors for the rules.
       */
    public void endSelector(SelectorList selectors) throws CSSException {

        if (inUnsupportedRule) {
            return;
        }

        styleDecl.setLoading(false);

        // Collect the selectors.
        int size = selectors.getLength();
        // Copies the SAC list into a list the rule can own.
        ArrayList<Selector> contentSelectors = new ArrayList<Selector>(size);
        for (int i = 0; i < size; i++) {
            Selector currSel = selectors.item(i);
            contentSelectors.add(currSel);
        }

        // Add the rule and parse and create the appropriate declarations.
        OCSSStyleRule rule = new OCSSStyleRule(cssStyleSheet, contentSelectors, styleDecl);
        if (mediaRule != null) {
            // styleRule appears inside an @media statement
            mediaRule.addRule(rule);
        } else {
            // StyleRule does not appear inside any @media
            cssStyleSheet.addRule(rule);
        }
        atRuleAllowed = true;

        styleDecl = null;
    }

    /**
     * This method is called when a property value was specified.
     *
     * @param name the property name.
     * @param value the property value.
     * @param important true if the "!important" specifier was given.
     */
    public void property(String name,
                         LexicalUnit value, boolean important)
        throws CSSException {
        if (inUnsupportedRule) {
            return;
        }

        // Fallback for when property callbacks arrive without startDocument having set the
        // metadata.
        if (metadata == null) {
            metadata = CSSOptions.findMetadata(getCSSVersion());
        }

        Property property = metadata.getPropertyFromName(name);
        if (property == null) {
            // An unknown property name aborts the parse with a CSSException.
            throw new CSSException(CSSArb.format(69, name));
        }

        OCSSValue propertyValue = property.parseValue(value, metadata);

        this.addProperty(styleDecl, property, propertyValue, important);

    }

    protected void addProperty(OCSSStyleDeclaration styleDecl, Property prop, OCSSValue propValue,
                               boolean important) {

        // A shorthand parsed as a list is split by position: list item i goes to longhand i, and
        // missing items are skipped.
        if (unwind && prop.isShorthand() && propValue instanceof OCSSValueList) {
            Property[] properties = ShorthandProperty.getLonghandsFor(prop);
            OCSSValueList valueList = (OCSSValueList)propValue;

            for (int i = 0, length = properties.length; i < length;
                 i++) {
                OCSSValue value = valueList.getProperty(i);
                if (value != null) {
                    // Recursive, so a longhand that is itself a shorthand is expanded too.
                    this.addProperty(styleDecl, properties[i], value, important);
                }
            }
        } else {
            this._addProperty(styleDecl, prop, propValue, important);
        }
    }

    private void _addProperty(OCSSStyleDeclaration styleDecl,
                              Property prop, OCSSValue propValue, boolean important) {
        /*
           * Add a new property to the property map.
           */

        setBaseURL(propValue);
        styleDecl.addDecl(createPropDecl(prop, propValue, important));

    }

    // Implementor can override
    protected PropertyDecl createPropDecl(Property prop, OCSSValue propValue, boolean important) {
        return new PropertyDecl(prop, propValue, important);
    }

    /**
     * Links URI values to the sheet's producer so relative URIs can be resolved; lists are walked
     * recursively.
     */
    protected void setBaseURL(OCSSValue propValue) {
        if (resourceProducer == null) {
            return;
        }

        if (propValue == null) {
            return;
        }

        switch (propValue.getCssValueType()) {
        case 1: { // primitive value
                OCSSPrimitiveValue prim = (OCSSPrimitiveValue)propValue;
                if (prim.getPrimitiveType() == 20) // URI
                    prim.setBaseResourceProducer(resourceProducer);

                break;
            }
            // This code will traverse lists recursively
        case 2: { // value list
                OCSSValueList list = (OCSSValueList)propValue;

                for (int i = list.getLength() - 1; i >= 0; i--)

                    setBaseURL(list.getProperty(i));
                break;
            }
        default:
            break;
        }
    }

    protected NamespaceContext getNamespaceContext() {
        return nsContext;
    }

    protected String getCSSVersion() {
        return cssStyleSheet.getTargetCSSVersion();
    }

    protected String getNamespaceID() {
        String namespaceID = null;
        if (cssStyleSheet != null) {
            String namespaceURI = cssStyleSheet.getTargetNamespace();
            namespaceID = namespaceURI;
        } else {
            // Fallback namespace used when no stylesheet is being parsed.
            namespaceID = "http://www.oracle.com/ns/jdev/unknown";
        }

        return namespaceID;
    }

    private void _setupParser() {
        String cssVersion = getCSSVersion();
        String nsID = getNamespaceID();
        ParsingUtil.setupExtendedParser(parser, cssVersion, nsID);

    }
}
