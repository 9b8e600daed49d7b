/*
 * Navigates from a CSS reference inside an HTML page to where it is declared. A referenced
 * style-sheet name opens the resolved file. For a selector it tries, in order, a declaration
 * inside the HTML itself, a declaration in a style sheet the page links, the declaration found for
 * the selector's id, and finally a depth-first walk through style sheets imported by the linked
 * ones. A field holds the set of visited URLs, cleared before and after each walk, so an import
 * cycle cannot loop.
 */
package oracle.jdevimpl.webapp.html.css;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JMenuItem;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.ceditor.LineNavigationPoint;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.dependency.Reference;
import oracle.ide.dependency.SourceUtils;
import oracle.ide.model.Node;
import oracle.ide.navigation.NavigationManager;
import oracle.ide.navigation.NavigationPoint;
import oracle.ide.net.URLFileSystem;
import oracle.jdevimpl.webapp.css.dependency.CSSDeclaration;
import oracle.jdevimpl.webapp.css.dependency.CSSReference;
import oracle.jdevimpl.webapp.css.refactoring.CSSElement;
import oracle.jdevimpl.webapp.css.refactoring.CSSFileNameElement;
import oracle.jdevimpl.webapp.css.refactoring.CSSRefactoringUtils;
import oracle.jdevimpl.webapp.css.refactoring.CSSSelectorElement;
import oracle.jdevimpl.webapp.css.refactoring.CSSUtils;
import oracle.jdevimpl.webapp.html.HtmlSourceNode;

