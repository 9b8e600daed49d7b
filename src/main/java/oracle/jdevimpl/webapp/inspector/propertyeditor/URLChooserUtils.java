package oracle.jdevimpl.webapp.inspector.propertyeditor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;

import oracle.bali.xml.util.AttributeValueItem;
import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.jdevimpl.webapp.common.html.HtmlUtils;
import oracle.jdevimpl.webapp.common.jsp.JspUtils;
import oracle.jdevimpl.webapp.util.WebAppUtils;

/**
 * Contains useful methods shared by the HTML/JSP URL choosers.
 */
public class URLChooserUtils
{
  /**
   * Returns a list of AttributeValueItems which can be used by an attribute
   * value chooser.
   *
   * @param context    the context in which the JSPs or HTMs will be
   *                   computed
   * @param nodeClazzes the types of nodes to be included
   * @param isJspRef         true if the reference is an jsp
   */
  public static List<AttributeValueItem> getAttributeValues(
    Context context,
    Class[] nodeClazzes,
    boolean isJspRef
  )
  {
    // Without a project there is nothing to search, so an empty immutable list is returned and
    // callers must not add to it.
    Project project = context.getProject();

    if (project != null)
    {
      List<AttributeValueItem> attrValues = new ArrayList<AttributeValueItem>();

      Context ideContext =  context;

      for (Iterator nodes = WebAppUtils.findNodes(project, nodeClazzes);
           nodes.hasNext();)
      {
        Node child = (Node)nodes.next();

        // One item per node found. Each item keeps the context so its value is worked out relative
        // to it only when the user selects it.
        URIAttributeValueItem adornerItem =
          new URIAttributeValueItem(ideContext, child, isJspRef);
        attrValues.add(adornerItem);
      }

      return attrValues;
    }
    else
    {
      return Collections.emptyList();
    }
  }

  /**
   * Action element attribute value item which can be used in a
   * property editor chooser/adorner.
   *
   */
  private static class URIAttributeValueItem implements AttributeValueItem
  {
    public URIAttributeValueItem(Context context, Node node, boolean isJspRef)
    {
      m_Context = context;
      m_Node = node;
      m_IsJspRef = isJspRef;
    }

    public String getDisplayText()
    {
      // Only the file name is shown, so two nodes with the same name in different folders look
      // alike in the list. Their selected values still differ.
      return URLFileSystem.getFileName(m_Node.getURL());
    }

    public String toString()
    {
      return getDisplayText();
    }

    public Icon getIcon()
    {
      return m_Node.getIcon();
    }

    public String selectValue()
    {
      // JSP references and HTML references use different relative-path rules, so the flag picks
      // the helper.
      if (m_IsJspRef)
      {
        return JspUtils.getRelativeString(m_Context, m_Node.getURL());
      }
      else
      {
        return HtmlUtils.getRelativeString(m_Context, m_Node.getURL());
      }
    }

    private final Context m_Context;
    private final Node    m_Node;
    private final boolean m_IsJspRef;
  }
}
