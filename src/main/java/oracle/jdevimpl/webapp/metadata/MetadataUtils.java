package oracle.jdevimpl.webapp.metadata;

import java.net.URL;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.grammar.AttributeDef;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.grammar.GrammarComponent;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.dependency.url.UrlReference;
import oracle.bali.xml.metadata.DerivedXmlKey;
import oracle.bali.xml.metadata.GlobalNodeTypeKey;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.metadata.standalone.StandaloneMetadataFileException;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.category.CategoryDefinition;
import oracle.bali.xml.model.dependency.Reference;
import oracle.bali.xml.model.dependency.ReferenceFactory;
import oracle.ide.net.URLFactory;
import oracle.ide.util.Assert;
import oracle.ide.util.FastStringBuffer;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.xml.dtd.grammar.Entity;
import oracle.jdeveloper.xml.dtd.grammar.GrammarFactory;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.FacetUtils;
import oracle.jdevimpl.webapp.util.XMLFragmentParser;
import oracle.jdevimpl.webapp.xdf.PathUtils;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Methods that involve creating the metadata IDs that are currently
 * a combination of an grammar namespace, and a tag or attribute name.
 */
public class MetadataUtils
{
    /**
     * Creates the metadata key for an element.
     *
     * @deprecated
     * @return Object representing a tag
     */
    @Deprecated
    public static Object getElementMetadataKey(String namespace,
                                               String tagName)
    {
        return getElementId(namespace, tagName);
    }

    /**
     * Creates the metadata key for an attribute.
     *
     * @deprecated
     * @param attributeNamespace the namespace of the attribute name.
     * @param attributeName name of the attribute
     * @param tagName name of the containing tag
     * @return Object representing an attribute
     */
    @Deprecated
    public static Object getAttributeMetadataKey(String attributeNamespace,
                                                 String attributeName,
                                                 String tagName)
    {
        return getAttributeId(attributeNamespace, attributeName, tagName);
    }
    
    public static XmlKey getElementXmlKey(String namespace,
            String tagName)
    {
        // The key provider is chosen by namespace, so keys for different namespaces may come from
        // different providers.
        MetadataKeyProvider keyProvider = MetadataKeyProviderFactory.getKeyProvider(namespace);
        return keyProvider.getMetadataElementKey(namespace, tagName);
    }
    
    public static XmlKey getAttributeXmlKey(String attributeNamespace,
            String attributeName,
            String tagName)
    {
        MetadataKeyProvider keyProvider = MetadataKeyProviderFactory.getKeyProvider(attributeNamespace);
        // A null tagName gives a key that does not depend on the containing tag. The provider
        // takes the tag name before the attribute name here.
        if (tagName != null) {
            return keyProvider.getMetadataAttributeKey(attributeNamespace, tagName, attributeName);
        } else {
            return keyProvider.getMetadataAttributeKey(attributeNamespace, attributeName);
        }
    }

    /**
     * Returns an ID, that is unique for the provided namespace and tag name
     * <p>
     * The type of the resulting ID can be QualifiedName or String, and it
     * needs to be cast appropriately when used with MetadataResolverUtils
     * methods.
     *
     * @deprecated
     *
     *
     * @param namespace - namespace of the tag for which to retrieve the ID
     * @param tagName - name of the tag for which to retrieve the ID
     *
     * @return non-null element id, type of the returned value can be either
     *         String or QualifiedName.
     *
     * @see oracle.jdevimpl.webapp.common.MetadataResolverUtils#getTagNodeDefinition(WebAppMetadataResolver,
     *                                                                               Node)
     * @see oracle.jdevimpl.webapp.common.MetadataResolverUtils#isNamespaceTag(WebAppMetadataResolver,
     *                                                                         Node)
     * @see oracle.jdevimpl.webapp.common.MetadataResolverUtils#isPseudoTagName(WebAppMetadataResolver,
     *                                                                          String, Object)
     */
    @Deprecated
    public static Object getElementId(String namespace, String tagName)
    {
        MetadataKeyProvider keyProvider = MetadataKeyProviderFactory.getKeyProvider(namespace);
        return keyProvider.getUniqueElementId(namespace, tagName);
    }

