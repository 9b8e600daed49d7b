package oracle.jdevimpl.webapp.metadata;

import java.util.Iterator;

import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.MetadataEvaluator;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.util.TriStateBoolean;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.utils.JSPTagUtils;
import oracle.jdeveloper.webapp.taglib.model.ElementList;
import oracle.jdeveloper.webapp.taglib.model.Tag;
import oracle.jdeveloper.webapp.taglib.model.Taglib;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.faces.metadata.FacesJspTagMapper;
import oracle.jdevimpl.webapp.faces.metadata.FacesMetadataUtils;
import oracle.jdevimpl.webapp.jsp.libraries.LocalLibraryMetadataGrammarProvider;
import oracle.jdevimpl.webapp.jsp.metadata.JspProjectMetadataRegistry;
import oracle.jdevimpl.webapp.jsp.metadata.JspProjectMetadataResolver;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.FacesUtils;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.metadata.DefaultFacesJspTagMapper;
import oracle.jdevimpl.webapp.taglib.JDevTaglibUtils;

import org.w3c.dom.Node;

/**
 * JDeveloper plugin code associated with certain built-in XML factory methods.
 */
public final class WebAppMetadataMethods {
    // --------------------------------------------------------------------------------
    // Methods
    // --------------------------------------------------------------------------------

    public static String getDefaultElementShortDescription(XmlKey key, XmlContext context) {
        // node type 1 = element
        if ((context == null) || (key.getNodeType() != 1)) {
            // Short descriptions exist only for element keys, and only when a context is present.
            return null;
        }

        ElementDef elDef =
            (ElementDef)context.getModel().getGrammarComponent(key);
        if (elDef != null) {
            QualifiedName elQName = elDef.getQualifiedName();
            String fixedAttrValue = elQName.getAttributeValue();
            // The suffix is added only for element definitions constrained by a fixed attribute
            // value.
            if (ModelUtil.hasLength(fixedAttrValue)) {
                // See if fixedAttr is favorite for element
                XmlKey favoriteAttr =
                    context.getModel().getXmlMetadataResolver().getFavoriteProperty(key);
                // With no favourite property, or when the favourite is the fixed attribute itself,
                // the result is for example "commandButton - submit".
                if (favoriteAttr == null ||
                     (ModelUtil.areEqual(elQName.getAttributeNamespace(), favoriteAttr.getTargetNamespace())
                        && ModelUtil.areEqual(elQName.getAttributeName(), favoriteAttr.getLocalName())))
                {
                    String elName = _XMLEF_getDefaultShortDisplayName(key);
                    return elName + " - " + fixedAttrValue;
                }
            }
        }

        return null;
    }

    /**
     * Returns a default short display name for the given <tt>key</tt>: the target namespace for namespace
     * keys, the local name for element and attribute keys, and the DOM default node name otherwise.
     *
     * @param key XmlKey referencing a particular XML grammar component
     *
     * @return a string suitable for display in a user interface, or an empty string for unknown node types
     */
    private static String _XMLEF_getDefaultShortDisplayName(XmlKey key) {
        String name = "";
        // The case values follow the DOM Node type constants, except that 0 stands for a namespace
        // key.
        switch (key.getNodeType()) {
        case 0: // namespace
            name = key.getTargetNamespace();
            break;
        case 1: // element
            name = key.getLocalName();
            break;
        case 2: // attribute
            name = key.getLocalName();
            break;
        case 3:
            // Use default name as defined by DOM Java API, which is less than
            // a perfect choice here
            name = "#text";
            break;
        case 4:
            name = "#cdata-section";
            break;
        case 5:
            name = "#entity-reference";
            break;
        case 6:
            name = "#entity";
            break;
        case 7:
            name = "#processing-instruction";
            break;
        case 8:
            name = "#comment";
            break;
        case 9:
            name = "#document";
            break;
        case 10:
            name = "#document-type";
            break;
        case 11:
            name = "#document-fragment";
            break;
        case 12:
            name = "#notation";
            break;
        default:
            break;
        }

        return name;
    }

