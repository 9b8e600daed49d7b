// Stand-in for the IDE's adapter that lets a transform work on an XML model.
package oracle.jdeveloper.audit.xml;

public class XmlTransformAdapter
{
  public XmlTransformAdapter()
  {
  }
}
