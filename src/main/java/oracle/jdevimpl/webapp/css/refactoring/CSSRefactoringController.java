/*
 * Hooks CSS handling into the IDE's shared refactoring actions and into the context menu of CSS
 * source nodes. The constructor registers this object as a controller on five actions. update then
 * sets their enabled state for CSS nodes, and handleEvent sends each command id to a rename, file
 * rename, safe delete, move or find-usages routine. File renames pick a new URL, run a conflict
 * search and collect the CSS references that point at the old URL. They then call
 * _renameFileAndReferences, which rewrites those references and renames the file inside one
 * command transaction. menuWillShow adds a Refactor submenu whose items are built the first time
 * it is selected.
 */
package oracle.jdevimpl.webapp.css.refactoring;

import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import oracle.bali.share.nls.StringUtils;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.ceditor.CodeMenuConstants;
import oracle.ide.controller.Command;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.Menubar;
import oracle.ide.dependency.Reference;
import oracle.ide.dialogs.DialogUtil;
import oracle.ide.editor.Editor;
import oracle.ide.model.ContentSet;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.ProjectContent;
import oracle.ide.navigator.NavigatorWindow;
import oracle.ide.net.URLChooser;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLFilter;
import oracle.ide.resource.IdeArb;
import oracle.ide.view.View;
import oracle.javatools.dialogs.MessageDialog;
import oracle.javatools.util.Pair;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.refactoring.RefactoringManager;
import oracle.jdeveloper.refactoring.model.UsageEntry;
import oracle.jdeveloper.resource.RefactoringArb;
import oracle.jdevimpl.refactoring.dialogs.AskSafeRenameDlg;
import oracle.jdevimpl.refactoring.model.SearchOperationImpl;
import oracle.jdevimpl.refactoring.oprs.rename.RenameFileDialog;
import oracle.jdevimpl.webapp.css.addin.CSSArb;
import oracle.jdevimpl.webapp.css.addin.CSSSourceNode;
import oracle.jdevimpl.webapp.css.dependency.CSSReference;
import oracle.jdevimpl.webapp.html.css.CSSInHtmlFindUsagesController;
import oracle.jdevimpl.webapp.html.css.CSSInHtmlUtils;

/**
 * Adds CSS-specific handling to the shared rename, file rename, safe delete, move and find usages
 * actions, and contributes a Refactor submenu to the context menu of CSS source nodes.
 */
