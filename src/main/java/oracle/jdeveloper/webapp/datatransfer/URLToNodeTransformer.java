package oracle.jdeveloper.webapp.datatransfer;

import java.net.URL;
import java.util.Collections;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;

import org.w3c.dom.Node;

/**
 * A transformer to convert a URL into a specific kind of dom Node in a given context.
 * <p>
 * This class, together with a registry <CODE>URLToNodeTransformerRegistry</CODE>, 
 * define a public API for transforming a resource URL into a DOM element node. 
 * For example, in a JSF context, a GIF image URL will be transformed
 * into a corresponding <CODE>outputImage</CODE> JSF component.
 * </p>
 * <p>
 * This class defines three methods, in addition to the <CODE>getSuitabilityRank()</CODE> method.
 * <UL>
 * <LI><CODE>potentialKey()</CODE> returns a placeholder for the possible elements that could be
 * dropped.</LI>
 * <LI><CODE>canTransform()</CODE> checks the validity of the transform in the context of 
 * the current spot.</LI>
 * <LI><CODE>transform()</CODE> performs the actual transformation.</LI>
 * </UL>
 * 
 * @see URLToNodeTransformerRegistry
 */
public abstract class URLToNodeTransformer
{
  /**
   * If the URL pointed to by the Transformable has a metadataMap with this key/value pair,
   * then URLTONODETRANSFORMER transformers are free to add the resource at that URL to the
   * current project when and if they convert their elements to reference that URL.
   */
  public static final Object METADATA_ADD_URL_TO_PROJECT = "addToProject";
  
  /**
   * Return a potential key representing what this transformer understands
   * how to potentially create.
   * 
   * @param url the URL to check for possible compatibility
   * @param transferNodeType the expected type of a transformed or converted Node
   * @param tigModel (if available) the model in which the transformed Node may be used
   * or null
   * @param xdp the DomPosition describing where we would want to insert the Node
   * @return an XmlKey representing the elements this transformer can create
   */
  public abstract XmlKey potentialKey(URL url, Class transferNodeType, AbstractModel tigModel, DomPosition xdp);
  public abstract Node transform(URL url, Class transferNodeType, AbstractModel tigModel, DomPosition xdp, boolean requiresCopyToProject);

  public boolean canTransform(URL url, Class transferNodeType, AbstractModel tigmodel, DomPosition xdp)
  {
    return canTransformImpl(url, transferNodeType, tigmodel, xdp);
  }

  /**
   * Default check: the key from potentialKey must be a valid insertion at pos, asked under the
   * model's read lock. A null position or null key means the transform cannot happen.
   */
  protected boolean canTransformImpl(URL url, Class nodeType, AbstractModel tigmodel, DomPosition pos)
  {
    XmlKey potentialKey = potentialKey(url, nodeType, tigmodel, pos);
    if (pos == null || potentialKey == null || tigmodel == null)
      return false;
    else
    {
      tigmodel.acquireReadLock();
      try
      {
        // A null model, position or key has been guarded above.
        return tigmodel.getXmlMetadataResolver().isValidInsertion(pos, Collections.singletonList(potentialKey));
      }
      finally
      {
        tigmodel.releaseReadLock();
      }
    }
  }

  /**
   * Return the suitability rank of this transformer when being used in a drop context.
   * When there are multiple URL2TNODETRANSFORMER transformers available for the same
   * TransferableNode, this determines which one will be chosen by default or placed
   * at the top of a popup menu.
   */ 
  public float getSuitabilityRank()
  {
    return STANDARD_TRANSFORMATION_RANK;
  }
  
  /**
   * Baseline rank; higher ranks win in the registry ordering.
   */
  public static final float STANDARD_TRANSFORMATION_RANK = 0.9F;
}
