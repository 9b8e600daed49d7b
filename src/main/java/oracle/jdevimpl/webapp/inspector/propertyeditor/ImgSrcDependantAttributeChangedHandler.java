/*
 * Writes an edited attribute onto an image element, then has the element's image size recomputed
 * so width and height follow the new source. It returns true in every case.
 */
package oracle.jdevimpl.webapp.inspector.propertyeditor;

import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.util.AttributeSetter;
import oracle.javatools.util.ModelUtil;
import oracle.jdevimpl.webapp.common.html.ImageUtils;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ImgSrcDependantAttributeChangedHandler implements AttributeSetter
{
  public ImgSrcDependantAttributeChangedHandler()
  {
  }

  public boolean setAttribute(XmlContext xmlContext,
                              XmlKey key,
                              Attr attribute,
                              Node node,
                              Object newValue)
  {
    // A null value is written as an empty string, so DomUtils always receives a String.
    if (newValue != null)
    {
      newValue = newValue.toString();
    }
    else
    {
      newValue = "";
    }

    QualifiedName attrQName = key.getAttributeQName();
    DomUtils.setAttribute((Element)node,
                          attrQName.getNamespace(),
                          attrQName.getName(),
                          (String) newValue);
    // For an element in the JSF HTML namespace the size is recomputed from its url attribute; any
    // other element uses src.
    ImageUtils.resetImageSize((Element)node, ModelUtil.areEqual(node.getNamespaceURI(),"http://java.sun.com/jsf/html") ? "url" : "src", false, xmlContext);

    return true;
  }
}
