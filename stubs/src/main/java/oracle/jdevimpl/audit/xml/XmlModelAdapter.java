// Stand-in for the IDE's audit model adapter for an XML file: the node and its XML model.
package oracle.jdevimpl.audit.xml;

import java.net.URL;

import oracle.bali.xml.model.XmlModel;
import oracle.ide.model.Node;
import oracle.jdeveloper.audit.model.ModelAdapter;

public class XmlModelAdapter
  extends ModelAdapter
{
  private final XmlModel _xmlModel;

  public XmlModelAdapter(Node node, URL url, XmlModel xmlModel)
  {
    super(node, url);
    _xmlModel = xmlModel;
  }

  public XmlModel getXmlModel()
  {
    return _xmlModel;
  }
}
