package oracle.jdevimpl.webapp.html.css;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import oracle.bali.share.nls.StringUtils;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.textlanguage.CSSTextLanguage;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.ceditor.CodeMenuConstants;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.editor.Editor;
import oracle.ide.explorer.ExplorerWindow;
import oracle.ide.model.Node;
import oracle.ide.view.View;
import oracle.javatools.editor.BasicEditorPane;
import oracle.jdeveloper.resource.RefactoringArb;
import oracle.jdevimpl.webapp.css.addin.CSSArb;
import oracle.jdevimpl.webapp.html.HtmlSourceNode;

/**
 * This class manages an "extract to CSS file" context menu entry.
 *
 */
public class CSSExtractToFileController implements Controller, ContextMenuListener
{

  /**
   * Creates the shared "extract to CSS file" action and registers this instance as its controller.
   * The action is held in a static field, so each new instance replaces it.
   */
  public CSSExtractToFileController()
  {
    super();
    
    String resString = CSSArb.getString(23);
    String label = StringUtils.stripMnemonic(resString);
    int mnemonic = StringUtils.getMnemonicKeyCode(resString);
    // The mnemonic is split out of the resource string so the label shows without its marker. The
    // action is grouped under the Refactor menu's label.
    _extractToCSSFileAction = IdeAction.get(_EXTRACT_TO_CSS_FILE_CMD_ID, null, label,
                                             RefactoringArb.getString(1),
                                             new Integer(mnemonic), null, null, true);
    _extractToCSSFileAction.addController(this);

  }

  /////////////////////////////////////////////////////////////////   
  ///// Controller interface methods and convenience methods //////
  /////////////////////////////////////////////////////////////////  