    /**
     * Returns an ID, that is unique for the provided namespace, tag name, and
     * attribute name
     * <p>
     * The type of the resulting ID can be QualifiedName or String, and it
     * needs to be cast appropriately when used with MetadataResolverUtils
     * methods.
     *
     * @deprecated
     *
     *
     * @param attributeNamespace - namespace of the tag for which to retrieve the ID
     * @param attributeName - name of the attribute for which to retrieve the ID
     * @param tagName - name of the tag for which to retrieve the ID
     *
     * @return non-null attribute id, type of the returned value can be either
     *         String or QualifiedName.
     *
     * @see oracle.jdevimpl.webapp.common.MetadataResolverUtils#getAttributeDefinitions(WebAppMetadataResolver,
     *                                                                                  Node)
     */
    @Deprecated
    public static Object getAttributeId(String attributeNamespace,
                                        String attributeName, String tagName)
    {
        MetadataKeyProvider keyProvider = MetadataKeyProviderFactory.getKeyProvider(attributeNamespace);
        // A null tagName gives an id for the attribute alone, independent of any tag.
        if (tagName != null) {
            return keyProvider.getUniqueAttributeId(attributeNamespace, tagName, attributeName);
        } else {
            return keyProvider.getUniqueAttributeId(attributeNamespace, attributeName);
        }
    }
    
    /**
     * Returns the tag name portion of the metadata id
     * for the given element node
     *
     * @deprecated
     *
     *
     * @see getId
     * @param e the element node to get the name for
     */
    @Deprecated
    public static Object getElementId(Element e)
    {
        String namespace = e.getNamespaceURI();
        MetadataKeyProvider keyProvider = MetadataKeyProviderFactory.getKeyProvider(namespace);
        return keyProvider.getUniqueElementId(namespace, e.getLocalName());
    }

    /**
     * Returns the attribute name portion of the metadata id
     * for the given attribute node
     *
     * @deprecated
     *
     *
     * @see getId
     * @param a a Node to calculate the ID for
     */
    @Deprecated
    public static Object getAttributeId(Attr a)
    {
        // A detached attribute is keyed by its own namespace with no tag. An attached one takes
        // its namespace from the owner element and is keyed with the owner's local name, so the
        // attribute's own namespace is not used.
        Element owner = a.getOwnerElement();
        if (owner == null) {
            String attributeNamespace = a.getNamespaceURI();
            MetadataKeyProvider keyProvider = MetadataKeyProviderFactory.getKeyProvider(attributeNamespace);
            return keyProvider.getUniqueAttributeId(attributeNamespace, a.getLocalName());
        } else {
            String attributeNamespace = owner.getNamespaceURI();
            MetadataKeyProvider keyProvider = MetadataKeyProviderFactory.getKeyProvider(attributeNamespace);
            return keyProvider.getUniqueAttributeId(attributeNamespace, owner.getLocalName(), a.getLocalName());
        }
    }

    /**
     * Get the appropriate metadata lookup key for any DOM Node.
     *
     * @deprecated
     *
     *
     * This method never returns null; the caller should make sure that the
     * node passed in maps to some metadata id, as all node types need to
     * exist in the metadata.
     * <p>
     * completely ignores the way nodes show up in query (with the content
     * folded into parent)
     *
     * @see oracle.jdevimpl.html.common.HTMLMetadataUtils#getName(Node)
     * @param n a Node to calculate the ID for
     */
    @Deprecated
    public static Object getNodeId(Node n)
    {
        // Never returns null: unsupported node types, including notation, are reported through
        // Assert and give an empty string.
        switch (n.getNodeType()) {
        case Node.ELEMENT_NODE:
            return getElementId((Element)n);
        case Node.TEXT_NODE:
            return getTextId();
        case Node.ATTRIBUTE_NODE:
            return getAttributeId((Attr)n);
        case Node.COMMENT_NODE:
            return getCommentId();
        case Node.PROCESSING_INSTRUCTION_NODE:
            // Processing instructions are keyed as elements named by the node name.
            return getElementId(n.getNamespaceURI(), n.getNodeName());
        case Node.DOCUMENT_NODE:
            return getDocumentId();
        case Node.DOCUMENT_TYPE_NODE:
            return getDocTypeId();
        case Node.NOTATION_NODE:
        default:
            Assert.println("Getting node ID for unsupported DOM Node type: " + n.getNodeName());
            return "";
        }

    }

