// Stand-in for the XML parser's DTD object, handed to a DOMParser.
package oracle.xml.parser.v2;

public class DTD
{
  public DTD()
  {
  }
}
