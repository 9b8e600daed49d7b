package oracle.jdevimpl.webapp.jsp;

import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlUsage;
import oracle.bali.xml.model.XmlView;
import oracle.bali.xml.model.XmlViewFactory;

/**
 * Factory for creating an XmlView of a JSP document.
 */
public class JspViewFactory extends XmlViewFactory
{
  /**
   * Use this method to obtain the singleton instance of this class.
   *
   * @return The singleton instance.
   */
  public static JspViewFactory getJspViewFactory()
  {
    // Lazy creation is not synchronized; concurrent first calls could each build an instance.
    if ( _sInstance == null )
      _sInstance = new JspViewFactory();
  
    return _sInstance;
  }
  
  /**
   * Only the code explorer usage gets the JSP-specific view; every other usage uses the base
   * factory.
   */
  public XmlView createView(XmlModel model, XmlUsage usage)
  {
    // explorer
    if (XmlUsage.XML_CODE_EXPLORER.equals(usage))
      return new JspExplorerView();
    else
      return super.createView(model, usage);
  }

  protected JspViewFactory()
  {
    super();
  }
  
  // singleton
  private static JspViewFactory _sInstance = null;
}
