// Stand-in for the XML parser's XSLT processor: transforms through javax.xml.transform.
package oracle.xml.parser.v2;

import javax.xml.transform.TransformerException;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;

import org.w3c.dom.DocumentFragment;

public class XSLProcessor
{
  public XSLProcessor()
  {
  }

  /** Transforms the document and returns the result as a fragment of a new document. */
  public DocumentFragment processXSL(XSLStylesheet stylesheet, XMLDocument document)
    throws XSLException
  {
    XMLDocument target = new XMLDocument();
    DocumentFragment fragment = target.createDocumentFragment();
    try
    {
      stylesheet.getTemplates().newTransformer().transform(new DOMSource(document.dom()),
                                                           new DOMResult(fragment));
    }
    catch (TransformerException e)
    {
      throw new XSLException(e.getMessage(), e);
    }
    return fragment;
  }
}
