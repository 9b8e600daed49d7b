package oracle.jdevimpl.webapp.jsp.taglibraries.jsf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import oracle.bali.xml.grammar.AttributeDef;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.FixedAttributeElementDef;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.grammar.resolver.GrammarResolver;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.XmlModel;
import oracle.javatools.util.ModelUtil;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Provides information about a component's facets using JSF metadata.
 */
public final class FacetUtils
{
    /**
     * Returns the list of possible facet names for a parent node
     * 
     * @param node
     * @param jdevXmlContext
     * 
     * @return A string List of facet names - possibly empty
     */
    public static List<String> getFacetNames(Node node, JDevXmlContext jdevXmlContext)
    {
        return getFacetNames(jdevXmlContext.getModel().getNodeXmlKey(node), jdevXmlContext.getModel());
    }
    
    /**
     * Returns the list of possible facet names for a parent node represented by key
     * 
     * @param key
     * @param jdevXmlContext
     * 
     * @return A string List of facet names - possibly empty
     */
    public static List<String> getFacetNames(XmlKey key, JDevXmlContext jdevXmlContext)
    {
        return getFacetNames(key, jdevXmlContext.getModel());
    }
    
    /**
     * Returns the list of possible facet names for a parent node represented by key
     * 
     * @param key
     * @param model
     * 
     * @return A string List of facet names - possibly empty
     */
    public static List<String> getFacetNames(XmlKey key, XmlModel model)
    {
        // Facet names come from fixed-attribute element definitions of f:facet allowed under the
        // element; with no grammar resolver or definition the result is empty.
        final GrammarResolver grResolver = model.getContext().getGrammarResolver();
        if (grResolver != null)
        {
            final ElementDef elDef = (ElementDef)model.getGrammarComponent(key);
            if (elDef != null)
            {
                // look up the faces core facet definition
                final ElementDef facetDef = elDef.getElementDefByName("http://java.sun.com/jsf/core",
                                                                      "facet");
                if (facetDef != null)
                {
                    // next pull out the fixedAttributeElementDefs for facet
                    if (grResolver.hasFixedAttributeElementDefs(facetDef))
                    {
                        final ArrayList<String> facetNameList = new ArrayList<String>(); 
                        Collection facetDefs = grResolver.getFixedAttributeElementDefs(facetDef);
                        for (Object fixedFacetDef : facetDefs)
                        {
                            if (fixedFacetDef instanceof FixedAttributeElementDef)
                            {
                                AttributeDef facetNameDef = ((FixedAttributeElementDef)fixedFacetDef).getFixedAttribute();
                                final String fixedValue = facetNameDef.getFixedValue();
                                // Definitions whose fixed name is null or empty are skipped.
                                if (ModelUtil.hasLength(fixedValue))
                                {
                                    facetNameList.add(fixedValue);
                                }
                            }
                        }
                        if (!facetNameList.isEmpty())
                        {
                            // A non-empty result is unmodifiable, so callers that need to edit it,
                            // such as removeAnyUsedFacetNames, must copy it first.
                            return Collections.unmodifiableList(facetNameList);
                        }
                    }
                }
            }
        }
        
        return Collections.emptyList();
    }
    
    /**
     * Removes facet names from facetNameList that are already used as immediate children of parentNode, except facetNode.
     * 
     * @param parentNode
     * @param facetNode
     * @param facetNameList
     */
    public static void removeAnyUsedFacetNames(Node parentNode, Node facetNode, List<String> facetNameList)
    {
        // Only direct children are checked; the facet being edited keeps its own name in the list.
        for (Node node = parentNode.getFirstChild(); node != null; node = node.getNextSibling())
        {
            if (node != facetNode && isFacetNode(node))
            {
                final String nameAttribute = ((Element)node).getAttributeNS(null, "name");
                if (nameAttribute.length() != 0)
                {
                    // List.remove drops only the first occurrence, so a name listed twice stays
                    // once.
                    facetNameList.remove(nameAttribute);
                }
            }
        }
    }
    
