// Stand-in for the IDE's reference to a URL.
package oracle.bali.xml.gui.jdev.dependency.url;

import java.net.URL;

import oracle.bali.xml.gui.jdev.dependency.ExternalIdReference;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.DependencyContext;

import org.w3c.dom.Node;

public class UrlReference extends ExternalIdReference
{
  public UrlReference(XmlContext xmlContext, Node node, int startIndex, int endIndex, URL url)
  {
    super(xmlContext, node, startIndex, endIndex);
    _url = url;
  }

  public URL getReferenceURL()
  {
    return _url;
  }

  /**
   * The id of the referenced URL: its text.
   */
  public String getDeclarationId()
  {
    return _url == null ? null : _url.toString();
  }

  protected String getValueFromId(DependencyContext context, String declarationId)
  {
    return declarationId;
  }

  private final URL _url;
}
