// Stand-in for the XML parser's DOM parser: parses with JAXP and keeps the parsed document.
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class DOMParser
{
  /** Validation modes. */
  public static final int NONVALIDATING = 0;

  private boolean _preserveWhitespace = true;
  private int _validationMode = NONVALIDATING;
  private boolean _showWarnings = true;
  private PrintStream _errorStream;
  private DTD _doctype;
  private final Map<String, Object> _attributes = new HashMap<String, Object>();
  private XMLDocument _document;

  public DOMParser()
  {
  }

  public void setPreserveWhitespace(boolean preserve)
  {
    _preserveWhitespace = preserve;
  }

  public void setValidationMode(int mode)
  {
    _validationMode = mode;
  }

  public void showWarnings(boolean show)
  {
    _showWarnings = show;
  }

  public void setErrorStream(OutputStream out)
  {
    _errorStream = out instanceof PrintStream ? (PrintStream) out : new PrintStream(out, true);
  }

  /** The DTD used when the document names none; external DTDs are not fetched. */
  public void setDoctype(DTD dtd)
  {
    // In this stub the DTD is stored but parse never reads it, unlike the real parser, which
    // validates against it.
    _doctype = dtd;
  }

  public void setAttribute(String name, Object value)
  {
    // Attributes are stored here but parse never reads them, so unlike the real parser they change
    // nothing.
    _attributes.put(name, value);
  }

  public void parse(Reader reader) throws IOException, SAXException
  {
    parse(new InputSource(reader));
  }

  public void parse(InputStream in) throws IOException, SAXException
  {
    parse(new InputSource(in));
  }

  public void parse(InputSource source) throws IOException, SAXException
  {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    factory.setValidating(_validationMode != NONVALIDATING);
    DocumentBuilder builder;
    try
    {
      builder = factory.newDocumentBuilder();
    }
    catch (ParserConfigurationException e)
    {
      throw new SAXException(e);
    }
    // Every external entity, the external DTD included, resolves to empty text in this stub, so
    // nothing outside the document itself is read.
    builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
    builder.setErrorHandler(new ErrorHandler()
    {
      public void warning(SAXParseException e)
      {
        if (_showWarnings && _errorStream != null)
        {
          _errorStream.println(e.getMessage());
        }
      }

      public void error(SAXParseException e)
      {
        if (_errorStream != null)
        {
          _errorStream.println(e.getMessage());
        }
      }

      public void fatalError(SAXParseException e) throws SAXException
      {
        if (_errorStream != null)
        {
          _errorStream.println(e.getMessage());
        }
        throw e;
      }
    });
    org.w3c.dom.Document doc = builder.parse(source);
    if (!_preserveWhitespace)
    {
      dropWhitespace(doc.getDocumentElement());
    }
    _document = new XMLDocument(doc);
  }

  public XMLDocument getDocument()
  {
    return _document;
  }

  // removes the text nodes that hold only white space
  private static void dropWhitespace(Node node)
  {
    Node child = node.getFirstChild();
    while (child != null)
    {
      Node next = child.getNextSibling();
      if (child.getNodeType() == Node.TEXT_NODE && child.getNodeValue().trim().length() == 0)
      {
        node.removeChild(child);
      }
      else if (child.getNodeType() == Node.ELEMENT_NODE)
      {
        dropWhitespace(child);
      }
      child = next;
    }
  }
}
