package oracle.jdevimpl.jsp.wizards.taglib;

import java.io.BufferedInputStream;
import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;

import oracle.ide.marshal.xml.Object2Dom;
import oracle.ide.model.NodeFactory;
import oracle.ide.xml.XMLUtil;
import oracle.javatools.buffer.TextBuffer;
import oracle.jdeveloper.xml.j2ee.tld.Taglib;
import oracle.jdeveloper.xml.j2ee.tld.TaglibNode;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.DTD;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XSLException;
import oracle.xml.parser.v2.XSLProcessor;
import oracle.xml.parser.v2.XSLStylesheet;

import org.xml.sax.SAXException;

/**
 * Converts tag library descriptors between the 1.1 and 1.2 formats with the bundled stylesheets.
 */
public class TaglibConverter {

  private static Object2Dom _o2d = Object2Dom.newInstanceForSchemaCompiledBeans();

  public TaglibConverter() {
  }

  /** takes a taglib descriptor (tld) and transforms it into a 1.2 or a
        1.1 descriptor, and returns the new taglib instance.
   */

  public Taglib convert(boolean to12, URL url) throws Exception {

    // take the tld and transform it
    URL tld12_URL = getClass().getResource("/oracle/jdevimpl/jsp/tags/tld11_12.xsl");
    URL tld11_URL = getClass().getResource("/oracle/jdevimpl/jsp/tags/tld12_11.xsl");
    XMLDocument newDoc = null;

    // to12 picks the 1.1-to-1.2 stylesheet; false picks the 1.2-to-1.1 one.
    if(to12) // The user has seleceted a 1.2 version of the descriptor
      newDoc = transform(url, tld12_URL);
    else    // The user has seleceted a 1.1 version of the descriptor
      newDoc = transform(url, tld11_URL);

    // convert the result to a Taglib object

    Taglib taglib = (Taglib)_o2d.toObject(newDoc, Taglib.class);
    return taglib;
  }

  public static final void writeToBuffer(URL url,
      TextBuffer textBuffer) throws IOException
  {
    // A descriptor that cannot be read or parsed throws here, before the buffer is touched.
    XMLDocument xmlDocument = getXMLDocument(url);

    CharArrayWriter writer = new CharArrayWriter(16384);
    PrintWriter printWriter = new PrintWriter(writer);

    XMLUtil.writeXML(xmlDocument, printWriter);

    writeToBuffer(writer, textBuffer);
  }

  public static final void writeToBuffer(CharArrayWriter writer,
      TextBuffer textBuffer)
  {
    boolean useUndo = true;
    try {
      // The whole buffer is replaced inside one edit, so the change counts as a single edit;
      // endEdit runs even if the insert throws.
      textBuffer.beginEdit();
      textBuffer.removeToEnd(0);
      textBuffer.insert(0, writer.toCharArray());
    }

    finally {
      textBuffer.endEdit();
    }
  }

  private static XMLDocument getXMLDocument(URL url) throws IOException {

    DOMParser domParser = new DOMParser();
    domParser.setDoctype(new DTD());
    domParser.setPreserveWhitespace(true);

    try {
      domParser.parse(new BufferedInputStream(url.openStream()));
      XMLDocument xmlDocument = domParser.getDocument();
      return xmlDocument;
    }
    catch (SAXException e) {
      throw new IOException(url + ": " + e.getMessage(), e);
    }
  }
  public static XMLDocument transform(URL xml, URL xslt)
      throws IOException, SAXException, XSLException
  {
    XSLStylesheet style = XMLUtil.loadXSLT(xslt);

    // the original xml returns a TExt Document but we want an XML Document.
    // How can we cast or reinstance??
    TaglibNode node = (TaglibNode)NodeFactory.find(xml);

    // HACK: the next lines get the node to pass in, somehow the Reader below does
    // not work with the object coming from TaglibNode in the parser below,
    // reparsing prevents the error
    DOMParser xmlDom = new DOMParser();
    xmlDom.setValidationMode(0); // non-validating
    xmlDom.setDoctype(new DTD());
    xmlDom.setPreserveWhitespace(false);
    xmlDom.parse(node.getReader());
    XMLDocument oldXmlDocument = xmlDom.getDocument();

    XMLDocument newDocument = new XMLDocument();
    XSLProcessor  xslp = new XSLProcessor();
    newDocument.appendChild(xslp.processXSL(style, oldXmlDocument));

    // The doctype follows the converted descriptor's jsp version: null or "1.1" gives the 1.1 DTD,
    // anything else the 1.2 DTD.
    Taglib tempTest = (Taglib)_o2d.toObject(newDocument, Taglib.class);
    String value = tempTest.getJspVersion();

    if (value!=null && !value.equals("1.1")) {
      newDocument.setDoctype("taglib",
        "http://java.sun.com/dtd/web-jsptaglibrary_1_2.dtd",
        "-//Sun Microsystems, Inc.//DTD JSP Tag Library 1.2//EN");
    }
    else {
      newDocument.setDoctype("taglib",
        "http://java.sun.com/j2ee/dtds/web-jsptaglibrary_1_1.dtd",
        "-//Sun Microsystems, Inc.//DTD JSP Tag Library 1.1//EN");
    }
    // Version and encoding are copied from the parsed source document.
    newDocument.setVersion(oldXmlDocument.getVersion());
    newDocument.setEncoding(oldXmlDocument.getEncoding());
    return newDocument;
  }
}
