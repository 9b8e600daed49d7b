package oracle.jdeveloper.webapp.xdf;

import com.sun.el.parser.ParseException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.dependency.Reference;
import oracle.bali.xml.model.dependency.ReferenceFactory;
import oracle.ide.Context;
import oracle.jdeveloper.el.ELManager;
import oracle.jdeveloper.el.ELParserHelper;
import oracle.jdeveloper.el.ELType;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;

import org.w3c.dom.Attr;
import org.w3c.dom.Node;

/**
 * An abstract reference factory for Expression Language (EL) reference
 * factories.
 * 
 */
public abstract class AbstractELReferenceFactory extends ReferenceFactory {
    
    /**
     * Constructs an EL abstract reference factory.
     * @param key key
     * @param elType EL type
     * @param xmlMetadataResolver XML metadata resolver
     * @param superReferenceFactory the superclass reference factory called 
     *                              from this reference factory
     */
    protected AbstractELReferenceFactory(
        XmlKey key, ELType elType, XmlMetadataResolver xmlMetadataResolver, 
        ReferenceFactory superReferenceFactory) {
        super();
        m_Key = key;
        m_ELType = elType;
        m_XmlMetadataResolver = xmlMetadataResolver;
        m_SuperReferenceFactory = superReferenceFactory;
    }
    
    /**
     * Gets the key.
     * @return key
     */
    protected final XmlKey getKey() {
        return m_Key;
    }
    
    /**
     * Gets the EL type.
     * @return EL type
     */
    protected final ELType getELType() {
        return m_ELType;
    }
    
    /**
     * Gets the XML metadata resolver.
     * @return XML metadata resolver
     */
    protected final XmlMetadataResolver getXmlMetadataResolver() {
        return m_XmlMetadataResolver;
    }
    
    /**
     * Gets returns the value true if the specified value should be parsed,
     * or the value false if it should not be parsed.
     * @param value value
     * @return value true if value should be parsed
     *         value false if value should not be parsed
     */
    protected abstract boolean parseValue(String value);
    
    /**
     * Gets the reference for the specified token.
     * This method is invoked for each token (property name) that is in the
     * nested expression specified in an EL string, even intermediate tokens.
     * Each token is surrounded by String offsets, which
     * can be used to create a reference that covers that entire nested
     * expression up to that point, including that token. For example, in the
     * expression:
     * <p>
     * <code>a.b.c.d.e.f</code>
     * <p>
     * for each call to this method, a reference is created for each token
     * covering the nested expression:
     * <ul>
     * <li>"a"
     * <li>"a.b"
     * <li>"a.b.c"
     * <li>"a.b.c.d"
     * <li>"a.b.c.d.e"
     * <li>"a.b.c.d.e.f"
     * </ul>
     * @param context the project context
     * @param node the Dom Node that performed the lookup
     * @param propertyNameTokens the tokens from the root object to the current
     *                           object
     * @param previousTokenReferences references from previous properties
     * @param isLast is the token the last one?
     * @param start start offset
     * @param end end offset
     * @param cache EL manager cache
     * @return a reference associated with the specified value, or null if a
     *         reference could not be created
     */
    protected abstract Reference getReference(
        Context context, Node node, List<String> propertyNameTokens, 
        List<Reference> previousTokenReferences, boolean isLast, int start, 
        int end, Map cache);
    
