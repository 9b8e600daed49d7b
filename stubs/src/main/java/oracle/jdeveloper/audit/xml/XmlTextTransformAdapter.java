// Stand-in for the IDE's adapter that lets a transform work on the text of an XML file.
package oracle.jdeveloper.audit.xml;

public class XmlTextTransformAdapter
{
  public XmlTextTransformAdapter()
  {
  }
}