    /**
     * Returns an id, that uniquely identifies any node in the
     * metadata.
     *
     * @deprecated
     *
     *
     * Distinguishes among:
     * <ul>
     * <li>attribute nodes
     * <li>document node
     * <li>processing instruction node
     * <li>document type node
     * <li>text node
     * <li>element node
     * <li>comment node
     * </ul>
     * <p>
     * minus entity node, notation node, (entity reference, cdata) node as
     * metadata API completely ignores the way nodes show up in query (with
     * the content folded into parent)
     *
     * @param nodeXmlKey the XmlKey identifying metadata for the node
     * @return a unique metadata ID for the given node, or null for an
     *         unknown key type
     */
    @Deprecated
    public static Object getId(XmlKey nodeXmlKey)
    {
        String ns = nodeXmlKey.getTargetNamespace();
        // The global node-type keys are matched before the node-type switch, so document, doctype,
        // text, comment and processing-instruction keys never reach it.
        if (nodeXmlKey.equals(GlobalNodeTypeKey.DOCUMENT_KEY)) {
            return getDocumentId();
        }
        if (nodeXmlKey.equals(GlobalNodeTypeKey.DOCUMENT_TYPE_KEY)) {
            return getDocTypeId();
        }
        if (nodeXmlKey.equals(GlobalNodeTypeKey.TEXT_KEY)) {
            return getTextId();
        }
        if (nodeXmlKey.equals(GlobalNodeTypeKey.COMMENT_KEY)) {
            return getCommentId();
        }
        if (nodeXmlKey.equals(GlobalNodeTypeKey.PROCESSING_INSTRUCTION_KEY)) {
            // need unique metadata ID
            return getElementId(ns, "xml-pi");
        }
        
        QualifiedName qname = nodeXmlKey.getElementQName();
        QualifiedName attrQName = nodeXmlKey.getAttributeQName();
        String tagName = qname == null ? null : qname.getName();
        
        switch (nodeXmlKey.getNodeType()) {
        case 0: // document
            return getElementId(ns, "#document");
        case 1: // element
            return getElementId(ns, tagName);
        case 2: // attribute
            // Type 2 needs a non-null attribute qualified name; a missing element name gives a
            // tag-less attribute id.
            return getAttributeId(ns, attrQName.getName(), tagName);
        default:
            Assert.println("Getting metadata key for unknown xml key type.");
            Assert.println(nodeXmlKey.toString());
            break;
        }
        // Unknown node types are reported through Assert and give null.
        return null;
    }
    
    public static boolean areEqual(XmlKey key, Object nodeId)
    {
        return ModelUtil.areEqual(nodeId, getId(key));
    }

    /*
     * Returns the object that identifies metadata for text nodes: the
     * grammar's built-in type 3.
     */
    private static Object getTextId()
    {
        return GrammarFactory.getBuiltInType(3);
    }

    /**
     * Comment, document and doctype ids use a null namespace with reserved underscore names, so
     * they stay apart from real element names.
     */
    private static Object getCommentId()
    {
        return getElementMetadataKey(null, "_comment");
    }

    private static Object getDocumentId()
    {
        return getElementMetadataKey(null, "_document");
    }

    private static Object getDocTypeId()
    {
        return getElementMetadataKey(null, "_document-type");
    }

    private static boolean isHexCharacter(char c)
    {
        // Character.isDigit also accepts non-ASCII Unicode digits, not only 0-9.
        if (Character.isDigit(c))
            return true;

        switch (c) {
        case 'a':
        case 'b':
        case 'c':
        case 'd':
        case 'e':
        case 'f':
        case 'A':
        case 'B':
        case 'C':
        case 'D':
        case 'E':
        case 'F':
            return true;
        default:
            return false;
        }
    }

