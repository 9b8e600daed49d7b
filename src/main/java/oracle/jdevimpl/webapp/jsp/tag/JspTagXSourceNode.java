package oracle.jdevimpl.webapp.jsp.tag;

import javax.swing.Icon;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdeveloper.webapp.XMLSourceNodeDelegate;
import oracle.jdevimpl.webapp.jsp.JspArb;

/**
 * <code>{@link SourceNode}</code> specialization for JavaServer Pages XML Tag files. The
 * built-in extension for JSP XML Tag documents is ".tagx".
 */
public class JspTagXSourceNode extends JspSourceNode
{
  public static final String EXT = ".tagx";

  protected XMLSourceNodeDelegate createDefaultXMLSourceNodeDelegate()
  {
    return new JspTagXXMLSourceNodeDelegate(this);
  }

  /**
   * Returns the node icon.
   */
  public Icon getIcon()
  {
    return JspArb.getIcon(166);
  }

  /**
   * Unlike .tag files, .tagx documents are parsed as XML.
   */
  public boolean isXml(JDevXmlContext xmlContext)
  {
    return true;
  }

}
