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
   * Fragments reuse the plain JSP delegate, so JspTagFragmentXMLSourceNodeDelegate is not used by
   * this node.
   */
  public static final String EXT = ".tagf";

  protected XMLSourceNodeDelegate createDefaultXMLSourceNodeDelegate()
  {
    return new JspXMLSourceNodeDelegate(this);
  }

  /**
   * Returns the node icon.
   */
  public Icon getIcon()
  {
    return JspArb.getIcon(165);
  }
}
