/*
 * Lazily created single factory that maps an XmlUsage to a web-app GUI (breadcrumbs, status bar,
 * code editor or property inspector), each wrapping the given view.
 */
package oracle.jdevimpl.webapp.common;

import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.XmlGuiFactory;
import oracle.bali.xml.model.XmlUsage;
import oracle.bali.xml.model.XmlView;
import oracle.jdeveloper.webapp.breadcrumbs.WebAppBreadcrumbsGui;

public class WebAppGuiFactory extends XmlGuiFactory
{

  private WebAppGuiFactory()
  {
    // No direct instantiation;
  }

  public static WebAppGuiFactory getWebAppGuiFactory()
  {
    // Created on the first call; later calls return that same instance.
    if (instance == null)
      instance = new WebAppGuiFactory();
    return instance;
  }

  public XmlGui createGui(XmlView view, XmlUsage usage)
  {
    // Either breadcrumbs usage yields the same breadcrumbs GUI.
    if (WebAppBreadcrumbsGui.WEBAPP_BREADCRUMBS_USAGE.equals(usage) ||
        WebAppBreadcrumbsGui.CE_WEBAPP_BREADCRUMBS_USAGE.equals(usage))
      return new WebAppBreadcrumbsGui(view);

    else if (XmlUsage.STATUS_BAR.equals(usage))
    {
      WebAppStatusBarGui statusBar = new WebAppStatusBarGui(view);
      return statusBar;
    }
    else if (XmlUsage.XML_CODE_EDITOR.equals(usage))
      return new WebAppCodeEditorGui(view);
    else if (XmlUsage.PROPERTY_INSPECTOR.equals(usage) ||
             XmlUsage.XML_CODE_PROPERTY_INSPECTOR.equals(usage))
      return new WebAppInspectorGui(view);

    // Any other usage yields null, so callers must handle an unsupported usage.
    return null;
  }


  private static WebAppGuiFactory instance;
}