    /**
     * @param key XmlKey corresponding to the node for which the component-type attribute was not found
     *
     * @return the component-type instance (String) associated with the element node described by the
     * specified XmlKey
     */
    public static String getDefaultComponentType(XmlKey key, XmlContext context) {
        if (context instanceof JDevXmlContext) {
            JDevXmlContext jDevContext = (JDevXmlContext)context;
            Project prj = jDevContext.getProject();
            if (prj != null) {
                FacesJspTagMapper mapper =
                    FacesMetadataUtils.getFacesJspTagMapper(jDevContext.createContext());
                // The mapper is used without a null check, so getFacesJspTagMapper must return
                // non-null for any project context.
                return mapper.getComponentType(key);
            }
        }
        return null;
    }

    /**
     * @param key XmlKey corresponding to the node for which the renderer-type attribute was not found
     *
     * @return the renderer-type instance (String) associated with the element node described by the
     * specified XmlKey
     */
    public static String getDefaultRendererType(XmlKey key, XmlContext context) {
        if (context instanceof JDevXmlContext) {
            JDevXmlContext jDevContext = (JDevXmlContext)context;
            Project prj = jDevContext.getProject();
            if (prj != null) {
                FacesJspTagMapper mapper =
                    FacesMetadataUtils.getFacesJspTagMapper(jDevContext.createContext());
                return mapper.getRendererType(key);
            }
        }
        return null;
    }

    /**
     * Returns the renders-children value for the given node and key, as determined by the project's
     * metadata resolver.
     *
     * If that value is false and the node is a Faces UI component or a Faces facet, the renders-children
     * value of the parent node is returned instead.  Boolean.FALSE is returned if no project is available.
     *
     * @param key the XmlKey for which the metadata item is to be retrieved
     * @param context the metadata context.
     * @return the renders-children value for this key
     */
    public static Boolean getDefaultRendersChildren(Node node,
                                                    XmlKey key, XmlContext context) {
        if (context instanceof JDevXmlContext) {
            JDevXmlContext jDevContext = (JDevXmlContext)context;
            Project prj = jDevContext.getProject();
            if (prj != null) {
                JspProjectMetadataResolver mdResolver =
                    JspProjectMetadataRegistry.getRegistry().getJspProjectMetadataResolver(jDevContext.createContext());
                boolean rendersChildren =
                    mdResolver.getRendersChildren(node, key, context);
                // The parent is consulted only when the resolver's answer was false; a true answer
                // is never overridden.
                if (!rendersChildren && node != null &&
                    (context.getModel().getXmlMetadataResolver() instanceof WebAppMetadataResolver)) {
                    // fallback for Faces component tags and facets: use the parent's renders-children value
                    WebAppMetadataResolver resolver =
                        (WebAppMetadataResolver)context.getModel().getXmlMetadataResolver();
                    if (resolver.isFacesUIComponent(key) ||
                        ("http://java.sun.com/jsf/core".equals(node.getNamespaceURI()) &&
                         "facet".equals(node.getLocalName()))) {
                        // a facet inherits the rendersChildren property from the parent
                        Node parent = node.getParentNode();
                        if (parent != null) {
                            // A facet or component whose parent is missing falls back to the
                            // resolver's false answer.
                            return resolver.getFacesRendersChildren(parent);
                        }
                    }
                }
                return rendersChildren;
            }
        }
        return Boolean.FALSE;
    }


