// Stand-in for the IDE's XML helper methods.
package oracle.ide.xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.net.URL;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XSLException;
import oracle.xml.parser.v2.XSLStylesheet;

public class XMLUtil
{
  // The namespace used for a document kind is the kind's id itself.
  public static String toNamespaceURI(String documentId)
  {
    return documentId;
  }

  public static void writeXML(XMLDocument document, URL url) throws IOException
  {
    if (url == null)
    {
      throw new IOException("no location");
    }
    OutputStream out;
    if ("file".equals(url.getProtocol()))
    {
      File file = new File(url.getPath());
      File parent = file.getParentFile();
      if (parent != null)
      {
        parent.mkdirs();
      }
      out = new FileOutputStream(file);
    }
    else
    {
      java.net.URLConnection c = url.openConnection();
      c.setDoOutput(true);
      out = c.getOutputStream();
    }
    try
    {
      transform(document, new StreamResult(out));
    }
    finally
    {
      out.close();
    }
  }

  public static void writeXML(XMLDocument document, PrintWriter writer) throws IOException
  {
    transform(document, new StreamResult((Writer) writer));
    writer.flush();
  }

  public static XSLStylesheet loadXSLT(URL url) throws IOException, XSLException
  {
    InputStream in = url.openStream();
    try
    {
      return new XSLStylesheet(in, url);
    }
    finally
    {
      in.close();
    }
  }

  private static void transform(Object document, StreamResult result) throws IOException
  {
    if (!(document instanceof org.w3c.dom.Node))
    {
      return;
    }
    try
    {
      Transformer t = TransformerFactory.newInstance().newTransformer();
      t.setOutputProperty(OutputKeys.INDENT, "yes");
      t.transform(new DOMSource((org.w3c.dom.Node) document), result);
    }
    catch (Exception e)
    {
      throw new IOException(e);
    }
  }
}
