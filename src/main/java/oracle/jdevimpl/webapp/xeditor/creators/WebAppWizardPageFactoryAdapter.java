package oracle.jdevimpl.webapp.xeditor.creators;

import java.awt.Dimension;

import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Node;

/**
 * A template implementation of the {@link WebAppWizardPageFactory} interface.
 * This class does nothing in its implementation, except provide convenience
 * methods that subclasses can override to avoid needing to override every 
 * method of the WebAppWizardPageFactory interface.
 * 
 * <p>Factories that want to provide custom wizard pages should subclass this class
 * and consider overriding these methods:
 * 
 * <ul>
 * <li>{@link #createWebAppWizardPage(XmlContext, XmlKey, org.w3c.dom.Node, DomPosition, boolean)} - should be overridden
 * <li>{@link #supportsContext(XmlContext, XmlKey, boolean)} - optionally overridden
 * <li>{@link #getWizardTitleOverride(XmlContext, XmlKey, org.w3c.dom.Node, boolean)} - optionally overridden
 * <li>{@link #getSizeOverride()} - optionally overridden
 * </ul>
 */

public abstract class WebAppWizardPageFactoryAdapter implements WebAppWizardPageFactory {

  /**
   * Default implementation - supports all contexts
   */        
  public boolean supportsContext(XmlContext xmlContext, 
  																 XmlKey xmlElementKey, 
  																 boolean isCreating)
  {
    // Returning true lets every subclass that does not override this be offered for any element,
    // whether it is being created or edited.
    return true;
  }

  /**
   * Default implementation - returns null
   */        
  public String getWizardTitleOverride(XmlContext xmlContext, 
                                       XmlKey xmlElementKey, 
                                       Node aTemplateNode,
                                       boolean isCreating) {
    // Null means no override, so the wizard keeps its default title.
    return null;    
  }

  /**
   * Default implementation - returns null
   */        
  public Dimension getSizeOverride()
  {
    // Null means no size override, so the wizard keeps its default size.
    return null;
  }
  
}