    /**
     * Verify that the substring of characters starting at charNum represents
     * a valid entity reference, to be used for metadata conversion.
     * 
     * @param ch        The name of the entity
     * @param e         The entity found in the grammar
     * @param sb        The <code>StringBuffer</code> to append character to if
     *                  this is an entity
     * @param b         The <code>TextBuffer</code> the entity is in
     * @param charNum   The character position of the entity in the buffer
     */
    private static int verifyEntity(String ch, Entity e, 
                                    FastStringBuffer sb, 
                                    TextBuffer b, int charNum)
    {
        String entityName = e.getName();
        boolean added = false;
        int startingLength = sb.length();

        // All buffer reads happen under the buffer's read lock, which is released in the finally
        // block even when a read fails.
        b.readLock();
        try {
            try {
                
                // look for the ; after the name, but before a
                // new &
                if (b.getChar(charNum) == EN_PREFIX) {
                    int nameLen = entityName.length();
                    String nameInBuffer = b.getString(charNum+1, nameLen);
                    if (nameInBuffer.equals(entityName)) {
                        
                        // the chars match, now look for the ; then whitespace
                        sb.append(EN_PREFIX);
                        sb.append(entityName);
                        added = true;
                        // A missing ';' after a matching name still counts as the entity; only the
                        // suffix is left out.
                        if (b.getChar(charNum + 1 + nameLen) == EN_SUFFIX)
                            sb.append(EN_SUFFIX);
                        added = true;
                    }
                    
                    if (!added) {
                        
                        if (b.getChar(charNum+1) == '#') {
                            // scan till ; or till whitespace
                            int i;
                            boolean hasNum = true;
                            char nextCh = b.getChar(charNum+2);
                            if (nextCh == 'x' || nextCh == 'X') {
                                // hex
                                for (i = 0; 
                                     (nextCh=b.getChar(charNum+3+i)) != EN_SUFFIX;
                                     i++) {
                                    if (Character.isWhitespace(nextCh) || 
                                        !isHexCharacter(nextCh)) {
                                        hasNum = false;
                                        break;
                                    }
                                }
                                if (hasNum) {
                                    // The appended length covers "&#x", the i scanned characters
                                    // and one more. For "&#x1F;", i is 2 and 6 characters are
                                    // appended. When the scan stops early, the stopping character
                                    // is included.
                                    sb.append(b.getString(charNum, 3+i+1));
                                    added = true;
                                }
                                else {
                                    // keep the #
                                    sb.append(b.getString(charNum, 3+i+1));
                                    added = true;
                                }
                            }
                            else {
                                // decimal
                                for (i = 0; 
                                     (nextCh=b.getChar(charNum+2+i)) != EN_SUFFIX;
                                     i++) {
                                    if (Character.isWhitespace(nextCh)) {
                                        hasNum = false;
                                        break;
                                    }
                                    else if (!Character.isDigit(nextCh)) {
                                        hasNum = false;
                                        break;
                                    }
                                }
                                if (hasNum) {
                                    // The same count for decimal: "&#", i characters and one more.
                                    // For "&#12;", i is 2 and 5 characters are appended.
                                    sb.append(b.getString(charNum, 2+i+1));
                                    added = true;
                                }
                                else {
                                    // keep the #
                                    sb.append(b.getString(charNum, 2+i+1));
                                    added = true;
                                }
                            }
                        }
                    }
                    
                }
            }
            catch (IndexOutOfBoundsException ibe) {
            }
        }
        finally {
            b.readUnlock();
        }
        
        // restore character if the entity wasnt good
        if (!added) {
            sb.append(ch);
        }
        
        // Returns how many characters were appended to sb, so the caller can tell how much was
        // consumed. For example, "&amp;" for entity "amp" appends 5, and "&amp" with no ';'
        // appends 4.
        return sb.length() - startingLength;
    }
    
