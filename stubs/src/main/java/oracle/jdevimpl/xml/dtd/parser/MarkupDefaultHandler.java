// Stand-in for the IDE's DTD parser handler: a SAX handler for content, DTD and declaration
// events whose methods all do nothing until a subclass overrides them.
package oracle.jdevimpl.xml.dtd.parser;

import org.xml.sax.AttributeList;
import org.xml.sax.DocumentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DeclHandler;
import org.xml.sax.helpers.DefaultHandler;

public class MarkupDefaultHandler extends DefaultHandler implements DeclHandler, DocumentHandler
{
  public void elementDecl(String name, String model) throws SAXException
  {
  }

  public void attributeDecl(String eName, String aName, String type, String mode, String value)
    throws SAXException
  {
  }

  public void internalEntityDecl(String name, String value) throws SAXException
  {
  }

  public void externalEntityDecl(String name, String publicId, String systemId)
    throws SAXException
  {
  }

  public void startElement(String name, AttributeList atts) throws SAXException
  {
  }

  public void endElement(String name) throws SAXException
  {
  }
}
