/*
 * Static helpers for the CSS refactoring handler. They decide whether a search operation belongs
 * to CSS, resolve a CSS element to its declaration, collect the references held by a file, and
 * query the project index for URLs by dependency id or keyword. Declaration and reference lookups
 * run on a new single-thread executor that the caller waits on and then shuts down, so a failure
 * turns into null or an empty collection. Index queries lock the project index, and their finally
 * blocks unlock and release it whether the query returns or throws.
 */
package oracle.jdevimpl.webapp.css.refactoring;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.logging.Level;

import oracle.ide.Context;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.dependency.DependencyManager;
import oracle.ide.dependency.Reference;
import oracle.ide.dependency.index.DependencyCriteria;
import oracle.ide.index.Index;
import oracle.ide.index.IndexManager;
import oracle.ide.index.QueryCriteria;
import oracle.ide.index.keyword.KeywordCriteria;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.TextNode;
import oracle.ide.navigator.NavigatorWindow;
import oracle.ide.net.URLFileSystem;
import oracle.ide.view.View;
import oracle.jdeveloper.refactoring.model.SearchCriteria;
import oracle.jdeveloper.refactoring.model.SearchOperation;
import oracle.jdevimpl.webapp.css.addin.CSSArb;
import oracle.jdevimpl.webapp.css.dependency.CSSDeclaration;

/**
 * This class helps in getting dependent nodes and declarations
 * for a given CSSElement
 */

public class CSSRefactoringUtils {
  private CSSRefactoringUtils() {
  }

  /**
   * Gets the <code>CSSElement</code> at the caret of the code editor, or a
   * file name element for <code>node</code> when the view is the navigator;
   * null otherwise.
   * @param context
   * @param node
   * @return
   */
  public static CSSElement getNamedElement(Context context, TextNode node) {
    // The result depends only on the kind of view that has focus; any other view yields null.
    View view = context.getView();
    if (view instanceof CodeEditor) {
      CodeEditor codeEditor = (CodeEditor)view;
      int caretPosition = codeEditor.getCaretPosition();
      return CSSUtils.getNamedElement(context, caretPosition);
    } else if (view instanceof NavigatorWindow) {
      return new CSSFileNameElement(node.getShortLabel(), node.getShortLabel());
    }
    return null;
  }

  public static boolean isCSSRefactoring(SearchOperation operation) {

    SearchCriteria criteria = (SearchCriteria) operation.getCriteria();
    int searchType = criteria.getSearchType();
    // The first case breaks out when the criteria is not CSS and otherwise falls through to the
    // shared check, so for each of the three listed types the result is true exactly when the
    // criteria is a CSSFindUsagesCriteria; every other type returns false.
    switch (searchType) {
     case -2147481646:
       if (!(criteria instanceof CSSFindUsagesCriteria))
          break;
     case 2000:
     case -2147481647:
       if (criteria instanceof CSSFindUsagesCriteria) {
         return true;
       }
    }
    return false;
  }

  /**
   * Get CSS declaration from CSS element
   * @param context
   * @param cssElement
   * @return
   */
  public static CSSDeclaration getDeclaration(Context context, CSSElement cssElement) {
    String id = CSSUtils.getId(cssElement);
    if (id == null){
      return null;
    }
    CSSDeclaration cssDecl = CSSRefactoringUtils.getDeclaration(context, id);
    // Only selectors get a second try, with an id built from the selector name; a selector that is
    // neither an id nor a class selector repeats the lookup with the same id.
    if (cssDecl == null &&  cssElement.isSelector()) { // id was selector name try again with correct one from selector
      if (cssElement.isIdSelector()) {
        id = CSSUtils.getIDSelectorId(cssElement.getName());
      } else if (cssElement.isClassSelector()) {
        id = CSSUtils.getClassSelectorId(cssElement.getName());
      }
      cssDecl = CSSRefactoringUtils.getDeclaration(context, id);
    }
    return cssDecl;
  }
  
  /**
   * Gets the <code>CSSDeclaration</code> for the given id.
   * @param context
   * @param id
   * @return
   */
  public static CSSDeclaration getDeclaration(final Context context, final String id) {
    CSSDeclaration decl = null;
    if (id == null) {
      return decl;
    }
    // look up the declaration (id points to selector or file) on a separate thread
    ExecutorService executor = Executors.newSingleThreadExecutor();
    Future<CSSDeclaration> future = executor.submit(new Callable<CSSDeclaration>() {
      @Override
      public CSSDeclaration call() throws Exception {
        return (CSSDeclaration) CSSDeclaration.findDeclaration(context, id);

      }
    });
    try {
      // get blocks until the lookup finishes, so the extra thread does not make the call
      // asynchronous; any exception, interruption included, is swallowed and leaves decl null.
      decl = future.get();
    } catch (Exception e) {
    }
    // Each call creates its own executor, so it must be shut down here or its thread would be left
    // behind.
    oracle.javatools.util.Executors.shutdown(executor);
    return decl;
  }

  public static Collection<Reference> getReferences(final Context context, final URL url) {
    Collection<Reference> references = new ArrayList<Reference> ();
    // A URL that does not exist returns the empty list without starting a thread.
    if (!URLFileSystem.exists(url)) {
      return references;
    }
    
    // look up the references on a separate thread
    ExecutorService executor = Executors.newSingleThreadExecutor();

    Future<Collection<Reference>> future = executor.submit(new Callable<Collection<Reference>>() {
      @Override
      public Collection<Reference> call() throws Exception {
        DependencyManager dm = DependencyManager.getDependencyManager();
        return dm.getReferences(context, NodeFactory.find(url));
      }
    });

    try {
      // On failure references keeps the empty list created above, so callers can iterate without a
      // null check.
      references = future.get();
    } catch (Exception e) {
    }
    oracle.javatools.util.Executors.shutdown(executor);
    return references;

  }

  public static URL[] getUrlsFromDependencyIndexer(Project project, String id, boolean isDecl) {
    // The index is acquired for each call and must be released afterwards, which the finally block
    // does.
    Index cundex = IndexManager.getIndexManager().getIndex(project);
    try {
      cundex.lock();
      // Declaration criteria finds files that declare the id; reference criteria finds files that
      // use it.
      if (isDecl) {
        QueryCriteria criteria = DependencyCriteria.getDeclarationCriteria(id);
        return (URL[]) cundex.query(criteria).get();
      } else {
        QueryCriteria criteria = DependencyCriteria.getReferenceCriteria(id);
        return (URL[]) cundex.query(criteria).get();
      }
    } catch (Exception ex) {
      DependencyManager.getDependencyManager().getLogger().log(Level.SEVERE, CSSArb.getString(89), ex);
    } finally {
      // The finally block also runs after the return inside try, so the unlock and release happen
      // on success too.
      cundex.unlock();
      cundex.release();
    }
    // Reached only after an exception has been logged; an empty array lets callers treat it as no
    // matches.
    return new URL[0];
  }

  public static URL[] getUrlsFromKeywordIndexer(Project project, String id) {
    Index index = IndexManager.getIndexManager().getIndex(project);
    try {
      index.lock();
      // Matches files by plain keyword occurrence rather than by dependency id, so it can also
      // find names that the dependency index does not record.
      QueryCriteria criteria = KeywordCriteria.get(id);
      return (URL[]) index.query(criteria).get();
    } catch (Exception ex) {
      DependencyManager.getDependencyManager().getLogger().log(Level.SEVERE, CSSArb.getString(90), ex);
    } finally {
      index.unlock();
      index.release();
    }
    return new URL[0];
  }

}