    /**
     * Returns the child facet node representing the facet with name facetName or null if none exists.
     * 
     * @param component
     * @param facetName
     * 
     * @return the child facet node with name facetName, or null if none found.
     */
    public static Node findFacetByName(Node component, String facetName)
    {
        for (Node child = component.getFirstChild(); child != null; child = child.getNextSibling())
        {
            if (isFacetNode(child))
            {
                String nameAttribute = ((Element)child).getAttributeNS(null, "name");
                // Calling equals on facetName means a null facetName throws; a facet without a
                // name attribute never matches a non-empty name.
                if (facetName.equals(nameAttribute))
                {
                    return child;
                }
            }
        }
        return null;
    }
    
    /**
     * Returns a list of facet nodes on the given component.
     * 
     * @param component
     * 
     * @return a list of facet nodes on the given component.
     */
    public static List<Node> getFacets(Node component)
    {
        // Returns a new mutable list in document order, empty when the component has no facets.
        List<Node> facets = new LinkedList<Node>();
        for (Node child = component.getFirstChild(); child != null; child = child.getNextSibling())
        {
            if (isFacetNode(child))
            {
                facets.add(child);
            }
        }
        return facets;
    }
    
    /**
     * Returns the list of possible keys for a component represented by key
     * 
     * @param key
     * @param jdevXmlContext
     * 
     * @return A list of facet keys - possibly empty
     */
    public static List<XmlKey> getFacetKeys(XmlKey key, JDevXmlContext jdevXmlContext)
    {
        List<String> fnames = getFacetNames(key, jdevXmlContext);
        if (!fnames.isEmpty())
        {
            LinkedList<XmlKey> keys = new LinkedList<XmlKey>();
            QualifiedName pName = key.getElementQName();
            // The path holds the parent name plus one facet name at a time; each facet entry is
            // removed after its key is built so keys do not accumulate.
            LinkedList<QualifiedName> l = new LinkedList<QualifiedName>();
            l.add(pName);
            for (String n : fnames)
            {
                QualifiedName fq = QualifiedName.getQualifiedName("http://java.sun.com/jsf/core",
                                                                  "facet", null, "name", n);
                l.add(fq);
                XmlKey fk = ImmutableXmlKey.createFixedAttributeElementKey(l, null, "name", n);
                keys.add(fk);
                l.remove(fq);
            }
            return keys;
        }
        
        return Collections.emptyList();
    }

    /**
     * Returns the list of possible non-deprecated facet names for a parent node represented by key
     * 
     * @param key
     * @param jdevXmlContext
     *
     * @return A string List of facet names - possibly empty
     */
    public static List<String> getFacetNamesWithDeprecratedCheck(XmlKey key, JDevXmlContext jdevXmlContext)
    {
        // Same key construction as getFacetKeys, but keeps only names whose facet key is not
        // marked deprecated by the metadata resolver.
        List<String> fnames = getFacetNames(key, jdevXmlContext);
        XmlMetadataResolver metadatResolver = jdevXmlContext.getModel().getXmlMetadataResolver();
              
        if (!fnames.isEmpty())
        {
            LinkedList<String> keys = new LinkedList<String>();
            QualifiedName pName = key.getElementQName();
            LinkedList<QualifiedName> l = new LinkedList<QualifiedName>();
            l.add(pName);
            for (String n : fnames)
            {
                QualifiedName fq = QualifiedName.getQualifiedName("http://java.sun.com/jsf/core",
                                                                  "facet", null, "name", n);
                l.add(fq);
                XmlKey fk = ImmutableXmlKey.createFixedAttributeElementKey(l, null, "name", n);
                if (!metadatResolver.isDeprecated(fk))
                {
                    keys.add(n);
                }
                l.remove(fq);
            }
            if (!keys.isEmpty())
            {
               // Returns an empty list rather than an empty unmodifiable copy when every facet is
               // deprecated.
               return Collections.unmodifiableList(keys);     
            }
        }

        return Collections.emptyList();
    }    
    
    /**
     * Returns whether the given node is a facet node or not.
     * <p>
     * A node is a facet node if it is a non-null element node, whose local name is "facet" and whose namespace is the JSF core namespace.
     *
     * @param node
     *
     * @return true if node is a facet node, false otherwise.
     */
    public static boolean isFacetNode(Node node)
    {
        // Matching uses the DOM namespace and local name, so a facet element with a different
        // prefix still counts.
        return node != null && node.getNodeType() == Node.ELEMENT_NODE && "facet".equals(node.getLocalName()) && "http://java.sun.com/jsf/core".equals(node.getNamespaceURI());
    }
    
    private FacetUtils()
    {
    }
}
