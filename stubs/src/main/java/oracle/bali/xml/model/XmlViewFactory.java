// Stand-in for the IDE's factory of the views of a model for a usage.
package oracle.bali.xml.model;

public class XmlViewFactory
{
  public XmlViewFactory()
  {
  }

  public XmlView createView(XmlModel model, XmlUsage usage)
  {
    return new XmlView();
  }
}
