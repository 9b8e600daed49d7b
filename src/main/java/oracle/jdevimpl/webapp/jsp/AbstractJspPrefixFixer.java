package oracle.jdevimpl.webapp.jsp;

import java.util.HashMap;
import java.util.HashSet;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.util.DefaultPrefixLookup;
import oracle.ide.model.Project;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.utils.JSPTagUtils;
import oracle.jdevimpl.webapp.jsp.libraries.JspLibraryProjectUtils;
import oracle.jdevimpl.webapp.jsp.libraries.TagLibraryNamespaceResolver;
import oracle.jdevimpl.webapp.jsp.libraries.TagLibraryNamespaceResolverFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Base for JSP prefix fixers: collects the prefixes already in use, then walks a subtree so that
 * every element and attribute uses one prefix per namespace, declaring namespaces as needed.
 */
abstract class AbstractJspPrefixFixer implements JspPrefixFixer
{

    /** {@inheritDoc} */
    public void fixJspPagePrefixes(Node editingNode, Node subTree, DefaultPrefixLookup prefixLookup)
    {
        // A null lookup falls back to the model's default, so callers may pass null.
        if (prefixLookup == null)
        {
            // no explicit prefix lookup passed, use default from model
            prefixLookup = m_JspXmlModel.getDefaultPrefixLookup();
        }        
        Document domDoc = subTree.getOwnerDocument();
        HashMap namespaceToPrefixMap = new HashMap<String, String>();
        HashSet usedPrefixSet = new HashSet<String>();
        // Prefix data is gathered from the whole document, not just the subtree, so new prefixes
        // cannot clash with ones used elsewhere in the page.
        gatherPrefixData(domDoc.getDocumentElement(), namespaceToPrefixMap, usedPrefixSet);

        fixJspPagePrefixesImpl(subTree, domDoc, prefixLookup, namespaceToPrefixMap, usedPrefixSet);
    }

    /**
     * {@inheritDoc}
     * <br>
     * This method will set namespaceToPrefixMap and usedPrefixSet to match the values required to run oracle.jdevimpl.webapp.jsp.AbstractJspPrefixFixer#fixJspPagePrefixes
     * @param documentElement the document element
     * @param namespaceToPrefixMap a map with keys equal to all the namespaces found in the jsp and values equal to the prefix in use for them
     * @param usedPrefixSet the set of all prefixes found in use in the document
     */
    @Override
    public abstract void gatherPrefixData(Element documentElement, HashMap namespaceToPrefixMap,
                                          HashSet usedPrefixSet);

    /** {@inheritDoc} */
    public final String addNamespace(String nsuri, Document currentDOM, DefaultPrefixLookup prefixLookup,
                                           HashMap namespaceToPrefixMap, HashSet usedPrefixSet) {
        // Returns the prefix now bound to nsuri, or null when no JSP library matches the URI; in
        // that case nothing is declared and neither the map nor the set changes.
        if (prefixLookup == null)
        {
            // no explicit prefix lookup passed, use default from model
            prefixLookup = getJspXmlModel().getDefaultPrefixLookup();
        }       
        Project project = ((JDevXmlContext)getJspXmlModel().getContext()).getProject();    
        JspLibrary library = JspLibraryProjectUtils.findLibraryFromURI(nsuri, project);

        if (library != null)
        {
            // Tag-file directories use a "urn:jsptagdir:" URI, and the path after that scheme is
            // passed on as the namespace.
            boolean tagFiles = nsuri.startsWith("urn:jsptagdir:");
            String namespace = null;
            if (tagFiles)
            {
                // One trailing slash is dropped, so "urn:jsptagdir:/WEB-INF/tags/" gives
                // "/WEB-INF/tags".
                int endIndex = 0;
                if (nsuri.endsWith("/"))
                    endIndex = 1;
                namespace = nsuri.substring("urn:jsptagdir:".length(), nsuri.length() - endIndex);
            }
            String prefix = prefixLookup.getDefaultPrefix(nsuri);
            // make sure the prefix we ask to add is unique
            if (usedPrefixSet.contains(prefix))
            {
               // On a clash, numbers are appended starting at 2: if "c" and "c2" are taken, the
               // result is "c3". The loop ends because the used set is finite.
               int index = 2;
               do
               {
                  String possiblePrefix = prefix + Integer.toString(index);
                  if (usedPrefixSet.contains(possiblePrefix))
                  {
                     index++;
                  }
                  else
                  {
                      // unique prefix, break loop
                     prefix = possiblePrefix;
                     break;
                  }
               }
               while (true);
            }

            // The prefix is recorded only after addNamespaceImpl returns, so a failure there
            // leaves the map and set unchanged.
            addNamespaceImpl(nsuri, currentDOM, prefixLookup, prefix, tagFiles, namespace);
            // Only taglib URIs update the project's library setup; tag-file directories do not.
            if (!tagFiles)
                JSPTagUtils.updateProjectWithTagLibrary( library, project );
            // this is a prefix we're outputing, so memorize it for future use
            namespaceToPrefixMap.put(nsuri, prefix);
            // Adding the prefix to the set keeps later calls in the same pass from picking it
            // again.
            usedPrefixSet.add(prefix);
            return prefix;
        }
        return null;
    }

