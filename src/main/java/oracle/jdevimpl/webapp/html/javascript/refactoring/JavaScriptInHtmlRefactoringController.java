package oracle.jdevimpl.webapp.html.javascript.refactoring;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import oracle.bali.share.nls.StringUtils;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.Menubar;
import oracle.ide.explorer.ExplorerWindow;
import oracle.ide.javascript.JavaScriptUtils;
import oracle.ide.javascript.refactoring.JavaScriptRefactoringController;
import oracle.ide.model.Node;
import oracle.ide.view.View;
import oracle.javatools.editor.BasicEditorPane;
import oracle.jdeveloper.resource.RefactoringArb;
import oracle.jdevimpl.webapp.html.HtmlArb;
import oracle.jdevimpl.webapp.html.HtmlSourceNode;
import oracle.jdevimpl.webapp.html.javascript.JavaScriptInHtmlUtils;

/**
 * Extends JavaScriptRefactoringController to support registration of 
 * a Find/Usage and Refactoring context menu in the source editors
 * and the Application Navigator tree when the user is editing a JavaScript
 * statement that is embedded within an HTML file.
 */
public class JavaScriptInHtmlRefactoringController extends JavaScriptRefactoringController {
  /**
   * Static, so every controller instance shares one command id and one action.
   */
  private static int _EXTRACT_TO_JS_FILE_CMD_ID = 
        Ide.findOrCreateCmdID("EXTRACT_TO_JS_FILE");

  private static IdeAction _extractToJsFileAction;  

  public JavaScriptInHtmlRefactoringController() {
    
    super();
    
    // Extract to File
    String resString = HtmlArb.getString(285);
    String label = StringUtils.stripMnemonic(resString);
    int mnemonic = StringUtils.getMnemonicKeyCode(resString);

    // Each new controller replaces the shared static action and adds itself as a controller.
    _extractToJsFileAction = 
      IdeAction.get(_EXTRACT_TO_JS_FILE_CMD_ID, null, label,
                    RefactoringArb.getString(46),
                    new Integer(mnemonic), null, null,true);
    _extractToJsFileAction.addController(this);
  }
  
  /**
   * Update (enable/disable) and add menu items to context menu.
   * 
   * @param popup  Context menu.
   */
  @Override
  public void menuWillShow(ContextMenu popup)
  {
    final Context context = popup != null ? popup.getContext() : null;
  
    if (context != null &&
        isJavaScriptContext(context))
    {
      JMenuItem jmi = JavaScriptInHtmlUtils.getMenu(popup, RefactoringArb.getString(1)); 
      // If a Refactor menu already exists, items are added to it instead of making a second menu.
      if (jmi != null && jmi instanceof JMenu)
      {
        // Add the refactoring items to the existing menu.
        addRefactorSubmenuItems(context, (JMenu) jmi); 
      }
      else
      {
        super.menuWillShow(popup);
      }
    }
  }
  
  /**
   * Set availability of refactoring menu items based on whether the
   * refactoring is applicable in the given context.
   * 
   * @param action The action to be updated.
   * @param context The context in which the update occurs.
   * @return true if the action was handled, false otherwise.
   */
  @Override
  public boolean update(IdeAction action, Context context)
    {

    // Only handle JavaScript contexts.
    if (isJavaScriptContext(context) == false)
    {
      // Returning false lets other controllers handle actions outside HTML JavaScript.
      return false;
    }
    int cmdID = action.getCommandId();
    if(cmdID == _EXTRACT_TO_JS_FILE_CMD_ID)
    {
      if(_allowExtract(context))
        action.setEnabled(true);
      else
        action.setEnabled(false);      
      return true;
    }      
    return super.update(action,context);
  }  

  /**
   * Perform the refactoring specified by <code>action</code> in the given context.
   * 
   * @param action The action to be handled.
   * @param context The context in which the action is to be handled.
   * @return true if the action was handled, false otherwise.
   */  
  @Override
  public boolean handleEvent(IdeAction action, Context context)
  {
    // Only handle JavaScript contexts.
    if (isJavaScriptContext(context) == false)
    {
      return false;
    }
    
    int cmdID = action.getCommandId();
    if(cmdID == _EXTRACT_TO_JS_FILE_CMD_ID)
    {
      // The action's display name is used as the dialog title and the transaction name.
      JavaScriptExtractToFileHelper.extractToJsFile(context, (String)_extractToJsFileAction.getValue("Name"));
      return true;
    }
    return super.handleEvent(action, context);
  }
  
