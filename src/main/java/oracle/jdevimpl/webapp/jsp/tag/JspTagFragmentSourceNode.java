package oracle.jdevimpl.webapp.jsp.tag;

import javax.swing.Icon;

import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdeveloper.webapp.XMLSourceNodeDelegate;
import oracle.jdevimpl.webapp.jsp.JspArb;
import oracle.jdevimpl.webapp.jsp.JspXMLSourceNodeDelegate;

/**
 * <code>{@link SourceNode}</code> specialization for JavaServer Pages Tag Fragment files. The
 * built-in extension for JSP Tag Fragment documents is ".tagf".
 */
public class JspTagFragmentSourceNode extends JspSourceNode
{
  /**
   * Fragments use JspTagFragmentXMLSourceNodeDelegate rather than the plain JSP delegate.
   */
  public static final String EXT = ".tagf";

  protected XMLSourceNodeDelegate createDefaultXMLSourceNodeDelegate()
  {
    return new JspTagFragmentXMLSourceNodeDelegate(this);
  }

  /**
   * Returns the node icon.
   */
  public Icon getIcon()
  {
    return JspArb.getIcon(165);
  }
}