    protected abstract void addNamespaceImpl(String nsuri, Document currentDOM, DefaultPrefixLookup prefixLookup,
                                             String prefix, boolean tagFiles, String namespace);

    protected AbstractJspPrefixFixer(JspXmlModel jspXmlModel)
    {
        m_JspXmlModel = jspXmlModel;
    }

    protected final JspXmlModel getJspXmlModel()
    {
        return m_JspXmlModel;
    }

    /**
     * @return a TagLibraryNamespaceResolver associated with the current context
     */
    protected final TagLibraryNamespaceResolver getTagLibraryNamespaceResolver()
    {
        // The resolver is created lazily on first use and then cached; this is not synchronized.
        if (m_TagLibraryNamespaceResolver == null)
            m_TagLibraryNamespaceResolver = TagLibraryNamespaceResolverFactory.getResolver((JDevXmlContext)m_JspXmlModel.getContext());
        return m_TagLibraryNamespaceResolver;
    }
    
    /**
     * Only element and attribute nodes are fixed and descended into. Any other node type at the
     * root of the subtree stops the walk at once.
     */
    private void fixJspPagePrefixesImpl(Node currentNode, Document currentDOM, DefaultPrefixLookup prefixLookup,
                                        HashMap namespaceToPrefixMap, HashSet usedPrefixSet)
    {
        short nodeType = currentNode.getNodeType();
        if (nodeType == Node.ELEMENT_NODE || nodeType == Node.ATTRIBUTE_NODE)
        {
            fixJspPagePrefixesWorker(currentNode, currentDOM, prefixLookup, namespaceToPrefixMap, usedPrefixSet);
            // recurse into the children
            for (Node child = currentNode.getFirstChild(); child != null; child = child.getNextSibling())
            {
                fixJspPagePrefixesImpl(child, currentDOM, prefixLookup, namespaceToPrefixMap, usedPrefixSet);
            }
        }
    }

    private void fixJspPagePrefixesWorker(Node currentNode, Document currentDOM, DefaultPrefixLookup prefixLookup,
                                          HashMap namespaceToPrefixMap, HashSet usedPrefixSet)
    {
        // A namespace seen for the first time is declared on demand; the prefix chosen then is
        // reused for every later node in that namespace.
        String namespaceURI = currentNode.getNamespaceURI();
        // see if this is already an outputted namespace
        String namespacePrefix = (String) namespaceToPrefixMap.get(namespaceURI);
        // if not already been output, add the namespace declaration
        if (namespacePrefix == null)
            namespacePrefix = addNamespace(namespaceURI, currentDOM, prefixLookup, namespaceToPrefixMap,
                    usedPrefixSet);
        // if we've successfully output, and the prefix for the node doesn't match the prefix we output for this
        // namespace, fix it
        if (namespacePrefix != null)
        {
            String prefix = currentNode.getPrefix();
            // areEqual is used because a node's prefix may be null.
            if (!ModelUtil.areEqual(prefix, namespacePrefix))
                fixPrefix(currentNode, namespacePrefix);
        }
    }

    /**
     * Sets the prefix of the given node. Subclasses may override this.
     *
     * @param currentNode - the node to fix
     * @param namespacePrefix - the prefix to set
     */
    protected void fixPrefix(Node currentNode, String namespacePrefix)
    {
        currentNode.setPrefix(namespacePrefix);
    }

    private final JspXmlModel m_JspXmlModel;

    private TagLibraryNamespaceResolver m_TagLibraryNamespaceResolver;
}
