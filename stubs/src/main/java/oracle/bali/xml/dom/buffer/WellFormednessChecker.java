// Stand-in for the IDE's well-formedness checker: parses a buffer's text with JAXP and lists the
// errors found.
package oracle.bali.xml.dom.buffer;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import oracle.bali.xml.model.XmlContext;
import oracle.javatools.buffer.ReadTextBuffer;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class WellFormednessChecker
{
  private final ReadTextBuffer _buffer;

  public WellFormednessChecker(XmlContext xmlContext, ReadTextBuffer buffer)
  {
    _buffer = buffer;
  }

  public WellFormednessChecker(BufferDomModel domModel)
  {
    _buffer = (domModel == null) ? null : domModel.getTextBuffer();
  }

  /** The SAXParseExceptions of the text (empty when well-formed). */
  public List check()
  {
    final List<SAXParseException> errors = new ArrayList<SAXParseException>();
    if (_buffer == null)
      return errors;
    String text;
    _buffer.readLock();
    try
    {
      text = _buffer.getString(0, _buffer.getLength());
    }
    finally
    {
      _buffer.readUnlock();
    }
    try
    {
      SAXParserFactory factory = SAXParserFactory.newInstance();
      factory.setNamespaceAware(true);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      factory.newSAXParser().parse(new InputSource(new StringReader(text)), new DefaultHandler()
      {
        public void error(SAXParseException e)
        {
          errors.add(e);
        }

        public void fatalError(SAXParseException e) throws SAXException
        {
          errors.add(e);
          throw e;
        }
      });
    }
    catch (SAXException | IOException | ParserConfigurationException e)
    {
      // a fatal error is already listed
    }
    return errors;
  }
}
