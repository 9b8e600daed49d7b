package oracle.jdevimpl.webapp.xeditor.creators;

import java.awt.Dimension;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Node;

/**
 * Factory object that creates a wizard page for a specific context.<br>
 */
public interface WebAppWizardPageFactory
{
  /**
   * Constant that is returned by getRequestedPages() if the common
   * attributes page is wanted.
   *
   */

  final String COMMON_ATTRIBUTES_PAGE = "COMMON";

  /**
   * Constant that is returned by getRequestedPages() if the 
   * additional attriubtes page is wanted.
   *
   */

  final String ADDITIONAL_ATTRIBUTES_PAGE = "ADDITIONAL";

  /**
   * Defines that the common attributes, additional attributes pages are wanted.
   *
   */
  static final String[] ALL_PAGES_REQUESTED = {COMMON_ATTRIBUTES_PAGE,
                                               ADDITIONAL_ATTRIBUTES_PAGE}; 

  /**
   * The set of requested tabs that contain no pages.
   *
   */
  static final String[] NO_PAGES_REQUESTED = new String[0]; 

  /**
   * Returns true if this page should be applied for the wizard page factory and 
   * creation state.
   *
   * @param childKey The xml key of the node to create/edit.
   * @param create true if the node will be created, false if edited.
   */
  boolean supportsContext( XmlContext context,
                           XmlKey childKey,
                           boolean create );

  /**
   * Create an instance of the webapp wizard page for the wizard page factory.
   * 
   * @param context The xml context.
   * @param childKey The xml key.
   * @param prototypeNode the node being created or edited.
   * @param position is the insert location if the node is inserted.
   * @param create true if the node is created, false if the node is edited.
   */
  WebAppWizardPage createWebAppWizardPage( XmlContext context,
                                           XmlKey childKey,
                                           Node prototypeNode,
                                           DomPosition position,
                                           boolean create );

  /**
   * The pages the wizard should show besides the created WebAppWizardPage.
   * The implemented method should return an array with zero or more of the
   * elements that follow. If none of the pages will be displayed, the wizard
   * page factory should return an empty array.
   * 
   * <li>&nbsp;&nbsp;{@link oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPageFactory#COMMON_ATTRIBUTES_PAGE}
   * <li>&nbsp;&nbsp;{@link oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPageFactory#ADDITIONAL_ATTRIBUTES_PAGE}
   */
  String[] getRequestedPages();

  /**
   * Override the title displayed by the wizard.
   * Return null for no override.
   *
   * @param context The xml context.
   * @param childKey The xml key.
   * @param prototypeNode the node being created or edited.
   * @param create true if the node is created, false if the node is edited.
   */
  String getWizardTitleOverride(XmlContext context,
                                XmlKey childKey,
                                Node prototypeNode,
                                boolean create);

  /**
   * Override the size displayed by the wizard. Returns null for no override.
   */
  Dimension getSizeOverride();

}
