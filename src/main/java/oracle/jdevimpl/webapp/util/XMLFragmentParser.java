/*
 * Parses an XML string into a DOM Document with a non-validating parser that sends errors to
 * standard error. I/O and SAX failures are logged together with the fragment text.
 */
package oracle.jdevimpl.webapp.util;

import java.io.IOException;
import java.io.StringReader;

import oracle.xml.parser.v2.DOMParser;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class XMLFragmentParser
{
  public static Document parse(String fragment)
  {
    try
    {
      DOMParser parser = new DOMParser();
      parser.setErrorStream(System.err);
      // non-validating
      parser.setValidationMode(0);
      parser.showWarnings(false);
      parser.parse(new StringReader(fragment));
      return parser.getDocument();
    }
    catch (IOException ioe)
    {
      Debug.logSevereThrowable("Could not parse fragment:\n" + fragment, ioe);
    }
    catch (SAXException se)
    {
      Debug.logSevereThrowable("Could not parse fragment:\n" + fragment, se);
    }
    // Reached only after a logged failure, so callers must handle a null Document.
    return null;
  }
}