  /**
   * Indicate whether these actions are in JavaScript.
   * 
   * @param   context Context of the currently focused refactoring.  
   * @return  True if inside JavaScript within an HTML node
   */
  protected boolean isJavaScriptContext(Context context)
  {
    Node node = context.getNode();
    if (node != null && node instanceof HtmlSourceNode)
    {
      HtmlSourceNode htmlNode = (HtmlSourceNode) node;
      if (JavaScriptInHtmlUtils.isInsideJavaScript(context, htmlNode))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Create the whole set of menu items in the refactoring menu
   * 
   * @param context  Current context.
   * @param refactorSubmenu Menu
   */
  @Override
  protected void createRefactorSubmenuItems(Context context, JMenu refactorSubmenu)
  { 
    super.createRefactorSubmenuItems(context, refactorSubmenu);
    
    // show 'extract to file' only if there is relevant JS.
    View view = context.getView();
    if (view instanceof CodeEditor)
    {
      CodeEditor codeEditor = (CodeEditor) context.getView();
      BasicEditorPane pane = codeEditor.getFocusedEditorPane();
      // In an editor, the item appears only when the caret is in a script element's text.
      if (JavaScriptInHtmlUtils.isInsideJavaScriptElementText(context, (HtmlSourceNode) context.getNode(), pane.getCaretPosition()) == false)
        return;
    }
    else if ((Object) view instanceof ExplorerWindow)
    {
      if (JavaScriptInHtmlUtils.isJavaScriptDescendantNode(context) == false)
        return;
    }
    
    
    Menubar menubar = Ide.getMenubar();
    float weight = 2.0f;
    
    JMenuItem extractToJsFileMenuItem = menubar.createMenuItem(_extractToJsFileAction, weight);
    // Updating first makes the item's enabled state match _allowExtract for this context.
    _extractToJsFileAction.updateAction(context);
    extractToJsFileMenuItem.setEnabled(_extractToJsFileAction.isEnabled());
    refactorSubmenu.add(extractToJsFileMenuItem);
  }
  
  /**
   * Presuming either code currently selected from a view,
   * or a selected browser entry,
   * return an indication of whether Extract is valid.
   * I.e. return false if simply adding line breaks to the selection,
   * or selecting some element tags.
   * 
   * @param context Context
   * @return True if Extract should be enabled, and false if not
   */
  private static boolean _allowExtract(Context context)
  {
    View view = context.getView();
    
    Node htmlNode = context.getNode();
    
    JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);
    XmlModel smodel = xmlContext.getModel();
    String warning = null;
    try
    {
      smodel.acquireReadLock();
      if (view instanceof CodeEditor && htmlNode instanceof HtmlSourceNode)
      {
        CodeEditor codeEditor = (CodeEditor) view;
        HtmlSourceNode htmlSourceNode = (HtmlSourceNode) htmlNode;
        BasicEditorPane pane = codeEditor.getFocusedEditorPane();

        int selectionStart = pane.getSelectionStart();
        int selectionEnd = pane.getSelectionEnd();
        if (selectionStart == selectionEnd)
        {        
          // Caret. Take all JS of the first Text node.
          org.w3c.dom.Node node = smodel.getDomModel().getNodeAtOffset(pane.getCaretPosition());
          // As in extraction, an element at the caret falls back to its first child.
          if (node != null && DomUtils.isText(node) == false)
            node = node.getFirstChild();
            
          if (node != null)
          {
            warning = node.getTextContent();
          }
        }
        else
        {
          // A partial selection counts only if it is logical JavaScript and valid script text;
          // otherwise nothing is offered.
          if (JavaScriptUtils.isLogicalJavaScriptSelection(htmlSourceNode, selectionStart, selectionEnd)
              && JavaScriptInHtmlUtils.isValidJavaScriptTextSelection(context, selectionStart, selectionEnd))
          {
            warning = pane.getText(selectionStart, selectionEnd - selectionStart);
          }
        }
      }
      else if ((Object) view instanceof ExplorerWindow && JavaScriptInHtmlUtils.isJavaScriptDescendantNode(context))
      {
        // Take the text of the selected node
        org.w3c.dom.Node node = smodel.getSelection().getSelectedNodesArray()[0];
        if (DomUtils.isText(node) == false)
          node = node.getFirstChild();
          
        if (node != null)
          warning = node.getTextContent();
      }

    }
    catch (Exception e)
    {
      // Treat failures as nothing to extract
      warning = null;
    }
    finally
    {
      // Always released, even after an exception, so the model's read lock never stays held.
      smodel.releaseReadLock();
    }
    
    // determine if "space" selection
    if (_allSpaceChars(warning))
    {
      return false;
    }
    return true;
  }
  
  /** 
   * Determine whether a text is only whitespace (i.e. " * \n "),
   * empty, or null.
   * 
   * @param text 
   * @return True if whitespace only
   */
  private static boolean _allSpaceChars(String text)
  {
    // Null counts as whitespace, so a missing node disables Extract.
    if (text == null)
      return true;
    
    boolean isAllSpaceChars = true;
    
    if (text != null)
    {
      String trimmedText = text.trim(); 
      isAllSpaceChars = trimmedText.length() == 0;
    }
    
    return isAllSpaceChars;    
  }
}
