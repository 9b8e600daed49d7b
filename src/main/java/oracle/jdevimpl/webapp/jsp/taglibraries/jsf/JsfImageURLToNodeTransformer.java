/*
 * Turns a dropped image URL into an h:graphicImage element in the JSF HTML namespace, and accepts
 * the drop only where the base class's checks pass and the container allows a faces component.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf;

import java.net.URL;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.model.AbstractModel;
import oracle.jdeveloper.webapp.datatransfer.AbstractImageToNodeTransformer;
import oracle.jdeveloper.webapp.datatransfer.URLToNodeTransformerConstants;

import org.w3c.dom.Node;

/**
 * Transforms an image URL into a JSF image node
 *
 */
public class JsfImageURLToNodeTransformer
  extends AbstractImageToNodeTransformer
{
  public JsfImageURLToNodeTransformer()
  {
    // Passes the namespace, the element name and the width, height and url attribute names to the
    // base class.
    super(
      "http://java.sun.com/jsf/html",
      "graphicImage", "width", "height", "url");
  }

  public float getSuitabilityRank()
  {
    return URLToNodeTransformerConstants.JSF_IMAGE_SUITABILITY_RANK;
  }

  protected boolean canTransformImpl(URL sourceURL, Class sourceClass,
                                     AbstractModel parentModel,
                                     DomPosition location) 
  {
    // A rejection by the base class ends the check before the faces-specific container test runs.
    if (!super.canTransformImpl(sourceURL, sourceClass, parentModel, location))
      return false;
    
    Node containerNode = location.getContainerNode();
    return FacesUtils.allowsFacesComponent(parentModel, containerNode);
  }
}
