// Stand-in for the IDE's DTD parser: reads a DTD with the JAXP SAX parser and reports its
// declarations to the handlers it is given.
package oracle.jdevimpl.xml.dtd.parser;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import oracle.jdeveloper.xml.dtd.grammar.DtdLoader;

import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.DocumentHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.DeclHandler;

public class XmlDtdParser
{
  // the system id the wrapper document gives the pushed DTD
  private static final String DTD_ID = "urn:x-dtd-parser:external";

  private DtdLoader _loader;
  private DTDHandler _dtdHandler;
  private EntityResolver _entityResolver;
  private ErrorHandler _errorHandler;
  private ContentHandler _contentHandler;
  private DocumentHandler _documentHandler;
  private DeclHandler _declHandler;
  private String _publicId;
  private InputSource _dtd;

  public XmlDtdParser()
  {
  }

  public void setLoader(DtdLoader loader)
  {
    _loader = loader;
  }

  public void setDTDHandler(DTDHandler handler)
  {
    _dtdHandler = handler;
  }

  public void setEntityResolver(EntityResolver resolver)
  {
    _entityResolver = resolver;
  }

  public void setError(ErrorHandler errorHandler)
  {
    _errorHandler = errorHandler;
  }

  public void setContentHandler(ContentHandler handler)
  {
    _contentHandler = handler;
  }

  public void setDocumentHandler(DocumentHandler handler)
  {
    _documentHandler = handler;
  }

  public void setDeclHandler(DeclHandler handler)
  {
    _declHandler = handler;
  }

  /** The DTD to read, as the external subset of a document. */
  public void pushExternalDTD(String publicId, InputSource dtd)
  {
    _publicId = publicId;
    _dtd = dtd;
  }

  /** Reads the pushed DTD and reports its declarations. */
  public void parseDocument() throws SAXException, IOException
  {
    if (_dtd == null)
    {
      return;
    }
    XMLReader reader;
    try
    {
      SAXParserFactory factory = SAXParserFactory.newInstance();
      factory.setNamespaceAware(false);
      factory.setValidating(false);
      reader = factory.newSAXParser().getXMLReader();
    }
    catch (ParserConfigurationException e)
    {
      throw new SAXException(e);
    }
    if (_declHandler != null)
    {
      reader.setProperty("http://xml.org/sax/properties/declaration-handler", _declHandler);
    }
    if (_dtdHandler != null)
    {
      reader.setDTDHandler(_dtdHandler);
    }
    if (_contentHandler != null)
    {
      reader.setContentHandler(_contentHandler);
    }
    if (_errorHandler != null)
    {
      reader.setErrorHandler(_errorHandler);
    }
    final InputSource dtd = _dtd;
    final EntityResolver resolver = _entityResolver;
    reader.setEntityResolver((publicId, systemId) -> {
      if (DTD_ID.equals(systemId))
      {
        return dtd;
      }
      InputSource resolved = resolver != null ? resolver.resolveEntity(publicId, systemId) : null;
      if (resolved != null)
      {
        return resolved;
      }
      // local files (e.g. entity sets beside the DTD) are read; nothing is fetched from the net
      boolean remote = systemId != null && (systemId.startsWith("http:")
                                            || systemId.startsWith("https:"));
      return remote ? new InputSource(new StringReader("")) : null;
    });
    String doctype = _publicId != null
      ? "<!DOCTYPE dtd PUBLIC \"" + _publicId + "\" \"" + DTD_ID + "\">"
      : "<!DOCTYPE dtd SYSTEM \"" + DTD_ID + "\">";
    reader.parse(new InputSource(new StringReader(doctype + "<dtd/>")));
  }
}
