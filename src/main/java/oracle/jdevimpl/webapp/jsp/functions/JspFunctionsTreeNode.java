package oracle.jdevimpl.webapp.jsp.functions;

import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.tree.TreeNode;

import oracle.ide.model.DefaultDisplayable;
import oracle.jdeveloper.el.tree.AbstractELProvidersTreeNode;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.webapp.taglib.model.Taglib;

/**
 * The root node of the tree which displays JSP functions.
 */
public class JspFunctionsTreeNode extends AbstractELProvidersTreeNode
{
    public JspFunctionsTreeNode(TreeNode parent, Map jspLibraryToTaglibMap)
    {
        super(parent, new InternalDisplayable());
        m_JspLibraryToTaglibMap = jspLibraryToTaglibMap;
    }


    /**
     * Returns all the children of this node.
     *
     * @return a <code>Vector</code> of the children for this node.
     */
    protected Vector lazilyGetChildren()
    {
        Vector children = new Vector();

        for (Iterator iter = m_JspLibraryToTaglibMap.entrySet().iterator();
             iter.hasNext(); )
        {
            Map.Entry entry = (Map.Entry)iter.next();
            children.add(
                new LibraryFunctionsTreeNode(
                    this, (JspLibrary)entry.getKey(), (Taglib)entry.getValue()));
        }

        return children;
    }


    /**
     * An object to represent this node. Implements <code>Displayable</code>
     * which provides the icon, short and long labels for this node.
     */
    private static final class InternalDisplayable
        extends DefaultDisplayable
    {
        public InternalDisplayable()
        {
        }


        public String getShortLabel()
        {
            return "JSP Functions";
        }


        public Icon getIcon()
        {
            return null;
        }
    }


    private final Map m_JspLibraryToTaglibMap;
}