    /**
     * Replace characters that map to an entity in entityNameMap by their
     * entity references (for example "<" by "&lt;").
     * 
     * @param nodeValue Content of a text node. Must not include CDATA sections
     *                  or the comments delimiters.
     * @param startingChar optional one-element array holding an offset into
     *                  nodeValue; it is adjusted for the inserted entity references
     * 
     */
    public static char[] expandEntities(String nodeValue, int[] startingChar, 
                                        Map entityNameMap, 
                                        String namespaceURI, 
                                        boolean isEL)
    {
        // The offset is passed in and out through a one-element array; any other length is
        // rejected before any work is done.
        if ( startingChar != null && startingChar.length != 1)
        {
            throw new IllegalArgumentException( "offset must have a length of 1");
        }

        char[] buffer = nodeValue.toCharArray();

        // EL text and a null or empty entity map both return the characters unchanged, and the
        // offset is left as it was. nodeValue must not be null.
        if (isEL)           // EL should not have entities replaced
            return buffer;

        if (entityNameMap == null || entityNameMap.isEmpty())
            return buffer;

        // remember the original offset, -1 if not set
        int sc = (startingChar==null) ? -1 : startingChar[0] ;
    
        // check every character in the provided string for being
        // an entity and if so, convert into &entity;
        String ch;
        // On the first character that maps to an entity, the rest of the string is copied with
        // every later mapped character also replaced, and the method returns at once. If no
        // character maps, the original chars come back unchanged.
        for (int i=0; i<buffer.length; i++) {
            ch = Character.toString(buffer[i]);
            Entity e = (Entity)entityNameMap.get(ch);
            if (e != null) {
                
                String entityName = e.getName();
                FastStringBuffer sb = new FastStringBuffer();

                if (i != 0)
                    sb.append(buffer, 0, i);
                sb.append(EN_PREFIX);
                sb.append(entityName);
                sb.append(EN_SUFFIX);

                // adjust the starting character offset
                // we pass to the model for the selection
                if (startingChar != null && sc > -1 && i < sc)
                    startingChar[0] += entityName.length() + 1;

                for (int j=i+1; j<buffer.length; j++) {
                    char charAtject = buffer[j];
                
                    ch = Character.toString(charAtject);
                    e = (Entity)entityNameMap.get(ch);
                    if (e == null) {
                        // not an entity
                        sb.append(charAtject);
                    }
                    else {
                        sb.append(EN_PREFIX);
                        sb.append(e.getName());
                        sb.append(EN_SUFFIX);
                        
                        // adjust the starting character offset
                        // we pass to the model for the selection
                        if (startingChar != null && sc > -1 && j < sc)
                            startingChar[0] += e.getName().length() + 1;
                    }    
                }
                return sb.toString().toCharArray();
            }
        }

        return buffer;
    }

    //
    // trim down the passed in favoriteProperty and return a string that 
    // describes its value
    /*
     * Uses a regexp to trim out any extra whitespace in the string.  The string
     * itself can have the following characteristics coming in:
     * 1. begin with an newline, tab, space, etc
     * 2. contain an newline, tab, space, etc
     * 3. end with an newline, tab, space, etc
     *
     * Each word (where word separation is an arbitrary amount of whitespace) is
     * separated by a single space.
     */
    public static String formatFavoriteAttribute(String str, String favoriteProperty)
    {
        // A null or empty favoriteProperty returns str unchanged. Otherwise, for example, "Button"
        // with "  big\n  red " gives "Button - big red".
        if (favoriteProperty != null && favoriteProperty.length() > 0) {

            // search for whitespace
            Matcher matcher = _WHITESPACE_PATTERN.matcher(favoriteProperty);

            // after finding whitespace, convert it into a space, then trim
            favoriteProperty = matcher.replaceAll(" ");
            favoriteProperty = favoriteProperty.trim();
            
            // Capacity allows for the 3 characters of " - ".
            StringBuffer b = new StringBuffer(str.length() + favoriteProperty.length() + 3);
            b.append(str);
            b.append(" - ");
            b.append(favoriteProperty);
            str = b.toString();
        }
        
        return str;
    }
    
    /*
     * Attempt to resolve an URL reference stored in an attribute into a URL location
     */
    public static URL resolveAttributeReference(XmlContext xmlContext, Node attr)
    {
        if (attr == null)
            return null;
        
        String value = attr.getNodeValue();
        
        return resolveAttributeReference(xmlContext, attr, value);
    }
    
