// Stand-in for the IDE's context of a dependency question (the XML context asked from).
package oracle.bali.xml.model.dependency;

import oracle.bali.xml.model.XmlContext;

public class DependencyContext
{
  private final XmlContext _xmlContext;

  public DependencyContext(XmlContext xmlContext)
  {
    _xmlContext = xmlContext;
  }

  public XmlContext getXmlContext()
  {
    return _xmlContext;
  }
}
