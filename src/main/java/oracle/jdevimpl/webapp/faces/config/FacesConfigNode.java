package oracle.jdevimpl.webapp.faces.config;

import java.net.URL;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;

/**
 * The node of a faces-config file (WEB-INF/faces-config.xml, or a file named by the web
 * application's javax.faces.CONFIG_FILES parameter): an XML source node edited through a plain
 * XML context.
 */
public class FacesConfigNode
  extends XMLSourceNode
{
  public FacesConfigNode()
  {
    super();
  }

  public FacesConfigNode(URL url)
  {
    super(url);
  }

  @Override
  protected JDevXmlContext createContext(Context ideContext)
  {
    // The context is returned only after finishInitialization, so the node never gets a context
    // that is half set up.
    JDevXmlContext context = new JDevXmlContext(ideContext);
    context.finishInitialization();
    return context;
  }
}
