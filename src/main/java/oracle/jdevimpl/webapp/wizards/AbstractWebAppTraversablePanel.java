package oracle.jdevimpl.webapp.wizards;

import oracle.ide.panels.DefaultTraversablePanel;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;

/**
 * Panel base that runs init once, on the first entry, and keeps the latest traversable context.
 */
public abstract class AbstractWebAppTraversablePanel 
  extends DefaultTraversablePanel
{
  // --------------------------- Namespace Parameters ---------------------------- 
  
  /** Parameter Key which maps to the model's wizard id. **/
  public static final String WIZARD_ID_KEY = 
    "NewJspTraversablePanel.WIZARD_ID_KEY";
  
  /** Parameter Key which maps to the new file panel extension. **/
  public static final String NEW_FILE_PANEL_EXTENSION_KEY = 
    "NewJspTraversablePanel.NEW_FILE_PANEL_EXTENSION_KEY";
  
  /** Parameter Key which maps to the file builder model. **/
  public static final String FILE_BUILDER_MODEL_KEY = 
    "AbstractWebAppTraversablePanel.FILE_BUILDER_MODEL_KEY"; 


  public void onEntry(TraversableContext traversableContext) {
    m_TraversableContext = traversableContext;
    
    if (!m_Inited ) {
      m_Inited = true;
      init(traversableContext);
    }
  }

  public void onExit(TraversableContext traversableContext)
    throws TraversalException
  {
  }
  
  protected void init(TraversableContext traversableContext) {
    // Do nothing by default
  }

  protected final TraversableContext getTraversableContext() {
    return m_TraversableContext;
  }
  
  // ---------------------------------------------------------------------------
  // ------------------------  I N S T A N C E --------------------------------- 
  // ---------------------------------------------------------------------------
  
  // ---------------------------  Private Variables ---------------------------- 
  private boolean m_Inited;
  private TraversableContext m_TraversableContext;
}
