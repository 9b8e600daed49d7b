// Stand-in for the IDE's reader and writer of the server web descriptor.
package oracle.jdeveloper.xml.wl.war;

import oracle.jdeveloper.xml.BindingIO;

public class WeblogicWebAppIO extends BindingIO
{
  /** Starts a new, empty descriptor. */
  public void create()
  {
    _document = newDocument();
    _document.appendChild(_document.createElement("weblogic-web-app"));
  }

  public WeblogicWebApp getWeblogicWebApp()
  {
    return _document == null ? null : new WeblogicWebApp(_document.getDocumentElement());
  }
}
