package oracle.jdevimpl.webapp.jsp.functions;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.tree.TreeNode;

import oracle.ide.model.DefaultDisplayable;
import oracle.jdeveloper.el.tree.AbstractELProvidersTreeNode;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.webapp.taglib.model.ElementList;
import oracle.jdeveloper.webapp.taglib.model.Function;
import oracle.jdeveloper.webapp.taglib.model.Taglib;

/**
 * A tree node which represents a JSP library containing functions.
 */
public class LibraryFunctionsTreeNode extends AbstractELProvidersTreeNode
{
    public LibraryFunctionsTreeNode(TreeNode parent, JspLibrary jspLibrary, Taglib taglib)
    {
        super(parent, new InternalDisplayable(jspLibrary));
        m_JspLibrary = jspLibrary;
        m_Taglib = taglib;
    }


    JspLibrary getJspLibrary()
    {
        return m_JspLibrary;
    }
    

    /**
     * Returns all the children of this node.
     *
     * @return a <code>Vector</code> of the children for this node.
     */
    protected Vector lazilyGetChildren()
    {
        Vector functions = new Vector();
        ElementList functionsList = m_Taglib.getFunctions();

        for (Iterator iter = functionsList.iterator(); iter.hasNext(); )
        {
            Function function = (Function)iter.next();
            functions.add(new FunctionsTreeNode(this, function));
        }

        return functions;
    }


    /**
     * An object to represent this node. Implements <code>Displayable</code>
     * which provides the icon, short and long labels for this node.
     */
    private static final class InternalDisplayable
        extends DefaultDisplayable
    {
        public InternalDisplayable(JspLibrary jspLibrary)
        {
            m_JspLibrary = jspLibrary;
        }


        public String getShortLabel()
        {
            return m_JspLibrary.getName();
        }


        public Icon getIcon()
        {
            return null;
        }

        private final JspLibrary m_JspLibrary;
    }


    private final JspLibrary m_JspLibrary;
    private final Taglib m_Taglib;
}