    /*
     * Attempt to resolve an URL reference stored in an attribute into a URL location
     */
    public static URL resolveAttributeReference(XmlContext xmlContext, Node attr, String value)
    {
        // A null attr, an empty value, or a context that is not a JDevXmlContext gives null
        // without taking the lock.
        if ( attr == null || value == null || value.length() == 0 
                || !(xmlContext instanceof JDevXmlContext)) {
            return null;
        }
        
        // The model's read lock is held for the whole resolution and released in finally, on every
        // return path.
        xmlContext.getModel().acquireReadLock();
        try {
            //
            // URL indicated by the href attribute of the various file pickers may be a filesystem URL
            // or it may be a Jar URL in which case we must delegate to getReferenceURL of the reference
            // returned from the factory of the associated enabled element
            //
            if ((((Attr) attr).getOwnerElement() != null)
                    && DomUtils.isInDocumentHierarchy(((Attr) attr).getOwnerElement())) {

                XmlMetadataResolver mdResolver = xmlContext.getModel().getXmlMetadataResolver();
                ReferenceFactory refFactory = mdResolver.getReferenceFactory(attr);
                if (refFactory != null) {
                    Collection<Reference> references = refFactory.getReferences(xmlContext, attr, value);
                    if ((references != null) && (references.size() > 0)) {
                        Reference ref = references.iterator().next();
                        if ((Object) ref instanceof UrlReference) {
                            return ((UrlReference) (Object) ref).getReferenceURL();
                        }
                    }
                }
                
                return null;
            }
            
            // Reached only for attributes that are detached or outside the document hierarchy; the
            // value is then resolved as a web app path, an HTML-relative path, or a plain URL.
            JDevXmlContext jdevContext = ((JDevXmlContext) xmlContext);

            // convert an URL in a webapp path into a real URL
                
            if (PathUtils.isWebAppUrlPath(value)) {
                // eg: /index.jsp?quux
                String path = PathUtils.stripTrailing(value);

                return URLFactory.newURL(J2eeSettings.getInstance(
                        jdevContext.getProject()).getHtmlRootDirectory(), path);
            }
            else if (PathUtils.isHtmlUrlPath(value)) {
                String path = PathUtils.stripTrailing(value);

                return jdevContext.getURLForRelativePath(path);
            }
            else {
                // otherwise treat the value itself as a URL
                return URLFactory.newURL(value);
            }
        }
        finally {
            xmlContext.getModel().releaseReadLock();
        }
    }
    
    public static boolean isTemplateElement(WebAppMetadataResolver mdResolver, Node node)
    {
        if (node.getNodeType() == Node.ELEMENT_NODE) {
            // Matches on the local name only, against the template elements listed for the node's
            // namespace.
            List templateElements = mdResolver.getTemplateElements(node.getNamespaceURI());
            return templateElements.contains(node.getLocalName());
        }
        else {
            return false;
        }
    }
    
    public static boolean hasInlineAttribute(AbstractModel doc, Node node)
    {
        XmlMetadataResolver mdResolver = doc.getXmlMetadataResolver();
        // Only a WebAppMetadataResolver knows about inline attributes; any other resolver gives
        // false.
        if (mdResolver instanceof WebAppMetadataResolver) {
            return hasInlineAttribute((WebAppMetadataResolver)mdResolver, node);
        }
        else {
            return false;
        }
    }
    
    public static boolean hasInlineAttribute(WebAppMetadataResolver wamd, Node node)
    {
        // Goes through the key lookup, so an inline attribute that is declared but absent also
        // counts.
        return getFirstInlineAttributeKey(wamd, node) != null;
    }
    
    /**
     * Looks only at attributes actually present on the node, in map order.
     */
    public static Attr getFirstInlineAttribute(WebAppMetadataResolver wamd, Node node)
    {
        NamedNodeMap attrsMap = node.getAttributes();
        if (attrsMap != null) {
            for (int i = 0; i < attrsMap.getLength(); i++) {
                Node attr = attrsMap.item(i);
                if (wamd.isInlineAttribute(attr)) {
                    return (Attr)attr;
                }
            }
        }
        return null;
    }
    
