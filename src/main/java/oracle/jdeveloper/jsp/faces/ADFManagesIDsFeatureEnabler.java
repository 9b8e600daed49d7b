package oracle.jdeveloper.jsp.faces;

import oracle.bali.xml.gui.jdev.JDevXmlContext;

/**
 * An interface to the ADFManagesIDsFeatureEnabler.
 */
public interface ADFManagesIDsFeatureEnabler
{
  /**
   * Tests whether the ADF Manages IDs feature is or can be enabled for the
   * specified faces document.
   * 
   * @param facesDocumentContext A faces document context.
   * @return <code>true</code> if this feature is or can be enabled,
   *         <code>false</code> otherwise.
   */
  public boolean isFeatureEnabled(JDevXmlContext facesDocumentContext);
    
} /* end of interface ADFManagesIDsFeatureEnabler */
