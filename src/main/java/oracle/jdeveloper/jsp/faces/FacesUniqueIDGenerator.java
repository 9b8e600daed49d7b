package oracle.jdeveloper.jsp.faces;

import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlContext;

/**
 * An interface to a faces unique ID generator.
 */
public interface FacesUniqueIDGenerator
{
  /**
   * Generates a unique ID for the specified faces component.
   * 
   * @param facesComponent A faces component.
   * @param baseIDCandidate The base candidate of a unique ID. If <code>null</code>,
   *                        the faces component's ID value will be used.
   * @return <code>null</code> if this faces ID generator cannot generate IDs
   *         for the faces component.
   */
  public String generateUniqueID(AbstractModel facesComponent, String baseIDCandidate);
  
  /**
   * Tests whether this faces unique ID generator is applicable for the
   * specified faces document context.
   * 
   * @param facesDocumentContext A faces document context.
   * @return <code>true</code> if this faces unique ID generator is applicable
   *         for the specified faces document context, <code>false</code>
   *         otherwise.
   */
  public boolean isApplicable(XmlContext facesDocumentContext);
  
} /* end of interface FacesUniqueIDGenerator */