    public static XmlKey getFirstInlineAttributeKey(WebAppMetadataResolver wamd, Node node)
    {
        NamedNodeMap attrsMap = node.getAttributes();
        if (attrsMap != null) {
            for (int i = 0; i < attrsMap.getLength(); i++) {
                Node attr = attrsMap.item(i);
                if (wamd.isInlineAttribute(attr)) {
                    return wamd.getNodeXmlKey(attr);
                }
            }
        }
        
        // check for inline attributes that maybe optional
        XmlKey elementKey = wamd.getNodeXmlKey(node);
        GrammarComponent gc = wamd.getGrammarComponent(node);
        if (gc instanceof ElementDef) {
            ElementDef elDef = (ElementDef)gc;
            Collection attrDefs = elDef.getAttributeDefs();
            if (attrDefs != null) {
                for (Iterator it = attrDefs.iterator(); it.hasNext();) {
                    AttributeDef attrDef = (AttributeDef)it.next();
                    if (attrsMap != null && 
                        attrsMap.getNamedItemNS(attrDef.getTargetNamespace(), attrDef.getName()) != null)
                        continue;
                    XmlKey attributeKey = DerivedXmlKey.createAttributeKey(
                            wamd.getContext().getGrammarResolver(), elementKey, attrDef.getQualifiedName());
                    if (wamd.isInlineAttribute(attributeKey))
                        return attributeKey;
                }
            }
        }
        return null;
    }
            
    public static Attr getNextInlineAttribute(AbstractModel doc, Node node,
    	                                      String attrName, boolean forward)
    {
        XmlMetadataResolver mdResolver = doc.getXmlMetadataResolver();
        // Any resolver other than a WebAppMetadataResolver gives null.
        if (mdResolver instanceof WebAppMetadataResolver) {
            return getNextInlineAttribute((WebAppMetadataResolver)mdResolver, node, attrName, forward);
        }
        else {
            return null;
        }
    }
    
    private static Attr getNextInlineAttribute(WebAppMetadataResolver wamd, Node node,
                    		           String attrName, boolean forward)
    {
        NamedNodeMap attrsMap = node.getAttributes();
        if (attrsMap != null) {
            int attrCount = attrsMap.getLength();
            int startIndex = -1;
    	    for (int i = 0; i < attrCount; i++) {
   	        Node attr = attrsMap.item(i);
  	        // Attributes are matched by local name only, so the first match in map order is the
  	        // start point; if none matches, null is returned.
  	        if (attrName.equals(attr.getLocalName())) { 
        	    startIndex = i;
        	    break;
      	        } 
            }
            if (startIndex != -1) {
    	        int increment = forward ? 1 : -1;
       	        // Walks the attributes once, wrapping around and starting next to the named
       	        // attribute; the named attribute itself is never returned. Starting at attrCount +
       	        // startIndex + increment keeps i positive, so the modulo never sees a negative
       	        // value when going backwards. For example, with 4 attributes, start 1 and
       	        // backward, indexes 0, 3, 2 are tried and the loop stops on reaching 1 again.
       	        for (int i = attrCount + startIndex + increment; (i % attrCount) != startIndex; i += increment) {
        	    int index = i % attrCount;
        	    Node attr = attrsMap.item(index);
        	    if (wamd.isInlineAttribute(attr)) {
        	        return (Attr)attr;
        	    }            
      	        }
            }
            return null; 
        }
        else
            return null;
    }
    
    public static boolean isInlineAttribute(AbstractModel model, Node node, String attrName)
    {
        XmlMetadataResolver mdResolver = model.getXmlMetadataResolver();
        if (mdResolver instanceof WebAppMetadataResolver) {
            return isInlineAttribute( (WebAppMetadataResolver)mdResolver, node, attrName);
        }
        else {
            return false;
        }
    }
    
    public static boolean isInlineAttribute(WebAppMetadataResolver wamd, Node node, String attrName)
    {
        // This method is needed for attribute nodes that may not appear in the model
        XmlKey elementKey = wamd.getModel().getNodeXmlKey(node);
        // The key is derived from the element key and the name, so this works even when the
        // attribute is not on the node.
        XmlKey attrKey = DerivedXmlKey.createAttributeKey(wamd.getContext().getGrammarResolver(),
                                elementKey, attrName);
        return wamd.isInlineAttribute(attrKey);
    }
    
