package oracle.jdevimpl.webapp.jsp.tag;

import javax.swing.Icon;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.resource.ModelArb;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdeveloper.webapp.XMLSourceNodeDelegate;
import oracle.jdevimpl.webapp.jsp.JspArb;

/**
 * <code>{@link SourceNode}</code> specialization for JavaServer Pages Tag files. The built-in
 * extension for JSP Tag documents is ".tag".
 */
public class JspTagSourceNode extends JspSourceNode
{
  /**
   * The extension for scriptlet-syntax tag files; the XML form is JspTagXSourceNode with .tagx.
   */
  public static final String EXT = ".tag";

  public static final String defaultName = ModelArb.getString(7);

  /**
   * Prefix for taglib URIs that refer to a tag directory instead of a TLD.
   */
  public static final String URN_TAGDIR_PREFIX = "urn:jsptagdir:";

  protected XMLSourceNodeDelegate createDefaultXMLSourceNodeDelegate()
  {
    return new JspTagXMLSourceNodeDelegate(this);
  }

  /**
   * Returns the node icon.
   */
  public Icon getIcon()
  {
    return JspArb.getIcon(166);
  }

  /**
   * Tag Files (.tag) are not XML documents, unlike .tagx documents.
   */
  public boolean isXml(JDevXmlContext xmlContext)
  {
    // Returning false keeps .tag content from being treated as well-formed XML.
    return false;
  }

}
