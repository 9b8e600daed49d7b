package oracle.jdevimpl.webapp;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import oracle.bali.share.nls.StringUtils;
import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.MenuConstants;
import oracle.jdeveloper.refactoring.RefactoringManager;
import oracle.jdeveloper.resource.RefactoringArb;

public class RefactoringContextMenuListener
implements ContextMenuListener
{
  public RefactoringContextMenuListener()
  {
  }

  /**
   * Add refactoring menu items/submenu to the popup menu.
   * @param contextMenu original popup menu
   */
  @Override
  public void menuWillShow(final ContextMenu contextMenu)
  {
    // create and add the menu items we want
    JMenuItem findUsagesMenuItem = contextMenu.createMenuItem(m_FindUsageAction);    
    contextMenu.add(findUsagesMenuItem, MenuConstants.SECTION_SEARCH_CTXT_MENU);
    
    String refactorMenuLabel = RefactoringArb.getString(1);
    // Float.MAX_VALUE is the weight that puts the submenu after the other items in the search
    // section.
    final JMenu refactoringMenu = contextMenu.createSubMenu( StringUtils.stripMnemonic(refactorMenuLabel),
                                             StringUtils.getMnemonicKeyCode(refactorMenuLabel), 
                                             Float.MAX_VALUE, 
                                             MenuConstants.SECTION_SEARCH_CTXT_MENU );
    
    refactoringMenu.addMenuListener(new MenuListener()
    {
      @Override
      public void menuSelected(MenuEvent e)
      {
        // Add the items lazily, only when the Refactoring menu is shown
        if (refactoringMenu.getMenuComponentCount() == 0)
        {
          Context context = contextMenu.getContext();
                    
          JMenuItem renameMenuItem = contextMenu.createMenuItem(m_RenameAction);
          // Each action is updated against the current context so that its enabled state matches
          // the selection before it is shown.
          m_RenameAction.updateAction(context);
          refactoringMenu.add(renameMenuItem);
          
          JMenuItem moveMenuItem = contextMenu.createMenuItem(m_MoveAction);
          m_MoveAction.updateAction(context);
          refactoringMenu.add(moveMenuItem);
          
          JMenuItem safeDeleteMenuItem = contextMenu.createMenuItem(m_SafeDeleteAction);
          m_SafeDeleteAction.updateAction(context);
          refactoringMenu.add(safeDeleteMenuItem);          
        }
        // remove the listener when done
        refactoringMenu.removeMenuListener(this);
      }
      
      @Override
      public void menuCanceled(MenuEvent e) { /* no implementation */ }
      
      @Override
      public void menuDeselected(MenuEvent e) { /* no implementation */ }

    });
    
    contextMenu.add(refactoringMenu, MenuConstants.SECTION_SEARCH_CTXT_MENU);
    
  }

  /**
   * The default action (doubleclick) is not handled here.
   * @param context the current context - Elements selected, etc
   * @return false, the double-click is never handled
   */
  @Override
  public boolean handleDefaultAction(Context context)
  {
    return false;
  }
  
  /**
   * @param menu original popup menu
   */
  public void menuWillHide(ContextMenu menu)
  {
    // No implementation required
  }
  
  private final static IdeAction m_FindUsageAction =
          IdeAction.get(RefactoringManager.FIND_USAGES_CMD_ID);

  private final static IdeAction m_RenameAction =
          IdeAction.get(RefactoringManager.RENAME_CMD_ID);
  
  private final static IdeAction m_MoveAction =
          IdeAction.get(RefactoringManager.MOVE_CMD_ID);
  
  private final static IdeAction m_SafeDeleteAction =
          IdeAction.get(RefactoringManager.SAFE_DELETE_CMD_ID);
  
}