public class CSSRefactoringController
  implements Controller, ContextMenuListener
{
  /**
   * Looks up the five shared actions by command id and registers this controller on each, so their
   * update and handleEvent calls reach this class; the actions are kept in static fields, so a
   * later instance overwrites them and registers itself as well.
   */
  public CSSRefactoringController()
  {
    _renameAction = IdeAction.get(RefactoringManager.RENAME_CMD_ID);
    _fileRenameAction = IdeAction.get(14);
    _safeDeleteAction = IdeAction.get(RefactoringManager.SAFE_DELETE_CMD_ID);
    _moveAction = IdeAction.get(RefactoringManager.MOVE_CMD_ID);
    _findUsagesAction = IdeAction.get(RefactoringManager.FIND_USAGES_CMD_ID);

    _renameAction.addController(this);
    _fileRenameAction.addController(this);
    _safeDeleteAction.addController(this);
    _moveAction.addController(this);
    _findUsagesAction.addController(this);
  }

//---------------------------------------------------------------------------
/**
 * This method is the context sensitive method.
 * It checks if the Context Object is a context for the Context Sensitive Menu.
 */
  protected boolean isCSSContext(Context context)
  {
    // A null node fails the instanceof test too, so a context without a node is never treated as
    // CSS.
    Node context_node = context.getNode();
    if(context_node != null  && context_node instanceof CSSSourceNode)
      return true;
    else
      return false;
  }

//---------------------------------------------------------------------------
  protected CSSElement getCSSElement(Context context)
  {
    // Delegates to CSSUtils; callers treat a null result as nothing to act on: update disables the
    // actions, and the rename, move and safe-delete routines return true without doing anything.
    CSSElement element = CSSUtils.getElement(context);
    return element;
  }

//---------------------------------------------------------------------------
//************************** ContextMenuListener ***************************//
//---------------------------------------------------------------------------
  /**
   * This method is the callback method that get invoked just before the
   * Context Sensitive Menu will show.
   * It gives you an opportunity to add your own menu items.
   *
   * This method will add the context menu item only if the Context object is
   * the context for CSS Files.
   *
   * @param  popup The ContextMenu object that will be shown.
   *
   */

  public void menuWillShow(ContextMenu popup)
  {
    // A null popup, a null context or a non-CSS node leaves the menu untouched.
    Context context = popup != null ? popup.getContext() : null;
    if (context!= null && isCSSContext(context))
    {
       // If the menu is already created don't create again.
       String refactorMenu = RefactoringArb.getString(1);
       // The localized Refactor label is searched for in the popup, so if a submenu with that
       // label is already there the method returns instead of adding a second one.
       if (refactorMenu != null && CSSInHtmlUtils.checkIfMenuExist(popup, refactorMenu) != null )
         return;
       float menuSection;
       View view = context.getView();

       // Editors and other views put the submenu in different sections of the context menu.
       if (view instanceof Editor)
         menuSection = CodeMenuConstants.SECTION_SOURCE_CTXT_MENU;
       else
         menuSection = CodeMenuConstants.SECTION_SOURCE_CTXT_MENU_NON_EDITOR;

       // The label resource carries a mnemonic marker, which is stripped for the displayed text
       // and turned into a key code; the largest float value is passed as the submenu's weight.
       final String menuLabel = StringUtils.stripMnemonic(refactorMenu);
       int mnemonicKeyCode = StringUtils.getMnemonicKeyCode(refactorMenu);
       final JMenu refactoringMenu =
         popup.createSubMenu(menuLabel,
         Integer.valueOf(mnemonicKeyCode), Float.MAX_VALUE, menuSection);

       // Creating Refactor submenu only when selected from the context menu
       refactoringMenu.addMenuListener(new MenuListener()
       {
        // Fills the submenu on its first selection rather than when the popup is built, so the
        // item states are computed only if the user opens it.
        public void menuSelected(MenuEvent e)
        {
          // The items are added only while the submenu does not already hold three components.
          if (refactoringMenu.getMenuComponentCount()!= 3)
          {
            _createRefactoringSubmenu(context,refactoringMenu);
          }
          // Removing the listener after the first selection means later selections of this popup's
          // submenu add no further items.
          refactoringMenu.removeMenuListener(this);
        }
        public void menuDeselected(MenuEvent e)
        {
        }

        public void menuCanceled(MenuEvent e)
        {
        }
       });
       popup.add(refactoringMenu, menuSection);
    }
  }


//---------------------------------------------------------------------------

  public void menuWillHide(ContextMenu popup)
  {
  }

//---------------------------------------------------------------------------

  public boolean handleDefaultAction(Context context)
  {
    // Returning false leaves the default action to other handlers.
    return false;
  }

//---------------------------------------------------------------------------
//******************************** Controller ******************************//
//---------------------------------------------------------------------------
  public boolean update(IdeAction action, Context context)
  {

    // For non-CSS contexts, returning false leaves the action's state to other controllers.
    if (!isCSSContext(context))
      return false;

    int cmdID = action.getCommandId();
    // For command id 14 and the rename, safe-delete and find-usages ids, the action is enabled
    // only when an element is found at the context; returning true tells the IDE this controller
    // has settled the state.
    if((cmdID == 14) ||          //Menu item "Rename"
       (cmdID == RefactoringManager.RENAME_CMD_ID) ||      //Menu item under "Refactor"
       (cmdID == RefactoringManager.SAFE_DELETE_CMD_ID) ||  //Menu item under "Refactor"
       (cmdID == RefactoringManager.FIND_USAGES_CMD_ID))
    {
      CSSElement refElement = getCSSElement(context);
      if(refElement != null)
      {
       action.setEnabled(true);
      }
      else
       action.setEnabled(false);

      return true;
    }
    else if (cmdID == RefactoringManager.MOVE_CMD_ID)
    {
      // Move is offered only from the navigator, where the context node is the file itself.
      if (context.getView() instanceof NavigatorWindow)
      {
        action.setEnabled(true);
      }
      else
      {
        action.setEnabled(false);
      }

      return true;
    }

    // Any other command is left to other controllers.
    return false;
  }

//---------------------------------------------------------------------------

  public boolean handleEvent(IdeAction action, Context context)
  {

    if (!isCSSContext(context))
      return false;

    // The element is looked up once and may be null; the rename, move and safe-delete routines
    // return true without acting on a null element.
    CSSElement refElement = getCSSElement(context);
    int cmd_id = action.getCommandId();

    if (cmd_id == 14)
    {
      // For command id 14 only file-name elements are handled here; any other element falls
      // through to return false.
      if(refElement instanceof CSSFileNameElement)
      {
        return _renameFileWithReferenceOptions(IdeAction.find(cmd_id),context,
                                               (CSSFileNameElement)refElement);
      }
    }
    else if (cmd_id == RefactoringManager.RENAME_CMD_ID)
    {
      if(refElement instanceof CSSFileNameElement) //rename file
      {
        return _renameFile(context, (CSSFileNameElement)refElement);
      }
      else //rename selector
      {
        return _renameSelector(context, refElement);
      }
    }
    else if (cmd_id == RefactoringManager.SAFE_DELETE_CMD_ID)
    {
      return _safeDelete(context, refElement);
    }
    else if (cmd_id == RefactoringManager.MOVE_CMD_ID)
    {
      // Move reuses the file-rename flow, so the URL chosen in the save dialog becomes the file's
      // new location.
      return _renameFile(context, (CSSFileNameElement)refElement);
    }
    else if (cmd_id == RefactoringManager.FIND_USAGES_CMD_ID)
    {
      // Find usages always reports the event as handled.
      CSSInHtmlFindUsagesController.findUsages(context, refElement);
      return true;
    }

    return false;
  }

//---------------------------------------------------------------------------
/**
 * List of commands used in Refactor sub menu.
 *
 */
  private void _createRefactoringSubmenu(Context context,
                                         final JMenu menu)
  {
    // Each item is created from a shared action, and the action is updated against this context
    // before the item is added: rename first, move only from the navigator, then safe delete,
    // giving two or three items.
    Menubar menubar = Ide.getMenubar();

    float weight = 1.0f;

    JMenuItem menuItem =
      menubar.createMenuItem(_renameAction, weight);

    _renameAction.updateAction(context);
    menuItem.setEnabled(_renameAction.isEnabled());

    menu.add(menuItem);

    if (context.getView() instanceof NavigatorWindow)
    {
      menuItem = menubar.createMenuItem(_moveAction);

      _moveAction.updateAction(context);
      _moveAction.setEnabled(_moveAction.isEnabled());

      menu.add(menuItem);
    }

    menuItem = menubar.createMenuItem(_safeDeleteAction);
    _safeDeleteAction.updateAction(context);
    menuItem.setEnabled(_safeDeleteAction.isEnabled());
    menu.add(menuItem);

  }

//---------------------------------------------------------------------------
/**
 * @param refElement holds a CSSElement
 */
  private boolean _renameSelector(Context context, CSSElement refElement)
  {
    // Nothing to rename, but true still marks the event as handled.
    if(refElement == null)
    {
      return true;
    }
    CSSRenameDialog dialog = new CSSRenameDialog(context, refElement);
    if(dialog.runDialog())
    {
      // The new name is trimmed before the criteria are built, and the refactoring manager runs
      // the rename with a preview when the dialog asked for one.
      CSSRenameCriteria criteria = new CSSRenameCriteria(context.getProject(), refElement, dialog.getNewName().trim(),
                                                         dialog.isSearchInComments());
      RefactoringManager.getRefactoringManager().runRefactoring(context, criteria, dialog.hasPreview());
    }
    return true;
  }

//---------------------------------------------------------------------------
/**
 * @param refElement holds CSSFileNameElement i.e to be renamed file
 */
  private boolean _renameFile(Context context, CSSFileNameElement refElement)
  {
    if(refElement == null)
    {
      return true;
    }

    // From the navigator the node's own URL is the file; from an editor the file name under the
    // caret is resolved to an absolute URL, and the later null check guards the rename if that
    // fails.
    URL oldUrl = null;
    // invoked from the navigator
    if (context.getView() instanceof NavigatorWindow)
    {
       oldUrl = context.getNode().getURL();
    }
    else
    {
      //Get the absolute URL
       oldUrl = CSSUtils.getResolvedURL(context, refElement.getFullName());
    }

    URLChooser urlChooser = new SaveURLChooser(oldUrl);
    DialogUtil.initURLChooser(urlChooser, context);
    urlChooser.setSelectedURL(oldUrl);
    URLFilter filters[] = urlChooser.getChooseableURLFilters();
    // Selects a filter that accepts the old URL; if several do, the last one wins because each
    // match overwrites the previous choice.
    for (int i = 0; i < filters.length; i++)
    {
      if (!filters[i].accept(oldUrl))
        continue;
      urlChooser.setURLFilter(filters[i]);
    }

    String title = CSSArb.getString(83);

    int returnVal = urlChooser.showSaveDialog(Ide.getMainWindow(), title);

    // Only a return value of 0 from the save dialog continues; any other value ends the method
    // with true and no change.
    if (returnVal == 0)
    {
      URL newUrl = urlChooser.getSelectedURL();

      if (newUrl != null)
      {
        //check the URL for unique target
        CSSRenameCriteria criteria = new CSSRenameCriteria(context.getProject(), refElement, newUrl.getFile(),
                                                      true);
        SearchOperationImpl searchOperation = new SearchOperationImpl(context, criteria);
        // The conflict search runs without preview, and only a false result lets the file and its
        // references be changed.
        boolean flag = searchOperation.runRefactoring(false);

        if(!flag && oldUrl != null && newUrl!= null)
        {
          // If there are no conflicts, rename the file and its references.
          Pair<URL, URL> renamePair = new Pair(oldUrl, newUrl);
          Map<UsageEntry, String> usageEntries = new HashMap();

          //update all the references which may point to the old-url in every context of the project.
          Collection<Reference> references = CSSRefactoringUtils.getReferences(context, oldUrl);
          Iterator i = references.iterator();
          while(i.hasNext())
          {
             Reference ref = (Reference)i.next();
             if(ref instanceof CSSReference)
             {
                CSSReference cssRef = (CSSReference)ref;
                // Only CSS references whose URL is the same file as the old URL are kept; each
                // becomes a usage entry spanning the reference name and maps to that name, so
                // _renameFileAndReferences can resolve it again.
                if(cssRef.getURL().sameFile(oldUrl))
                {
                  usageEntries.put(UsageEntry.createEntry(context.getProject(), cssRef.getURL(), cssRef.getStartOffset(),
                                                          cssRef.getName().length(),
                                                         refElement.getType()), cssRef.getName());
                }
             }
          }
          // The transaction name is built from the element's name.
          _renameFileAndReferences(context, usageEntries, renamePair, CSSArb.format(81, refElement.getName()));
        }
      }
    }

    return true;

  }

//---------------------------------------------------------------------------
/**
 * Asks whether references should be updated, then renames the file either
 * together with its references or through the plain rename command.
 */
  private boolean _renameFileWithReferenceOptions(IdeAction action, Context context, CSSFileNameElement refElement)
  {
    if(refElement == null)
    {
      return true;
    }
    URL oldUrl = null;

    // invoked from the navigator
    if (context.getView() instanceof NavigatorWindow)
    {
       oldUrl = context.getNode().getURL();
    }
    else
    {
      //Get the absolute URL
      oldUrl = CSSUtils.getResolvedURL(context, refElement.getFullName());
    }

    // The dialog result picks the path: 0 runs the reference-aware rename below, 1 runs the
    // action's own command, and any other value does nothing.
    AskSafeRenameDlg askRenameDlg = new AskSafeRenameDlg(oldUrl);

    switch(askRenameDlg.run())
    {
      case 0:
          {
            RenameFileDialog dialog = new RenameFileDialog(context, oldUrl);
            if(dialog.run())
            {
              // Change the new name to absolute url and pass it.
              URL newUrl = URLFactory.newFileURL(dialog.getNewName().trim());

              // The dialog name is trimmed and turned into a file URL for the rename pair, and the
              // criteria get the same trimmed name with the search-in-comments choice.
              CSSRenameCriteria criteria = new CSSRenameCriteria(context.getProject(), refElement, dialog.getNewName().trim(),
                                                         dialog.isSearchInComments());
              SearchOperationImpl searchOperation = new SearchOperationImpl(context, criteria);
              // Unlike the chooser-based rename, this search honours the dialog's preview choice
              // before the conflict result is checked.
              boolean flag = searchOperation.runRefactoring(dialog.isPreview());

              if(!flag && oldUrl != null && newUrl!= null)
              {
                // If there are no conflicts, rename the file and its references.
                Pair<URL, URL> renamePair = new Pair(oldUrl, newUrl);
                Map<UsageEntry, String> usageEntries = new HashMap();

                //update all the references which may point to the old-url in every context of the project.
                Collection<Reference> references = CSSRefactoringUtils.getReferences(context, oldUrl);
                Iterator i = references.iterator();
                while(i.hasNext())
                {
                  Reference ref = (Reference)i.next();
                  if(ref instanceof CSSReference)
                  {
                    CSSReference cssRef = (CSSReference)ref;
                    if(cssRef.getURL().sameFile(oldUrl))
                    {
                      usageEntries.put(UsageEntry.createEntry(context.getProject(), cssRef.getURL(), cssRef.getStartOffset(),
                                                          cssRef.getName().length(),
                                                         refElement.getType()), cssRef.getName());
                    }
                  }
                }
                _renameFileAndReferences(context, usageEntries, renamePair, CSSArb.format(81, refElement.getName()));
              }
            }
          }
          break;

      case 1:
           Command command = null;
           if (context.getView() instanceof CodeEditor)
            {
              // From a code editor, a fresh context is built around the node found for the old
              // URL, so the command acts on the stylesheet file rather than on the editor
              // selection.
              Context contextForUrl = new Context();
              contextForUrl.setProject(context.getProject());
              contextForUrl.setNode(NodeFactory.find(oldUrl));
              contextForUrl.setElement(NodeFactory.find(oldUrl));
              command = CommandProcessor.createCommand(action.getCommand(), contextForUrl);
            }
            else if(context.getView() instanceof NavigatorWindow)
            {
              command = CommandProcessor.createCommand(action.getCommand(), context);
            }
            // If the view is neither a code editor nor the navigator, no command is created and
            // nothing happens; exceptions thrown by the command are swallowed.
            if(command != null)
            {
              try
              {
                CommandProcessor cmdProc = CommandProcessor.getInstance();
                cmdProc.invoke(command);
              }
              catch(Exception ex)
              {
                /*nta*/
              }
            }
            break;
      default:
            /*no action*/
            break;
    }

    return true;
  }

//---------------------------------------------------------------------------

  private boolean _renameFileAndReferences(Context context, Map<UsageEntry, String> usageEntries,
                                           Pair<URL, URL> pair, String cmdName)
  {
    // Reference edits and the file rename share one transaction named cmdName: a non-zero status
    // or an exception aborts it and returns false, otherwise it is ended and true returned.
    CommandProcessor commandProcessor = CommandProcessor.getInstance();
    commandProcessor.beginTrans(cmdName);

    if (usageEntries!=null && !usageEntries.isEmpty()  )
    {
      //usage entries whose new urls does not exist
      Map<UsageEntry, String> entriesWithNewName = new HashMap();
      String relativeUrl = "";
      // Each entry's stored text is resolved against the new file location. If that already names
      // an existing file, the reference is left as is. Otherwise the text is resolved against the
      // old location and stored as a path. For example, "img/a.png" moved from css/x.css to
      // style/x.css gives style/img/a.png; if that is missing, css/img/a.png is used.
      for(UsageEntry ue : usageEntries.keySet())
      {
        URL referenceUrl = CSSUtils.getResolvedURLFromBaseURL(context.getProject(),
                pair.getSecond(), usageEntries.get(ue));
        
        if(URLFileSystem.exists(referenceUrl))
          continue;

        //Since the URL does not exist, resolve the reference against the old url.
        referenceUrl = CSSUtils.getResolvedURLFromBaseURL(context.getProject(),
            pair.getFirst(), usageEntries.get(ue));

        //0.1 check for content set and get a relative path by subtracting web-root
        //0.2 If there is no Content set, get the path from URL
        ContentSet contentSet = ProjectContent.getInstance(context.getProject()).getContentSet(J2eeSettings.WEB_CONTENT_SET_KEY);
        if (contentSet!= null)
        {
          // With a web content set, the path is relative to that set and prefixed with '/';
          // without one, the URL's full path is used.
          relativeUrl = '/' + contentSet.toRelativePath(referenceUrl);
        }
        else
        {
          relativeUrl = URLFileSystem.getPath(referenceUrl);
        }
        entriesWithNewName.put(ue, relativeUrl);
      }

      // References are rewritten before the file is renamed, so a failure here aborts the
      // transaction before the file moves.
      if(entriesWithNewName != null && !entriesWithNewName.isEmpty())
      {
        CSSRenameCommand command = new CSSRenameCommand(entriesWithNewName);
        command.setContext(context);
        try
        {
          int status = commandProcessor.invoke(command);
          if(status!=0)
          {
            commandProcessor.abortTrans();
            return false;
          }
        }
        catch (Exception e)
        {
          commandProcessor.abortTrans();
          return false;
        }
      }
    }

    //Finally rename the file itself.
    if(pair != null)
    {
      // The file itself is renamed from the URL pair, even when no reference needed rewriting.
      CSSRenameCommand command = new CSSRenameCommand(pair);
      command.setContext(context);
      try
      {
        int status = commandProcessor.invoke(command);
        if(status!=0)
        {
          commandProcessor.abortTrans();
          return false;
        }
      }
      catch (Exception e)
      {
          commandProcessor.abortTrans();
          return false;
      }
    }

    commandProcessor.endTrans();
    return true;
  }

//---------------------------------------------------------------------------
/**
 * @param refElement holds a CSSElement
 */
  private boolean _safeDelete(Context context, CSSElement refElement)
  {
    // Nothing to delete, but the event still counts as handled.
    if(refElement == null)
    {
      return true;
    }
    CSSSafeDeleteCriteria criteria = new CSSSafeDeleteCriteria(context.getProject(), refElement);
    SearchOperationImpl searchOperation = new SearchOperationImpl(context, criteria);
    // A true search result hands the element to the refactoring manager's safe-delete flow; a
    // false result leads to a direct delete only for a file-name element whose resolved URL exists
    // and can be deleted.
    boolean flag = searchOperation.doSearch();
    if(flag)
    {
      RefactoringManager.getRefactoringManager().runSafeDelete(context, criteria, null);
    }
    else
    {
      if(refElement instanceof CSSFileNameElement)
      {
        //get the URL and delete it.
         URL url = CSSUtils.getResolvedURL(context, ((CSSFileNameElement)refElement).getFullName());
         if(url != null && URLFileSystem.exists(url))
         {
           if (URLFileSystem.canDelete(url))
           {
             CommandProcessor commandProcessor = CommandProcessor.getInstance();
             // The delete runs in its own transaction, so a non-zero status or an exception can
             // abort it and return false.
             commandProcessor.beginTrans(CSSArb.format(82, refElement.getName()));
             CSSSafeDeleteCommand command = new CSSSafeDeleteCommand(url);
             command.setContext(context);
             try
             {
                int status = commandProcessor.invoke(command);
                if(status!=0)
                {
                    commandProcessor.abortTrans();
                    return false;
                }
             }
              catch (Exception e)
              {
                  commandProcessor.abortTrans();
                  return false;
              }
              commandProcessor.endTrans();
              return true;
           }
         }
      }
    }
    // Every other case, including a file that is missing or cannot be deleted, changes nothing and
    // still returns true.
    return true;
  }

  /**
   * Static and shared across instances; the constructor assigns them and the submenu builder reads
   * them to create its items.
   */
  private static IdeAction _renameAction;

  private static IdeAction _fileRenameAction;

  private static IdeAction _safeDeleteAction;

  private static IdeAction _moveAction;

  private static IdeAction _findUsagesAction;

  /**
   * Save-style chooser used to pick a file's new location; it will not approve the old location
   * while that file still exists.
   */
  private class SaveURLChooser extends URLChooser
  {
    SaveURLChooser(URL oldUrl)
    {
      setHelpID("f1_idedsaveasrename_html");
      _oldUrl = oldUrl;
    }

    protected URL canonicalizeApprovalURL(URL url)
    {
      // Directories are canonicalized as a whole; for a file only its parent is canonicalized and
      // the file name is put back unchanged.
      if (URLFileSystem.isDirectory(url))
      {
        return URLFileSystem.canonicalize(url);
      }
      else
      {
        String fileName = URLFileSystem.getFileName(url);
        URL dirURL = URLFileSystem.canonicalize(URLFileSystem.getParent(url));
        return URLFactory.newURL(dirURL, fileName);
      }
    }

    protected URL getApprovalFileListURL()
    {
      // Returning null gives the chooser no URL for an approval file list.
      return null;
    }

    public boolean approveSelection()
    {
      if (!super.approveSelection())
        return false;
  
      URL selectedURL = getSelectedURL();
  
      // Choosing the old URL again while that file exists shows an error and keeps the dialog open
      // by returning false.
      boolean sameName = selectedURL.equals(_oldUrl);
      if (sameName && URLFileSystem.exists(_oldUrl))
      {
        String msg = IdeArb.getString(252);
        MessageDialog.error(Ide.getMainWindow(), msg,
                            IdeArb.getString(241), null);
        return false;
      }
      return true;
    }
  
    private final URL _oldUrl;
  }

}
