/*
 * Decides whether the EL expression tree gets a JSP functions branch for the current editor
 * context. For JSP EL in a JSP source node, it collects the namespaces visible at the location and
 * resolves each to a JSP library and its taglib model. It keeps only libraries whose taglib
 * declares at least one function. The model's read lock is held for that scan and released even if
 * it throws. The result is a one-element array holding a JspFunctionsTreeNode over the kept
 * libraries, or an empty array.
 */
package oracle.jdevimpl.webapp.jsp.functions;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.tree.TreeNode;

import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.jdeveloper.el.ELType;
import oracle.jdeveloper.el.tree.TreeNodeProvider;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.utils.JSPTagUtils;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdeveloper.webapp.XMLSourceNodeDelegateIdentifierUtils;
import oracle.jdeveloper.webapp.taglib.model.ElementList;
import oracle.jdeveloper.webapp.taglib.model.Taglib;
import oracle.jdevimpl.webapp.IdeHelper;
import oracle.jdevimpl.webapp.jsp.el.JspLocation;
import oracle.jdevimpl.webapp.taglib.JDevTaglibUtils;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class JspFunctionsTreeNodeProvider implements TreeNodeProvider
{
    public TreeNode[] getTreeNodes(TreeNode parent, Context context,
                                   Object location, ELType elType)
    {
        if ((elType == ELType.JSP) &&
            XMLSourceNodeDelegateIdentifierUtils.isNode(
                context.getNode(), context, "JSP"))
        {
            JspSourceNode jspSourceNode = (JspSourceNode)context.getNode();
            Project project = context.getProject();
            XmlModel model =
                IdeHelper.getXmlContext(jspSourceNode, context).getModel();

            // A HashMap, so the order of library nodes under the root follows hash order, not
            // document order.
            Map jspLibraryToTaglibMap = new HashMap();

            model.acquireReadLock();

            try
            {
                Set namespaces = getNamespaces(model, location);

                if (!namespaces.isEmpty())
                {
                    for (Iterator iter = namespaces.iterator(); iter.hasNext(); )
                    {
                        String namespace = (String)iter.next();
                        JspLibrary jspLibrary =
                            JSPTagUtils.getJspLibraryByURI(namespace, project);

                        // Namespaces with no known library or no taglib model are skipped without
                        // error.
                        if (jspLibrary != null)
                        {
                            Taglib taglib = JDevTaglibUtils.getTaglibModel(jspLibrary);

                            if (taglib != null)
                            {
                                ElementList functionsList = taglib.getFunctions();

                                if (!functionsList.isEmpty())
                                {
                                    jspLibraryToTaglibMap.put(jspLibrary, taglib);
                                }
                            }
                        }
                    }
                }
            }
            finally
            {
                model.releaseReadLock();
            }

            // An empty map means no usable functions, so no branch is added.
            if (!jspLibraryToTaglibMap.isEmpty())
            {
                return new TreeNode[]{
                    new JspFunctionsTreeNode(parent, jspLibraryToTaglibMap)};
            }
        }

        return new TreeNode[0];
    }


    private static Set getNamespaces(XmlModel model, Object location)
    {
        // Starts from the namespaces the model reports for the whole document; the location's
        // ancestors then add any declared by their own xmlns: attributes.
        Set usedNamespaces = model.getNamespacesInDoc().keySet();

        if (location instanceof JspLocation)
        {
            Node stopNode = ((JspLocation)location).getNode();

            if (stopNode != null)
            {
                // Copied before adding, so the set obtained from the model is left unchanged.
                usedNamespaces = new HashSet(usedNamespaces);

                while (stopNode != null)
                {
                    if (stopNode instanceof Element)
                    {
                        Element element = (Element)stopNode;
                        NamedNodeMap attributes = element.getAttributes();

                        if (attributes != null)
                        {
                            for (int i = 0, numAttributes = attributes.getLength();
                                 i < numAttributes; i++)
                            {
                                Node attribute = attributes.item(i);
                                String nodeName = attribute.getNodeName();

                                // Only prefixed declarations count; a default xmlns attribute has
                                // no colon and is skipped.
                                if (nodeName.startsWith("xmlns:"))
                                {
                                    usedNamespaces.add(attribute.getNodeValue());
                                }
                            }
                        }
                    }

                    // Walks up until getParentNode yields null at the top of the tree.
                    stopNode = stopNode.getParentNode();
                }
            }
        }

        return usedNamespaces;
    }
}
