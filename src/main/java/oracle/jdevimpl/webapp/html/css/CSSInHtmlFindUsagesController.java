/*
 * Replaces the IDE's generic Find Usages command with a CSS-specific one when the context is a CSS
 * region inside an HTML source node. The constructor attaches this controller to the shared
 * find-usages action. menuWillShow swaps the context-menu entry, update enables the action in CSS,
 * and handleEvent resolves the CSS element at the context and hands it to findUsages, which shows
 * the options dialog and runs the search. Outside CSS, menuWillShow leaves the menu untouched and
 * update and handleEvent return false.
 */
package oracle.jdevimpl.webapp.html.css;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.bali.share.nls.StringUtils;
import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.MenuConstants;
import oracle.ide.controls.MenuItem;
import oracle.ide.model.Node;
import oracle.jdeveloper.refactoring.RefactoringManager;
import oracle.jdevimpl.webapp.css.refactoring.CSSElement;
import oracle.jdevimpl.webapp.css.refactoring.CSSFindUsagesCriteria;
import oracle.jdevimpl.webapp.css.refactoring.CSSFindUsagesDialog;
import oracle.jdevimpl.webapp.html.HtmlSourceNode;

/**
 * CSSInHtmlFindUsagesController is used to find the usage of CSS Class/Id 
 * definition, inside HTML file.
 */
public class CSSInHtmlFindUsagesController implements Controller, 
                                                      ContextMenuListener {


  private IdeAction _findUsagesAction = null;

  public CSSInHtmlFindUsagesController() {
    super();
    // Registering on the shared action makes update and handleEvent run whenever that find-usages
    // command is updated or invoked.
    _findUsagesAction = IdeAction.get(RefactoringManager.FIND_USAGES_CMD_ID);
    _findUsagesAction.addController(this);
  }

  /**
   * True only for an HtmlSourceNode whose context CSSInHtmlUtils reports as inside CSS; a null
   * node or any other node type gives false.
   */
  protected boolean isCSSContext(Context context) {
    Node node = context.getNode();
    if (node != null &&
        node instanceof HtmlSourceNode && 
        CSSInHtmlUtils.isInsideCSS(context, (HtmlSourceNode)node)) {
        return true;
    }
    return false;
  }
  public void menuWillShow(ContextMenu popup) {
    Context context = (popup != null) ? popup.getContext() : null;
    if (context != null && isCSSContext(popup.getContext())) {
      // remove default Find Usage item
      String menuName = (String)_findUsagesAction.getValue(IdeAction.NAME);
      // Removal happens only when an item with this action's name already exists and the action
      // still carries the standard find-usages command id.
      if (menuName != null && 
          CSSInHtmlUtils.checkIfMenuExist(popup, menuName) != null &&
          _findUsagesAction.getCommandId() == RefactoringManager.FIND_USAGES_CMD_ID) {
          // remove find usage if it exists in menu
          String menuLabel = StringUtils.stripMnemonic(menuName);
          Container container = popup.getGUI(false);
          if (container instanceof JPopupMenu) {
              JPopupMenu popupMenu = (JPopupMenu) container;
              Component[] components = popupMenu.getComponents();
              // Only the first item, plain or submenu, whose text matches is removed.
              for (Component comp : components) {
                  if (comp instanceof MenuItem) {
                      MenuItem m = (MenuItem) comp;
                      if (menuLabel.equals(m.getText())) {
                          popup.remove(comp);
                          break;
                      }
                  } else if (comp instanceof JMenu) {
                      JMenu m = (JMenu) comp;
                      if (menuLabel.equals(m.getText())) {
                          popup.remove(comp);
                          break;
                      }
                  }                  
              }
          }
      }
          
      // The replacement item is created from the same action and placed in the search section, so
      // choosing it routes through handleEvent.
      JMenuItem findUsagesMenu = popup.createMenuItem(_findUsagesAction);
      popup.add(findUsagesMenu, MenuConstants.SECTION_SEARCH_CTXT_MENU);
    }
  }
    
  public void menuWillHide(ContextMenu popup) {
  }
    
  public boolean handleDefaultAction(Context context) {
    return false;
  }
    
  public boolean update(IdeAction action, Context context) {
    // Returning false outside CSS reports that this controller did not handle the action.
    if (!isCSSContext(context)) {
      return false;
    }
    int cmdID = action.getCommandId();
    if(cmdID == RefactoringManager.FIND_USAGES_CMD_ID) {
      if(isCSSContext(context)) {
        action.setEnabled(true);
        action.setState(true);
      } else {
        action.setEnabled(false);
        action.setState(false);
      }
      return true;
    }
    return false;
  }
    
  public boolean handleEvent(IdeAction action, Context context) {
    if (!isCSSContext(context)) {
      return false;
    }
    
    // The element may be null when nothing usable is found in the context; findUsages then does
    // nothing.
    CSSElement namedElement = 
      CSSInHtmlUtils.getCSSElementInsideHtml(context, (HtmlSourceNode)context.getNode());
    findUsages(context, namedElement);
    return true;  
  }
    
  /**
   * Asks the find usages options of the CSS element and searches its usages; also used from a
   * style sheet (CSSRefactoringController).
   */
  public static void findUsages(Context context, CSSElement element) {
    if (element == null) {
      return;
    }
    CSSFindUsagesDialog usagesDialog = new CSSFindUsagesDialog(context, element);
    // Nothing is searched if the dialog is cancelled; otherwise the criteria combine the project,
    // the element and the comments option, and the new-tab choice is passed on with them.
    if (usagesDialog.runDialog()) {
      CSSFindUsagesCriteria criteria = 
        new CSSFindUsagesCriteria(context.getProject(), element,
                                  usagesDialog.isSearchInComments());
      RefactoringManager.getRefactoringManager().runFindUsages(context, criteria, 
                                                               usagesDialog.isUseNewTab());
    }
  }

}