    public static Node getGroupingNode(WebAppMetadataResolver metadataResolver, Node nodeContext, boolean checkFacesNamespaces)
    {
        // Check if there is a specified grouping element for the container node
        String groupingElement = metadataResolver.getGroupingElement(nodeContext);
        Node groupingElementNode = parseFragmentOrName(groupingElement, nodeContext.getNamespaceURI(), metadataResolver.getModel());
        if (groupingElementNode != null) {
            return groupingElementNode;
        }
        if (checkFacesNamespaces && FacetUtils.isFacetNode(nodeContext)) {
            // Then check if there is a specified grouping element for the parent @component element
            Node parentNode = nodeContext.getParentNode();
            if (parentNode != null && metadataResolver.isFacesUIComponent(parentNode)) {
                groupingElement = metadataResolver.getGroupingElement(parentNode);
                groupingElementNode = parseFragmentOrName(groupingElement, parentNode.getNamespaceURI(), metadataResolver.getModel());
                if (groupingElementNode != null) {
                    return groupingElementNode;
                }
            }
        }
        
        Node favoriteGroupingElement = null;
        // The grouping element that appears on the most favorite page is preferable
        float rank = -1;

        // Finally check all available namespaces that apply
        Collection grammars = metadataResolver.getContext().getGrammarResolver().getGrammars();
        for (Iterator it = grammars.iterator(); it.hasNext();) {
            String namespace = ((Grammar)it.next()).getTargetNamespace();
            // When checkFacesNamespaces is set, this keeps only Faces namespaces; when it is not
            // set, every grammar namespace is considered.
            if (checkFacesNamespaces && (!checkFacesNamespaces || !metadataResolver.isFacesNamespace(namespace))) {
                continue;
            }
            groupingElement = metadataResolver.getGroupingElement(namespace);
            groupingElementNode = parseFragmentOrName(groupingElement, namespace, metadataResolver.getModel());
            if (groupingElementNode != null) {
                XmlKey key = metadataResolver.getModel().getNodeXmlKey(groupingElementNode);
                // Only elements that can be created from the palette take part in the ranking.
                if (metadataResolver.isXmlKeyCreatableInPalette(key)) {
                    List<CategoryDefinition> catDefList = metadataResolver.getCategoryDefinition(key);
                    float groupRank = -1;
                    if ((catDefList != null) && !catDefList.isEmpty()) {
                        // Use first category for rank
                        groupRank = (catDefList.iterator().next()).getPreferredPageRank();
                    }
                    // Choose element that appears on the most favorite page
                    if ((favoriteGroupingElement == null) || (groupRank > rank)) {
                        favoriteGroupingElement = groupingElementNode;
                        rank = groupRank;
                    }
                }
            }
        }
        return favoriteGroupingElement;
    }
    
    private static Node parseFragmentOrName(String fragmentOrName, String defaultNamespace, AbstractModel model)
    {
        Node result = null;

        if (fragmentOrName != null) {
            fragmentOrName = fragmentOrName.trim();
            // After trimming, a leading '<' marks an XML fragment; anything else is used as an
            // element name in defaultNamespace. A null input gives null.
            if (!fragmentOrName.startsWith("<")) {
                // its just a name, construct the element node ourselves
                result = model.getDocument().createElementNS(defaultNamespace, fragmentOrName);
            }
            else {
                Document document = XMLFragmentParser.parse(fragmentOrName);
                if (document != null) {
                    result = document.getFirstChild();
                    if (result != null) {
                        // import the resulting node into our target document.
                        result = model.getDocument().importNode(result, true);
                    }
                }
            }
        }

        return result;
    }
    
    /**
     * Creates a provider for the standalone metadata file at the given
     * location, layered over the given base provider.
     */
    public static MetadataProvider loadStandaloneMetadataProvider(
            URL url, MetadataProvider baseProvider)
        throws StandaloneMetadataFileException
    {
        // The file is not read here; the provider is created over the URL and the base provider.
        return new LazyStandaloneMetadataProvider(url, baseProvider);
    }
    
    public static MetadataProvider loadStandaloneMetadataProvider(URL url)
        throws StandaloneMetadataFileException
    {
        // No base provider is layered under the standalone file.
        return loadStandaloneMetadataProvider(url, null);
    }
    /**
     * Matches any run of whitespace, including newlines and tabs, so each run collapses to one
     * space.
     */
    final static Pattern _WHITESPACE_PATTERN = Pattern.compile("[\\s]+");
    private final static char EN_PREFIX = '&';
    private final static char EN_SUFFIX = ';';
}