public class CSSInHtmlGotoDeclController implements Controller, 
                                                    ContextMenuListener {

  private IdeAction _gotoDeclarationAction = null;
  private String    _cmdName = null;
  private final Set<String> _visitedCSSURLs = new HashSet<String>();

  /**
   * The command id is found or created from the given name, so the same class serves whichever
   * go-to-declaration command it is built for.
   */
  public CSSInHtmlGotoDeclController(String cmdName) {
      super();
      _cmdName = cmdName;
      _gotoDeclarationAction = IdeAction.get(Ide.findOrCreateCmdID(_cmdName));
      _gotoDeclarationAction.addController(this);
  }

  protected boolean isCSSContext(Context context) {
    Node node = context.getNode();
    if (node != null &&
        node instanceof HtmlSourceNode && 
        CSSInHtmlUtils.isInsideCSS(context, (HtmlSourceNode)node)) {
        return true;
    }
    return false;
  }

  protected final IdeAction getGotoDeclAction() {
    return _gotoDeclarationAction;
  }

  protected final String getCommandName() {
    return _cmdName;
  }
    
  public void menuWillShow(ContextMenu popup) {
      Context context = (popup != null) ? popup.getContext() : null;
      if (context != null && isCSSContext(popup.getContext())) {
        String menuName = (String)_gotoDeclarationAction.getValue(IdeAction.NAME);
        // If an item with this action's name is already in the menu, nothing is added, so the
        // entry never appears twice.
        if (menuName != null && 
            CSSInHtmlUtils.checkIfMenuExist(popup, menuName) != null)
              return; 
        JMenuItem gotoDeclarationMenu = popup.createMenuItem(_gotoDeclarationAction);
        popup.add(gotoDeclarationMenu, 1f);
      }
  }
  
  
  
  public void menuWillHide(ContextMenu contextMenu) {
  }
  
  public boolean handleDefaultAction(Context context) {
    return false;
  }
  
  public boolean update(IdeAction action, Context context) {
      if (!isCSSContext(context)) {
          return false;
      }
    
      int cmdID = action.getCommandId();
      // The id is looked up by name again here, giving the same id the constructor bound the
      // action to.
      if (cmdID == Ide.findOrCreateCmdID(_cmdName)) {
          if (isCSSContext(context)) {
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
      
      CSSElement element = 
          CSSInHtmlUtils.getCSSElementInsideHtml(context, (HtmlSourceNode)context.getNode());
      // Returning false when no element is resolved reports the event as unhandled.
      if (element == null) {
          return false;
      }
      _goToDeclaration(context, element);
      return true;
  }
  
  private void _goToDeclaration(Context context, CSSElement element) {
      
    // case 1: filename
    if(element.isCSSFilename()) {
      // The file is opened only if the name resolves to an existing URL; otherwise the command
      // does nothing.
      if(element instanceof CSSFileNameElement) {
        CSSFileNameElement fileNameElement = (CSSFileNameElement)element;
        URL resolvedURL =
            CSSUtils.getResolvedURL(context, fileNameElement.getFullName());
        if(resolvedURL != null && URLFileSystem.exists(resolvedURL)) {
          SourceUtils.openSourceFile(context.getWorkspace(), context.getProject(), resolvedURL);
        }
      }
    }
    // case 2: selector
    else if(element.isSelector()) {
      // try to navigate to the declaration in the HTML
      int startOffset =
          CSSInHtmlUtils.getSelectorDeclarationOffsetInHTML((HtmlSourceNode)context.getNode(),
                                                            (CSSSelectorElement)element);
      // -1 means no declaration inside the HTML; a navigation exception is swallowed and the
      // linked style sheets are tried next.
      if(startOffset != -1) {
        try {
          NavigationPoint  point = new LineNavigationPoint(context, startOffset, false);
          NavigationManager.getNavigationManager().navigateTo(point);
          return;
        } catch (Exception e) {}
      }
      
      List<URL> urls =  CSSInHtmlUtils.getHrefEntriesInHTML((HtmlSourceNode)context.getNode(), context);
      CSSDeclaration declaration = CSSRefactoringUtils.getDeclaration(context, element);
    
      // try to navigate to the CSS declaration of the Selector
      if (declaration != null) {
        // A linked URL counts only if it exists, is a CSS file and is the same file as the
        // declaration, so a declaration in a sheet the page does not link is not shown at this
        // step.
        for (URL url : urls) {
          if (url != null && URLFileSystem.exists(url) && CSSUtils.isCSSFile(url) && 
              url.sameFile(declaration.getURL())) {
            declaration.show();
            return;
          }
        }        
      }
      // try to navigate to the Id definition of the Selector
      String id = null;
      if (element.isClassSelector()) {
        id = CSSUtils.getClassSelectorId(element.getName());
      } else if (element.isIdSelector()) {
        id = CSSUtils.getIDSelectorId(element.getName());
      }
      CSSDeclaration idDeclaration = CSSRefactoringUtils.getDeclaration(context, id);
      if (idDeclaration != null) {
        for (URL url : urls) {
          if (url != null && URLFileSystem.exists(url) && CSSUtils.isCSSFile(url) && 
              url.sameFile(idDeclaration.getURL())) {
            idDeclaration.show();
            return;
          }
        }
      }

      // The import walk runs only when a direct selector declaration was found, starting from each
      // linked sheet in turn.
      if(declaration != null) {
        _visitedCSSURLs.clear();
        for(URL url: urls) {
          lookForDeclInImportedURLs(declaration, context, url);
        }
        _visitedCSSURLs.clear();
      }
    }
  }

  private void lookForDeclInImportedURLs(CSSDeclaration cssDecl,
                                         Context        context,
                                         URL            url) {
    // A null URL is not recorded; for any other, add returns false on a repeat visit, which ends
    // this branch, e.g. a.css importing b.css importing a.css stops at the second a.css.
    if (url != null && !_visitedCSSURLs.add(url.toExternalForm())) {
      return;
    }
    Collection<Reference> references = new ArrayList<Reference>();
    // Only CSS files are scanned for references; other URLs leave the list empty and end the
    // branch.
    if (CSSUtils.isCSSFile(url)) {
      references =  CSSRefactoringUtils.getReferences(context, url);
    }
    List<URL> urls = new ArrayList<URL>();
    for (Reference ref : references) {
      if (ref instanceof CSSReference) {
        CSSReference cssRef = (CSSReference)ref;
        URL cssRefURL = CSSUtils.getResolvedURL(context, cssRef.getName());
        // skip references that cannot be resolved
        if (cssRefURL == null) {
          continue;
        }
        // Example: the page links a.css, a.css imports b.css and the declaration lives in b.css;
        // visiting a.css resolves b.css, which matches here and is shown.
        if (cssRefURL.sameFile(cssDecl.getURL())) {
          cssDecl.show();
          return;
        }
        // A sheet that references itself is not queued again; the others are searched depth-first
        // after all of this sheet's references are checked.
        if(!cssRefURL.sameFile(url)) {
          urls.add(cssRefURL);
        }
      }
    }
    if (!urls.isEmpty()) {
      for (URL u : urls) {
        lookForDeclInImportedURLs(cssDecl, context, u);
      }          
    }
    return;
  }
}