    /**
     * @see oracle.bali.xml.model.dependency.ReferenceFactory#getReferences
     */
    public final Collection<Reference> getReferences(
        XmlContext xmlContext, Node node, String value) {
        // Built in place as tokens are resolved; getReference receives only the read-only view
        // below, so a subclass can read earlier references but cannot alter the result.
        ArrayList<Reference> resultingReferences = new ArrayList<Reference>();
        List<Reference> unmodifiableResultingReferences = Collections.unmodifiableList(resultingReferences);
        
        // Shift added to every token offset so offsets refer to the original value rather than the
        // wrapped one. It stays 0 unless the value is wrapped below.
        int startEndOffset = 0;
        NamespaceManager nsManager = NamespaceManager.getInstance();
        if (nsManager.isELExpression(node.getNamespaceURI(), node.getLocalName()))
        {
            // The node's value is a bare expression without delimiters, so it is wrapped to make
            // it parseable. For "a.b", the parser sees "${a.b}", where "a" starts at 2; with the
            // -2 shift it maps back to 0.
            value = "${" + value + "}";
            startEndOffset = -2;
        }

        // When the subclass declines to parse, no EL references are produced, but the super
        // factory further down is still consulted.
        if (parseValue(value)) {
            try {
                JDevXmlContext jdevXmlContext = (JDevXmlContext)xmlContext;
                Context context = jdevXmlContext.createContext();
                
                // Reuses a cache registered through setELManagerCache for this exact context
                // instance. Without one, a fresh map is created that is shared only by this call
                // and is not stored.
                Map cache = m_XmlContextToCache.get(xmlContext);
                if (cache == null) {
                    cache = new HashMap();
                }
                
                // Resolved lazily, only when the first unknown token needs a type, and then reused
                // for every later token in this value.
                ELType elType = null;
                
                ELParserHelper parserHelper = new ELParserHelper(value);
                List<? extends ELParserHelper.Expression> expressions = parserHelper.getExpressions();
                for (ELParserHelper.Expression expression : expressions) {
                    // Grows by one token per iteration, so each getReference call sees the path
                    // from the root up to and including the current token. Lists are never shared
                    // across expressions.
                    ArrayList<String> propertyNameTokens = new ArrayList<String>();
                    List<? extends ELParserHelper.Token> tokens = expression.getTokens();
                    int numTokens = tokens.size();
                    int numTokensMinusOne = numTokens - 1;
                    for (int i = 0; i < numTokens; i++) {
                        ELParserHelper.Token token = tokens.get(i);
                        String tokenString = token.getTokenString();
                        propertyNameTokens.add(tokenString);
                        ELParserHelper.Offsets offsets = token.getOffsets();
                        Reference reference = 
                            getReference(context, node, propertyNameTokens, 
                                         unmodifiableResultingReferences, 
                                         i == numTokensMinusOne, 
                                         offsets.getStart() + startEndOffset,
                                         offsets.getEnd() + startEndOffset, cache);
                        
                        // A null reference from the subclass marks the token as unresolved. Such a
                        // token is checked for an unknown property unless it is a quoted literal.
                        if (reference != null) {
                            resultingReferences.add(reference);
                        } else {
                            // check that tokenString isn't a constant string
                            if ((!tokenString.startsWith("'") || !tokenString.endsWith("'")) &&
                                (!tokenString.startsWith("\"") || !tokenString.endsWith("\""))) {
                                if (elType == null) {
                                    // A value containing "${" is treated as JSP EL, anything else
                                    // as JSF EL. This is checked on the possibly wrapped value, so
                                    // values wrapped at the top of this method always count as
                                    // JSP.
                                    elType = value.indexOf("${") != -1 ? 
                                        ELType.JSP : ELType.JSF;
                                }
                                addUnknownReferences(propertyNameTokens, context, 
                                    (node.getNodeType() == Node.ATTRIBUTE_NODE) ? ((Attr)node).getOwnerElement() : node,
                                    elType, cache, resultingReferences);
                            }
                        }
                    }
                }
            } catch (ParseException exception) {
                // the EL expression is invalid; ignore it
            }
        }
        
        // Super-factory references are appended after the EL ones and receive the value, which is
        // wrapped when the node is an EL-expression node.
        if (m_SuperReferenceFactory != null) {
            resultingReferences.addAll(
                m_SuperReferenceFactory.getReferences(xmlContext, node, value));
        }
        
        return resultingReferences;
    }    
    
