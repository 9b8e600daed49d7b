/*
 * Audit fix that resets every non-default size attribute of an element, using the same
 * ResetSizeContextualActionProvider lookup the analyzer used to report them. The construct may be
 * an attribute, in which case its owner element is used, or the element itself. Fixing one
 * reported attribute therefore resets all of them on that element.
 */
package oracle.jdevimpl.webapp.html.audit;

import java.util.Iterator;
import java.util.List;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.jdeveloper.audit.transform.Transform;
import oracle.jdeveloper.audit.xml.XmlTransformAdapter;
import oracle.jdeveloper.audit.xml.XmlTransformContext;
import oracle.jdevimpl.audit.xml.XmlModelAdapter;
import oracle.jdevimpl.webapp.common.ResetSizeContextualActionProvider;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ResetToDefaultTransform
  extends Transform
{
  public ResetToDefaultTransform()
  {
    super(new XmlTransformAdapter());
  }

  public void apply(XmlTransformContext context, Node construct)
    throws Exception
  {
    Element element = null;

    if(construct.getNodeType()==org.w3c.dom.Node.ATTRIBUTE_NODE)
    {
      element = ((Attr)construct).getOwnerElement();
    }
    else if(construct.getNodeType()==org.w3c.dom.Node.ELEMENT_NODE)
    {
      element = (Element)construct;
    }

    XmlModel model = 
      ((XmlModelAdapter)(Object)context.getModelAdapter())
        .getXmlModel();
    final XmlContext xmlContext = model.getContext();

    // The list is recomputed here rather than taken from the report, so it reflects the element's
    // current attributes.
    List attrsToReset =
      ResetSizeContextualActionProvider.getAttributesToReset(model, element, true);

    Iterator iter = attrsToReset.iterator();
    while(iter.hasNext())
    {
      Object item = iter.next();
      if(item instanceof QualifiedName)
      {
        ResetSizeContextualActionProvider.resetSize(
          element, (QualifiedName)item, xmlContext);
      }
    }
  }
}