    public static Boolean getDefaultIsFacesUIComponent(XmlKey key, XmlContext context) {
        // f:view is always treated as a Faces UI component, before any resolver lookup.
        if (key.getElementQName() != null && VIEW_TAG_NAME.equals(key.getElementQName())) {
            return Boolean.TRUE;
        }
        WebAppMetadataResolver resolver = null;
        if ((context != null) && (context.getModel().getXmlMetadataResolver() instanceof WebAppMetadataResolver)) {
            resolver = (WebAppMetadataResolver)context.getModel().getXmlMetadataResolver();
        }
        if (resolver == null) {
            return Boolean.FALSE;
        }
        // A key counts as a component exactly when a component type can be found for it.
        boolean isFacesUIComponent = resolver.getFacesComponentType(key) != null;
        return isFacesUIComponent;
    }

    public static TriStateBoolean getDefaultIsFacesTagLib(XmlKey key, MetadataEvaluator evaluator, Context context) {

        Boolean isTagLibNS =
            (Boolean)evaluator.getMetadataItem(key, MetadataItemNames.TAG_LIBRARY_NAMESPACE,
                                               null);

        // if namespace is not taglib -> then it is not faces taglib
        if (isTagLibNS != null && !isTagLibNS) {
            return TriStateBoolean.FALSE;
        }

        Project prj = context.getProject();
        if (prj != null) {
            String uri = key.getTargetNamespace();

            // use jsp taglib model
            JspLibrary lib = JSPTagUtils.getJspLibraryByURI(uri, prj);
            // UNDEF tells callers the answer is unknown, which is different from definitely not a
            // Faces library.
            if (lib == null) {
                // library cannot be resolved
                return TriStateBoolean.UNDEF;
            }
            if (FacesUtils.doesLibraryContainsFacesConfig(lib, prj)) {
                // for library with faces-config, always return TRUE
                return TriStateBoolean.TRUE;
            }
            // use fallback solution - TLDModel or grammar
            GrammarProvider gp =
                LocalLibraryMetadataGrammarProvider.getProvider(context);
            // A grammar is preferred over the TLD model. Once a grammar exists the answer is TRUE
            // or FALSE, never UNDEF.
            Grammar grammar = gp.getGrammarForNamespace(uri);
            if (grammar != null) {
                DefaultFacesJspTagMapper extFacesMapper =
                    JspProjectMetadataRegistry.getRegistry().getDefaultFacesJspTagMapper(context);
                Iterator elements = grammar.getElementDefs().iterator();
                while (elements.hasNext()) {
                    ElementDef element = (ElementDef)elements.next();
                    XmlKey elementKey =
                        ImmutableXmlKey.createElementKey(element.getQualifiedName());
                    if (extFacesMapper.isFacesUIComponent(elementKey)) {
                        return TriStateBoolean.TRUE;
                    }
                }
                return TriStateBoolean.FALSE;
            } else {
                Taglib tldModel = JDevTaglibUtils.getTaglibModel(lib);
                if (tldModel != null) {
                    DefaultFacesJspTagMapper extFacesMapper =
                        JspProjectMetadataRegistry.getRegistry().getDefaultFacesJspTagMapper(context);
                    ElementList tags = tldModel.getTags();
                    if (tags != null) {
                        int size = tags.size();
                        for (int i = 0; i < size; i++) {
                            Tag tag = (Tag)tags.get(i);
                            String tagName = tag.getName();
                            // Tags with a null or empty name are skipped so that no key is built
                            // from them.
                            if (tagName != null && !"".equals(tagName)) {
                                XmlKey elementKey =
                                    ImmutableXmlKey.createElementKey(uri, tagName);
                                if (extFacesMapper.isFacesUIComponent(elementKey)) {
                                    return TriStateBoolean.TRUE;
                                }
                            }
                        }
                        // A TLD with no tag list falls through to UNDEF rather than FALSE.
                        return TriStateBoolean.FALSE;
                    }
                }
            }
        }
        return TriStateBoolean.UNDEF;
    }


    /**
     * QName for the node view.
     */
    private static final QualifiedName VIEW_TAG_NAME =
        QualifiedName.getQualifiedName("http://java.sun.com/jsf/core", "view");


}