    /**
     * Converts a node to the location that references are validated against.
     * @param node the Dom Node
     * @return the owning element if the node is an attribute, otherwise the
     *         node itself
     */
    protected Object getLocationFromNode(Node node) {
        Object location;
        // References are resolved against the element, so an attribute and its owning element
        // resolve the same way.
        if (node.getNodeType() ==  Node.ATTRIBUTE_NODE) {
            // use the owning element instead of the attribute
            location = ((Attr)node).getOwnerElement();
        }
        else {
            location = node;
        }
        return location;
    }

    /**
     * Adds any unknown references for this JSF page. An unknown reference
     * is any given JSF EL property that cannot be found. The reference is only
     * added if all parts up to the last EL property are well known.
     * @param propertyNameTokens property name tokens
     * @param context the project context
     * @param location JSF page DOM node
     * @param elType    the EL type
     * @param elCache   EL manager cache
     * @param resultingReferences references
     */
    private void addUnknownReferences(
        ArrayList<String> propertyNameTokens, Context context, Node location,
        ELType elType, Map elCache, ArrayList<Reference> resultingReferences) {
        ELManager elManager = ELManager.getELManager();
        // The manager may veto reporting for this token path; in that case nothing is added.
        if (!elManager.ignoreUnknownVariableOrPropertyMitigator(propertyNameTokens)) {
            boolean parentWellKnown = true;
            int numTokens = propertyNameTokens.size();
            // A single token has no parents, so parentWellKnown stays true and only that token
            // itself is checked.
            if (numTokens > 1) {
                List<String> parentsNameTokens = new ArrayList<String>();
                for (int i = 0; i < numTokens - 1; i++) {
                    parentsNameTokens.add(propertyNameTokens.get(i));
                    // Each step receives the previous result, so the prefixes are checked in order
                    // from the root and the final flag reflects every prefix up to the last one.
                    parentWellKnown = elManager.areChildrenWellKnown(
                        parentWellKnown, context, location, elType, parentsNameTokens, elCache);
                }
            }
            if (parentWellKnown) {
                // Cloned because the caller keeps appending to this list for later tokens, so
                // removing the last token from the original would corrupt them.
                propertyNameTokens = 
                        (ArrayList)propertyNameTokens.clone();
                     
                String propertyInQuestion = propertyNameTokens.remove(propertyNameTokens.size() - 1);
                if (!elManager.propertyExists(context, location, elType, propertyNameTokens, propertyInQuestion, elCache)) {
                    resultingReferences.add(new UnknownELReference(
                        getELExpression(propertyNameTokens, propertyInQuestion)));
                }
            }
        }
    }
    
    /**
     * Joins the parent tokens and the property with dots. For tokens [a, b] and property c, the
     * result is "a.b.c"; with no tokens, it is just "c".
     */
    private String getELExpression(
        ArrayList<String> propertyNameTokens, String propertyInQuestion) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String property : propertyNameTokens) {
            stringBuilder.append(property);
            stringBuilder.append('.');
        }      
        stringBuilder.append(propertyInQuestion);
        return stringBuilder.toString();
    }
    
    private final XmlKey m_Key;
    private final ELType m_ELType;
    private final XmlMetadataResolver m_XmlMetadataResolver;
    private final ReferenceFactory m_SuperReferenceFactory;
    
    /**
     * Sets (or removes) the EL manager cache for the specified XML context. The
     * EL manager cache is used when dependency references are being computed.
     * @param xmlContext XML context
     * @param cache EL manager cache; a null value indicates the cache should be
     *              removed from the map used to store the caches that are
     *              referenced for each XML context
     * @see oracle.jdeveloper.el.ELManager
     */
    public static void setELManagerCache(XmlContext xmlContext, Map cache) {
        // A null cache unregisters the context, so later getReferences calls fall back to a
        // per-call cache.
        if (cache == null) {
            m_XmlContextToCache.remove(xmlContext);
        } else {
            m_XmlContextToCache.put(xmlContext, cache);
        }
    }
    
    // map used to store the EL manager cache for each XML context
    private static Map<XmlContext,Map> m_XmlContextToCache = 
        Collections.synchronizedMap(new IdentityHashMap<XmlContext,Map>());
}
