package oracle.jdeveloper.jsp;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JComponent;

import oracle.ide.Context;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.jdeveloper.webapp.WebDocumentNode;

/**
 * This class manages a panel to be shown when a new web document
 * (html,jsp or jsp tag document) is created.
 * New WebDocumentWizardNewFilePanelExtension are registered with the WebDocumentWizardManager to make
 * them available to the new web document file wizard.
 */
public abstract class WebDocumentWizardNewFilePanelExtension
{  
  /*------------------------------------------------------------------*/

  // The following methods directly forward to methods on NewJspTraversablePanel.
  public abstract boolean supportsWizardID(String wizardID);
  /**
   * Called by the wizard to embed this extension's panel; it is positioned using getLayoutHint and
   * getWeight.
   */
  public abstract JComponent getGUI();
  /**
   * The default onEntry and onExit do nothing, so subclasses override only the hooks they need.
   */
  public void onEntry(TraversableContext tc) {};
  // XXX TRY to keep the exception here, because it relates to the private UI
  // definition, already.
  public void onExit(TraversableContext tc) throws TraversalException {};
  /*------------------------------------------------------------------*/

  public abstract void postNodeCreationHook(Context context, WebDocumentNode webDocumentNode);

  /*------------------------------------------------------------------*/

  /**
   * Describes the different layout constraints that are available for laying
   * out page options on the New Wizard first page.
   */
  public static enum LayoutHint
  {
    /**
     * Places the page option above the XML checkbox.
     */
    ABOVE_IS_XML_CHECKBOX,
    /**
     * Places the page option below the XML checkbox.
     * 
     * <p> Note that this is the default layout option if none is selected.
     */
    BELOW_IS_XML_CHECKBOX,
    /**
     * Places at the component at the bottom, most likely spanning
     * to the bottom
     * 
     * <p> This is used for a component that is intrinsically very tall such
     * as a table or a list.
     */
    BOTTOM_PANEL    
    
  } /* end of enum LayoutHint */

  /**
   * A layout specification for where to place this component on the page.
   */
  public LayoutHint getLayoutHint() {return LayoutHint.BELOW_IS_XML_CHECKBOX;};

  /**
   * A weight to influence the order of components on the new web document file panel
   *  
   * This method is only used when multiple WebDocumentNewFilePanelExtension are register.
   * The lower weight is placed toward the upper-left corner of the dialog, relative to others.
   */
  public float getWeight() {return Float.MAX_VALUE;};
  
  /**
   * The smallest positive weight. Use this as
   * the layout weight of a component to absolutely improve the odds of it
   * being first.
   */    
  public static final float WEIGHT_FIRST_COMPONENT  = Float.MIN_VALUE;

  /**
   * Represents a non-weighted, often unknown component.
   * 
   * <p> This constant provides a weight that gives the component a good chance
   * of being after the base component and absolutely 
   * before the last component.
   */
  public static final float WEIGHT_UNDEFINED        = Float.MAX_VALUE;

  /**
   * Represents a non-weighted, component that should always be last. Use this
   * weight to give the component an absolute chance of becoming the last 
   * component.
   */    
  public static final float WEIGHT_LAST_COMPONENT   = Float.MAX_VALUE;

  
  /*------------------------------------------------------------------*/
  
  /**
   * Returns a message (new line is allowed) to provide descriptive content 
   * describing what to do with these page options.
   * 
   * <p> Use getHeaderHintTextActions() to add actions to the text.
   * @return the description or null if one should not exist
   */
  public String getHeaderDescription() { return null; };
  
  /**
   * Returns the actions to be added to the elements in the header hint text.
   * 
   * <p> Format the hints with {} to add actions.  For example, {0} represents 
   * the first action in the map, {1} represents the second action and so on. 

   * @return the map of actions for the elements in the header hint text. Key
   * is the formatting place holder value such as {0} and Value is the Action 
   * to be associates to this element.
   */
  public Map <String, Action> getHeaderHintTextActions(){ return null; };
  
  
  /*------------------------------------------------------------------*/

  /** 
   * A static method to sort the list by weight using the Collections.sort method 
   */
  public static final void sortByWeight(List<? extends WebDocumentWizardNewFilePanelExtension> 
                                        extensionList )
  {
    // The list is sorted in place, ascending by weight, and must be modifiable. Collections.sort
    // is stable, so extensions with equal weights keep their registration order.
    Collections.sort(extensionList, WeightSorter.getInstance());
  }  
  
  /*------------------   P R I V A T E    METHODS  --------------------*/
  
  /** 
   * A private utility class that can sort a list of extensions by weights
   */
  private static final class WeightSorter implements Comparator<WebDocumentWizardNewFilePanelExtension>
  {
    /**
     * The comparator keeps no state, so a single shared instance is reused.
     */
    public static WeightSorter getInstance() { return _INSTANCE;}
    
    /**
     * Float.MIN_VALUE is the smallest positive float, not the most negative one. A negative weight
     * therefore still sorts before WEIGHT_FIRST_COMPONENT.
     */
    private static final WeightSorter _INSTANCE = new WeightSorter();
    
    /** 
     * Note this class implements the java.util.Comparator.compare() method.
     */
    @Override
    public int compare(WebDocumentWizardNewFilePanelExtension ext1, 
                        WebDocumentWizardNewFilePanelExtension ext2)
    {
        // Float.compare gives a total order, including NaN, which sorts after MAX_VALUE.
        // WEIGHT_UNDEFINED and WEIGHT_LAST_COMPONENT are equal, so their relative order comes only
        // from registration order.
        return Float.compare(ext1.getWeight(), ext2.getWeight());
    } 
    
  } /* end of inner class WeightSorter */
  
} /* end of class WebDocumentWizardNewFilePanelExtension */
