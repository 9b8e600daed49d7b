// Stand-in for the XML parser's compiled XSLT stylesheet: a JAXP Templates.
package oracle.xml.parser.v2;

import java.io.InputStream;
import java.net.URL;

import javax.xml.transform.Templates;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamSource;

public class XSLStylesheet
{
  private final Templates _templates;

  /** Compiles the stylesheet read from the stream; the URL resolves its relative references. */
  public XSLStylesheet(InputStream in, URL base) throws XSLException
  {
    try
    {
      StreamSource source = new StreamSource(in);
      if (base != null)
      {
        source.setSystemId(base.toString());
      }
      _templates = TransformerFactory.newInstance().newTemplates(source);
    }
    catch (TransformerConfigurationException e)
    {
      throw new XSLException(e.getMessage(), e);
    }
  }

  Templates getTemplates()
  {
    return _templates;
  }
}
