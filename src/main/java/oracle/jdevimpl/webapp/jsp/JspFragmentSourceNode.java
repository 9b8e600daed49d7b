package oracle.jdevimpl.webapp.jsp;

import javax.swing.Icon;

import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdeveloper.webapp.XMLSourceNodeDelegate;

/**
 * A JspFragmentSourceNode represents a JSP fragment (.jspf) file.
 */
public class JspFragmentSourceNode extends JspSourceNode
{
  // ----------------------------------------------------------------------------
  // ------------------------   constant data members
  // ----------------------------------------------------------------------------
  // --- standard constant dataMembers ----------------------------------------------------
  public static final String EXT               = ".jspf";

  // ----------------------------------------------------------------------------
  // ------------   overriding JspSourceNode
  // ----------------------------------------------------------------------------

  @Override
  protected XMLSourceNodeDelegate createDefaultXMLSourceNodeDelegate()
  {
    // Use the JspFragmentXMLSourceNodeDelegate to create the fragment document scanners.
    return new JspFragmentXMLSourceNodeDelegate(this);
  }

  public Icon getIcon()
  {
    // Fragments use their own icon from JspArb, distinct from regular JSP files.
    return JspArb.getIcon(165);
  }

}