  /**
   * Update the state of any actions managed by this Controller.
   *
   * @param action  the action to be updated.
   * @param context the Context
   * @return true if the action is managed by this Controller;
   *         false otherwise.
   */
  @Override
  public boolean update(IdeAction action, Context context)
  {
    // Every other check depends on the caret or the selection being inside CSS text. Returning
    // false lets other controllers handle the action.
    if (!isCSSContext(context))
      return false;

    // Command ids are plain ints from Ide.findOrCreateCmdID, so == is an exact match.
    if (action.getCommandId() == _EXTRACT_TO_CSS_FILE_CMD_ID)
    {  // we have selected some text and right clicked
      action.setEnabled(true);
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Invoke commands managed by this Controller.
   *
   * @param action  the action to be invoked.
   * @param context the Context
   * @return true if the action is managed by this Controller;
   *         false otherwise.
   */
  @Override
  public boolean handleEvent(IdeAction action, Context context)
  {
    // The context is checked again here because it may have changed since update ran.
    if (!isCSSContext(context))
      return false;

    if (action.getCommandId() == _EXTRACT_TO_CSS_FILE_CMD_ID)
    {

       // The action's own display name is passed on as the title of the save dialog and of the
       // undo transaction.
       CSSExtractToFileHelper.extractToCSSFile(context, 
      (String) _extractToCSSFileAction.getValue(IdeAction.NAME));
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Perform the default action for the context.
   *
   * @param context the Context
   * @return true if this Controller handles the default action for the
   *         specified Context; false otherwise.
   */
  @Override
  public boolean handleDefaultAction(Context context)
  {
    // This controller never claims the default action.
    return false;
  }

  @Override
  public void menuWillShow(ContextMenu popup)
  {
    // A missing popup or context simply leaves the menu unchanged.
    Context context = (popup != null) ? popup.getContext() : null;

    if (context == null || !isCSSContext(context))
      return;

    String refactorMenu = RefactoringArb.getString(1) ;
    // The existing Refactor submenu is reused when one is present, so a second one is not created.
    JMenuItem menu = CSSInHtmlUtils.checkIfMenuExist(popup, refactorMenu);
    View view = context.getView();

    // Code editors and other views use different menu sections.
    float menuSection = 
    view instanceof Editor ? CodeMenuConstants.SECTION_SOURCE_CTXT_MENU 
                           : CodeMenuConstants.SECTION_SOURCE_CTXT_MENU_NON_EDITOR;
    if (menu == null)
    {
      String menuLabel = StringUtils.stripMnemonic(refactorMenu);
      int mnemonicKeyCode = StringUtils.getMnemonicKeyCode(refactorMenu);
      // Float.MAX_VALUE as the weight places a newly created submenu last in its section.
      menu = popup.createSubMenu(menuLabel, mnemonicKeyCode, Float.MAX_VALUE, menuSection);
    }
    // The item itself is added lazily, when the submenu is first selected.
    addRefactorSubmenuItems(context, (JMenu)menu);
    popup.add(menu, menuSection);
  }

  @Override
  public void menuWillHide(ContextMenu contextMenu)
  {
  }

  /**
   * Determines if we are in a CSS context
   * @param context the context which is being checked for
   * @return true if the context is a CSS context.
   *         false otherwise.
   */
  private boolean isCSSContext(Context context)
  {
    // Only HTML source nodes can contain the embedded CSS this action extracts.
    Node node = context.getNode();
    if (node == null || !(node instanceof HtmlSourceNode))
    {
      return false;
    }

    View view = context.getView();
    JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);
    XmlModel model = xmlContext.getModel();
    XmlMetadataResolver resolver = model.getXmlMetadataResolver();
    org.w3c.dom.Node styleNode = null;
    String text = null;
    try
    {
      // Every DOM lookup below happens under the model's read lock. The finally block releases it
      // on every path, including the early returns.
      model.acquireReadLock();
      if (view instanceof CodeEditor)
      {
        CodeEditor codeEditor = (CodeEditor)view;
        BasicEditorPane editorPane = codeEditor.getFocusedEditorPane();
        // The caret offset is mapped to the deepest DOM node at that point. This may be the text
        // inside a style element or the element itself.
        styleNode = model.getDomModel().
                        getNodeAtOffset(editorPane.getCaretPosition());
        org.w3c.dom.Node parentNode = null;
        if (styleNode != null)
        {
          parentNode = styleNode.getParentNode();
        }
        // Allow calling from deep inside a style rule block
        if (styleNode != null && 
            resolver.getTextLanguage(styleNode) == 
                                                  CSSTextLanguage.getInstance() 
           || parentNode != null && 
              resolver.getTextLanguage(parentNode) == 
                                                    CSSTextLanguage.getInstance())
        {
          // When the node is not text, it is the CSS-language element, so its first child is taken
          // as the CSS text.
          if (!DomUtils.isText(styleNode))
          {
            styleNode = styleNode.getFirstChild();
          }
          // we have CSS selected!
          if (styleNode != null)
          {
            // Blocks that contain only whitespace do not count as CSS, so the action stays off for
            // an empty style block.
            text = styleNode.getTextContent().trim();
            if ((text.length() != 0))
            {
              return true;
            }
          }
        }
      }
      else if (view instanceof ExplorerWindow)
      {
        org.w3c.dom.Node[] selection = 
          model.getSelection().getSelectedNodesArray();
        // Only a single selected node is considered. Zero or multiple selections return false.
        if (selection.length == 1)
        {
          org.w3c.dom.Node selectedNode = selection[0];
          org.w3c.dom.Node parentNode = selection[0].getParentNode();
          // Allow calling from deep inside a style rule
          if (selectedNode != null &&
            resolver.getTextLanguage(selectedNode) == 
                                                    CSSTextLanguage.getInstance() ||
             parentNode != null &&
              resolver.getTextLanguage(parentNode) == 
                                                    CSSTextLanguage.getInstance())
          {
            if (!DomUtils.isText(selectedNode))
            {
              selectedNode = selectedNode.getFirstChild();
            }
            // we have CSS selected!
            if (selectedNode != null)
            {
              text = selectedNode.getTextContent().trim();
              if ((text.length() != 0))
              {
                return true;
              }
            }
          }
        }
      }
    }
    finally
    {
      model.releaseReadLock();
    }
    return false;
  }

  /**
   * Add the extract to CSS file item to the Refactor submenu
   * when the submenu is first selected.
   */
  private void addRefactorSubmenuItems(final Context context,
                                        final JMenu menu)
  {
 
    MenuListener ml = new MenuListener()
    {
      /**
       * Select the Refactor menu. Add the extract to CSS file 
       * menu item now
       */
      @Override
      public void menuSelected(MenuEvent e)
      {
        // The menu item is built on demand and its enabled state is refreshed for this context
        // before it is added.
        JMenuItem extractToCSSFileMenuItem = 
        Ide.getMenubar().
                    createMenuItem(_extractToCSSFileAction, 1.0f);
        _extractToCSSFileAction.updateAction(context);
        extractToCSSFileMenuItem.setEnabled(_extractToCSSFileAction.isEnabled());
        menu.add(extractToCSSFileMenuItem);
        // remove the listener so the item is added only once
        menu.removeMenuListener(this);
      }
  
      @Override
      public void menuCanceled(MenuEvent e)
      { }
  
      @Override
      public void menuDeselected(MenuEvent e)
      { }
    };
    // The listener removes itself after its first use, so repeated openings of the submenu do not
    // add duplicate items.
    menu.addMenuListener(ml);
  }

  /////////////////////////////////////////////////////////////////
  ////////////////////////// Static Data //////////////////////////
  /////////////////////////////////////////////////////////////////

  // command ID and action for the context menu item
  private static int _EXTRACT_TO_CSS_FILE_CMD_ID =
      Ide.findOrCreateCmdID("EXTRACTING_TO_CSS_FILE");

  /**
   * Static and shared by all instances; each constructor call overwrites it.
   */
  private static IdeAction _extractToCSSFileAction;
}
