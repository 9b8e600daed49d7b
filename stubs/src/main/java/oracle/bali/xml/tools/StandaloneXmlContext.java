// Stand-in for the IDE's XML context of a file outside the IDE's nodes: the file's URL, its model,
// and saving the model's document.
package oracle.bali.xml.tools;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;

import org.w3c.dom.Document;

public class StandaloneXmlContext extends XmlContext
{
  public StandaloneXmlContext(URL url)
  {
    super(url);
  }

  /**
   * Writes the model's document (UTF-8) to the stream.
   */
  public void save(OutputStream out) throws IOException
  {
    XmlModel model = getModel();
    Document doc = model == null ? null : model.getDocument();
    if (doc == null)
      throw new IOException("No document for " + getURL());
    try
    {
      Transformer t = TransformerFactory.newInstance().newTransformer();
      t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
      t.transform(new DOMSource(doc), new StreamResult(out));
      out.flush();
    }
    catch (Exception e)
    {
      if (e instanceof IOException)
        throw (IOException)e;
      throw new IOException(e.getMessage(), e);
    }
  }
}
