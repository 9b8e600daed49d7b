package oracle.jdevimpl.webapp.css.refactoring;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import oracle.ide.Context;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.dependency.DependencyManager;
import oracle.ide.dependency.Reference;
import oracle.ide.model.ContentSet;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectContent;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.util.Pair;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.refactoring.model.ProgressIndicator;
import oracle.jdeveloper.refactoring.model.SearchCriteria;
import oracle.jdeveloper.refactoring.model.SearchOperation;
import oracle.jdeveloper.refactoring.model.URLRefactoringHandler;
import oracle.jdeveloper.refactoring.model.UsageEntry;
import oracle.jdeveloper.refactoring.model.UsageModel;
import oracle.jdevimpl.webapp.common.html.HtmlUtils;
import oracle.jdevimpl.webapp.css.addin.CSSArb;
import oracle.jdevimpl.webapp.css.dependency.CSSDeclaration;
import oracle.jdevimpl.webapp.css.dependency.CSSReference;
import oracle.jdevimpl.webapp.html.HtmlSourceNode;
import oracle.jdevimpl.webapp.html.css.CSSInHtmlUtils;

/**
 * Handles Find Usages, Rename and Safe Delete for CSS elements.
 * It searches for all the references of a CSS element in the project and
 * shows the results in the results window.
 * When a CSS file is renamed, doChanges also moves the file and updates the
 * references that depend on its location.
 */
public final class CSSRefactoringURLHandler extends URLRefactoringHandler {

  /**
   * Returns the projects that should be searched for usages of a selected
   * element. For CSS it returns the project to which the CSS element belongs.
   * @param operation
   * @param indicator
   * @return
   */
  public Project[] getIncludedProjects(SearchOperation operation, ProgressIndicator indicator) {
    // Stays null when the operation is not a CSS refactoring, so this handler adds no projects.
    Project[] ret = null;

    if (!CSSRefactoringUtils.isCSSRefactoring(operation)) {
      return ret;
    }

    SearchCriteria criteria = (SearchCriteria) operation.getCriteria();
    CSSFindUsagesCriteria cssCriteria = (CSSFindUsagesCriteria) criteria;
    ret = new Project[]{cssCriteria.getProject()}; // search only for usages in the same project.

    return ret;
  }

  /**
   * Chooses the URLs of the given project that may contain usages of the
   * element of the current SearchOperation.
   * Uses the dependency indexer to get all the places where the CSS element
   * is declared or referenced, and the keyword indexer to get the places where
   * its name occurs.
   * @param operation
   * @param project
   * @param indicator
   * @return HashSet
   */
  @SuppressWarnings("unchecked")
  public HashSet chooseURLs(SearchOperation operation, Project project, ProgressIndicator indicator) {

    if (!CSSRefactoringUtils.isCSSRefactoring(operation)) {
      return null;
    }

    SearchCriteria criteria = (SearchCriteria) operation.getCriteria();
    CSSFindUsagesCriteria cssCriteria = (CSSFindUsagesCriteria) criteria;
    String keyword = cssCriteria.getElement().getName();
    // Selectors are queried as declarations in the dependency index. File names are queried as
    // references to them.
    boolean isDecl = false;
    if (cssCriteria.getElement().isSelector()) {
      isDecl = true;
    }
    String id = CSSUtils.getId(cssCriteria.getElement());

    //CSS file name or selector
    URL urls[] = CSSRefactoringUtils.getUrlsFromDependencyIndexer(project, id, isDecl);

    //CSS selector
    if (cssCriteria.getElement().isSelector() && urls.length == 0) {
      // Runs only when the plain id matched nothing. It retries with the id-selector or
      // class-selector form of the name. Any other selector keeps the first id and is queried
      // again.
      if (cssCriteria.getElement().isIdSelector()) {
        id = CSSUtils.getIDSelectorId(cssCriteria.getElement().getName());
      } else if (cssCriteria.getElement().isClassSelector()) {
        id = CSSUtils.getClassSelectorId(cssCriteria.getElement().getName());
      }
      urls = CSSRefactoringUtils.getUrlsFromDependencyIndexer(project, id, isDecl);
    }

    // A set, so a URL returned by both indexes is searched only once.
    HashSet<URL> hashSet = new HashSet<URL>();
    for (URL u:urls) {
      hashSet.add(u);
    }

    // For a CSS file the keyword index is queried with the bare file name from getOnlyFilename,
    // not with the full name.
    if (cssCriteria.getElement().isCSSFilename()) {
      keyword = CSSUtils.getOnlyFilename(cssCriteria.getElement().getName());
    }

    // css file name or selector name
    urls = CSSRefactoringUtils.getUrlsFromKeywordIndexer(project, keyword);

    for (URL u:urls) {
      hashSet.add(u);
    }  

    return hashSet;
  }

  /**
   * Finds usages of CSS element in the given urls.
   * @param operation
   * @param project
   * @param urls
   * @param indicator
   * @return
   */
  public UsageModel findUsages(SearchOperation operation, Project project, URL urls[], ProgressIndicator indicator) {

    if (!CSSRefactoringUtils.isCSSRefactoring(operation)) {
      return null;
    }

    SearchCriteria criteria = (SearchCriteria) operation.getCriteria();
    CSSFindUsagesCriteria cssCriteria = (CSSFindUsagesCriteria) criteria;
    int type = criteria.getSearchType();
    boolean includeDef = true;
    Context context = operation.getContext();

    // safe delete: the definition itself is not a usage
    if (type == -2147481646) {
      includeDef = false;
    }
    boolean searchInComments = cssCriteria.isSearchInComments();
    return _findUsages(context, project, indicator, cssCriteria, urls, includeDef, searchInComments);
  }


  /**
   * Performs the rename or safe delete.
   * @param operation
   * @param model
   * @param project
   * @return
   */
  public boolean doChanges(SearchOperation operation, UsageModel model, Project project) {

    if (!CSSRefactoringUtils.isCSSRefactoring(operation)) {
      return false;
    }

    SearchCriteria criteria = (SearchCriteria) operation.getCriteria();
    int searchType = criteria.getSearchType();
    boolean status = false;
    Pair<URL, URL> migrateURL = null;

    // Only the rename and safe-delete types change anything. Any other type returns false.
    switch (searchType) {
      case -2147481647: // rename
        List<UsageEntry> entries = model.getUsageEntries();
        // With no usages there is no edit and no file move, and false is returned.
        if (entries.size() == 0) {
          return status; // nothing to change.
        }
        String newName = ((CSSRenameCriteria) criteria).getNewName();
        CSSElement element = ((CSSRenameCriteria) criteria).getElement();
        if (element.isCSSFilename()) {
          String oldName = CSSUtils.getOnlyFilename(element.getName())+".css";
          URL oldUrl = CSSUtils.getResolvedURL(operation.getContext(), ((CSSFileNameElement)element).getFullName());
          // The new name is taken as a file path. migrateURL is set only when the old file exists.
          // Otherwise only the text of the usages is rewritten.
          URL newUrl = URLFactory.newFileURL(newName);
          if (oldUrl != null && newUrl != null) {
            if (URLFileSystem.exists(oldUrl)) {
              migrateURL = new Pair<URL, URL>(oldUrl, newUrl);
            }
          }
          // references declared inside the renamed css file
          Map<UsageEntry, String> ueWithName = new HashMap<UsageEntry, String>();
          Collection<Reference> references = CSSRefactoringUtils.getReferences(operation.getContext(), oldUrl);
          for (Reference ref : references) {
            if (ref instanceof CSSReference) {
              CSSReference cssRef = (CSSReference)ref;
              // Keeps only references whose own URL is the old file, that is, those written inside
              // it. Each entry spans the referenced name and remembers that name so it can be
              // resolved again after the move.
              if (cssRef.getURL().sameFile(oldUrl)) {
                ueWithName.put(UsageEntry.createEntry(operation.getContext().getProject(), cssRef.getURL(), 
                    cssRef.getStartOffset(), cssRef.getName().length(), element.getType()), cssRef.getName());
              }
            }
          }
          return _executeRenameFileCommand(operation.getContext(), entries, ueWithName, migrateURL, newName, getRenameCommand(oldName));
        }
        // A selector is renamed in place, with no file move.
        return _executeCommand(operation, entries, null, newName, getRenameCommand(element.getName()));
      case -2147481646: // safe delete
        CSSSafeDeleteCriteria  safeDeleteCriteria = (CSSSafeDeleteCriteria)criteria;
        element = safeDeleteCriteria.getElement();
        if (element instanceof CSSFileNameElement){
          URL url = CSSUtils.getResolvedURL(operation.getContext(), ((CSSFileNameElement)element).getFullName());
          if (url != null) {
            if (URLFileSystem.exists(url) && URLFileSystem.canDelete(url)) {
              return _executeDeleteFileCommand(operation.getContext(), url, getDeleteCommand(element.getName()));
            }
          }
          // A file that is missing or cannot be deleted still returns true, and nothing is
          // changed.
          return true;
        } else if (element instanceof CSSSelectorElement) {
          CSSDeclaration decl = CSSRefactoringUtils.getDeclaration(operation.getContext(), element);
          if (decl != null) {
            // The entry spans the whole selector rule, from its start offset to its end offset. It
            // is passed on with an empty new name.
            UsageEntry ue = UsageEntry.createEntry(project, decl.getURL(), 
                                                   decl.getSelectorRuleStartOffset(), 
                                                   decl.getSelectorRuleEndOffset() - decl.getSelectorRuleStartOffset(),
                                                   element.getType());
            ue.setUserObject(decl); // attach the declaration to the entry
            List<UsageEntry> entryList = new ArrayList<UsageEntry>();
            entryList.add(ue);
            return _executeCommand(operation, entryList, null, "", getDeleteCommand(element.getName()));
          }
        }
      // A selector with no declaration, or any other element, falls through to here and returns
      // false.
      default:
        break;
    }
    return status;
  }

  /**
   * Performs the broader search for the CSS element in the current file and
   * in the files provided by the refactoring framework.
   *  <br>Steps to follow:<br>
   *    - if the current file is a CSS file, add the declaration of the element<br>
   *    - if the current file is HTML/JSPX, add the selector declarations in it,
   *      or else the declaration from an imported CSS file<br>
   *    - if searching in comments, add the commented declaration<br>
   *    - for each given URL, add the references to a CSS file name in CSS files
   *      and the usages in HTML/JSPX files<br>
   * @param context
   * @param project
   * @param indicator
   * @param criteria
   * @param urls
   * @param includeDef
   * @param searchInComments
   * @return
   */
  private UsageModel _findUsages(Context context, Project project, ProgressIndicator indicator, 
                                 CSSFindUsagesCriteria criteria, URL urls[], boolean includeDef, boolean searchInComments) {

    UsageModel usageModel = new UsageModel();

    try {
      CSSElement cssElement = criteria.getElement();

      // check in current file
      CSSDeclaration cssDecl = CSSRefactoringUtils.getDeclaration(context, cssElement); // try for selector or file name
      List<UsageEntry> usageEntries = new ArrayList<UsageEntry>();

      // When the current file is a stylesheet, its own declaration counts only if definitions are
      // included. A commented-out declaration also needs searchInComments.
      if (CSSUtils.isCSSFile(context.getNode().getURL())) {
        if (cssDecl != null && includeDef) {
          boolean add = true;
          if (cssDecl.isInComments() && !searchInComments) {
            add = false;
          }
          if (add) {
            usageEntries.add(UsageEntry.createEntry(project, cssDecl.getURL(), cssDecl.getStartOffset(),
                                                    cssElement.getName().length(), cssElement.getType()));
          }
        }
      } else if (CSSUtils.canHaveCSS(context.getNode().getURL())) {
        // Declarations inside the page take precedence. The stylesheet declaration is used only
        // when the page has none and the page links that stylesheet through an href.
        List<UsageEntry> ue = CSSInHtmlUtils.findSelectorDeclarationInHTML(context, cssElement);
        if (!ue.isEmpty()) {
          usageEntries.addAll(ue);
        } else  {
          if (cssDecl != null) {
            List<URL> cssUrls = CSSInHtmlUtils.getHrefEntriesInHTML((HtmlSourceNode)context.getNode(), context);
            for (URL u : cssUrls) {
              if (u.sameFile(cssDecl.getURL())) {
                if (!(cssDecl.isInComments() && !searchInComments)) {
                   usageEntries.add(
                      UsageEntry.createEntry(project, cssDecl.getURL(), 
                                             cssDecl.getStartOffset(), cssElement.getName().length(), cssElement.getType()));
                }
                // Stops at the first matching href so the declaration is added only once.
                break;
              }
            }
          }
        }
      }
      
      // CSS commented ids
      if (searchInComments){
        // The commented-out form of a declaration is indexed under its own id, so it is looked up
        // separately from cssDecl.
        String inside = CSSUtils.getInsideCommentsId(CSSUtils.getId(cssElement));
        CSSDeclaration decl = CSSRefactoringUtils.getDeclaration(context, inside);
        if (decl != null && decl.isInComments()) {
          usageEntries.add(UsageEntry.createEntry(project, decl.getURL(), 
                                                  decl.getStartOffset(), cssElement.getName().length(), cssElement.getType()));
        }
      }
   
      //Search in given URLs.
      for (URL url : urls) {
          if (CSSUtils.isCSSFile(url)) {
            // In CSS files only references to a file-name element are collected, so a selector
            // adds nothing from them here. Both names are resolved against the context before
            // sameFile compares them.
            if (cssElement instanceof CSSFileNameElement) {
              DependencyManager dm = DependencyManager.getDependencyManager();
              Collection<Reference> references = dm.getReferences(context, NodeFactory.find(url));
              for (Reference ref : references) {
                if (ref instanceof CSSReference) {
                  CSSReference cssRef = (CSSReference)ref;
                  URL cssRefURL = CSSUtils.getResolvedURL(context,cssRef.getName());
                  URL elementURL = CSSUtils.getResolvedURL(context,((CSSFileNameElement)cssElement).getFullName());
                  if (cssRefURL != null && cssRefURL.sameFile(elementURL)) {
                    if (!(cssRef.isInComments() && !searchInComments)) {
                      usageEntries.add(
                        UsageEntry.createEntry(project, cssRef.getURL(), 
                                               cssRef.getStartOffset(), cssRef.getName().length(), cssElement.getType()));
                    }
                  }
                }
              }
            }
          } else if (CSSUtils.canHaveCSS(url)) {
            usageEntries.addAll(CSSInHtmlUtils.findUsagesInHTML(url, context, cssElement, searchInComments));
          }
      }
      for (UsageEntry entry : usageEntries){
        // Entries reach the model only in this loop. On cancellation the entries copied so far are
        // returned.
        if (indicator.isUserCancelled()){
          return usageModel;
        }
        usageModel.addUsageEntry(entry);
      }
    }catch (InterruptedException ex) {
      // Thrown before the copy loop, so the model returned here is empty.
      return usageModel; 
    }
    return usageModel;
  }


  /**
   * Applies every edit in one CommandProcessor transaction: one CSSRenameCommand per file, then
   * the optional file move. The first nonzero return code or exception aborts the transaction and
   * returns false. endTrans is reached only when every command succeeded.
   */
  private static boolean _executeCommand(SearchOperation operation, List<UsageEntry> usageEntryCollection, 
                                         Pair<URL, URL> migrateURL, String newName, String commandName) {
    // group by URL.
    Map<URL, List<UsageEntry>> entryCollection = new HashMap<URL, List<UsageEntry>>();
    // Grouping gives each file a single command that holds all of its entries.
    for (UsageEntry usageEntry:usageEntryCollection) {
      URL url = usageEntry.getURL();
      List<UsageEntry> list = entryCollection.get(url);
      if (list == null) {
        list = new ArrayList<UsageEntry>();
        entryCollection.put(url, list);
      }
      list.add(usageEntry);
    }
    CommandProcessor processor = CommandProcessor.getInstance();
    // perform all the changes in one transaction
    processor.beginTrans(commandName);
    for (URL url : entryCollection.keySet()) {
      CSSRenameCommand command = new CSSRenameCommand(entryCollection.get(url), newName);
      command.setContext(operation.getContext());
      try {
        int rc = processor.invoke(command);
        if (rc != 0){
          processor.abortTrans();
          return false;
        } 
      } catch (Exception ex) {
        processor.abortTrans();
        return false;
      }
    }
    // do migrate
    if (migrateURL != null) {
      // The move runs after the text edits, which still address the old URL.
      CSSRenameCommand command = new CSSRenameCommand(migrateURL);
      command.setContext(operation.getContext());
      try {
        int rc = processor.invoke(command);
        if (rc != 0){
          processor.abortTrans();
          return false;
        } 
      } catch (Exception ex) {
        processor.abortTrans();
        return false;
      }
    }
    processor.endTrans();
    return true;
  }

  /**
   * Runs in this order: usages of the file get its new path, then references inside the file that
   * no longer resolve are rewritten, then the file is moved. Both earlier steps address entries by
   * the old URL, so the move must come last. Failures abort the transaction exactly as in
   * _executeCommand.
   */
  private static boolean _executeRenameFileCommand(Context context, List<UsageEntry> usageEntryCollection,Map<UsageEntry, String> ueWithName, 
                                         Pair<URL, URL> migrateURL, String newName, String commandName) {
    // group by URL. 
    Map<URL, List<UsageEntry>> entryCollection = new HashMap<URL, List<UsageEntry>>();
    for (UsageEntry usageEntry:usageEntryCollection) {
      URL url = usageEntry.getURL();
      List<UsageEntry> list = entryCollection.get(url);
      if (list == null) {
        list = new ArrayList<UsageEntry>();
        entryCollection.put(url, list);
      }
      list.add(usageEntry);
    }
    CommandProcessor processor = CommandProcessor.getInstance();
    // perform all the changes in one transaction
    processor.beginTrans(commandName);
    // usages are rewritten relative to the new location of the file
    URL newUrl = URLFactory.newFileURL(newName);
    for (URL url : entryCollection.keySet()) {
      // Stays empty for a URL that is neither a stylesheet nor a page that can hold CSS.
      String url_with_name = "";
      // Inside stylesheets the new path is written from the web content root. For example, the
      // relative path css/b.css becomes /css/b.css. Without a web content set, the plain file path
      // is used.
      if (CSSUtils.isCSSFile(url)) {
        Project p = context.getProject();
        if (newUrl != null) {
          ContentSet webContentSet =ProjectContent.getInstance(p).getContentSet(J2eeSettings.WEB_CONTENT_SET_KEY);
          if (webContentSet!=null) {
            url_with_name = '/' + webContentSet.toRelativePath(newUrl);
          }else {
            url_with_name = URLFileSystem.getPath(newUrl);
          }
        }
      } else if (CSSUtils.canHaveCSS(url)) {
        // A page gets a path relative to itself, so a context is built for that page instead of
        // using the caller's node.
        Context newContext = new Context();
        newContext.setNode(NodeFactory.find(url));
        newContext.setProject(context.getProject());
        newContext.setElement(NodeFactory.find(url));
        url_with_name = HtmlUtils.getRelativeString(newContext, newUrl);
      }
      if (entryCollection.get(url) != null) {
        CSSRenameCommand command = new CSSRenameCommand(entryCollection.get(url), url_with_name);
        command.setContext(context);
        try {
          int rc = processor.invoke(command);
          if (rc != 0){
            processor.abortTrans();
            return false;
          } 
        } catch (Exception ex) {
          processor.abortTrans();
          return false;
        }
      }
    }
    // rewrite the references inside the renamed file that no longer resolve from its new location
    if (ueWithName != null && !ueWithName.isEmpty()) {
      Map<UsageEntry,String> uwName = new HashMap<UsageEntry,String>();
      String name = "";
      for (UsageEntry ue : ueWithName.keySet()) {
        // A reference that still resolves from the new location is left unchanged. Otherwise it is
        // resolved from the old location and rewritten as that target's path from the web root, or
        // as its file path. This keeps it pointing at the same file.
        URL url = CSSUtils.getResolvedURLFromBaseURL(context.getProject(), newUrl, ueWithName.get(ue));
        if (!URLFileSystem.exists(url)) {
          url = CSSUtils.getResolvedURLFromBaseURL(context.getProject(), migrateURL.getFirst(), ueWithName.get(ue));
          ContentSet webContentSet =ProjectContent.getInstance(context.getProject()).getContentSet(J2eeSettings.WEB_CONTENT_SET_KEY);
          if (webContentSet!=null) { 
            name = '/'+webContentSet.toRelativePath(url);
          } else {
            name = URLFileSystem.getPath(url);
          }
          uwName.put(ue,name);
        }
      }
      if (uwName != null && !uwName.isEmpty()) {
        CSSRenameCommand command = new CSSRenameCommand(uwName);
        command.setContext(context);
        try {
          int rc = processor.invoke(command);
          if (rc != 0){
            processor.abortTrans();
            return false;
          } 
        } catch (Exception ex) {
          processor.abortTrans();
          return false;
        }
      }
    }
    if (migrateURL != null) {
      CSSRenameCommand command = new CSSRenameCommand(migrateURL);
      command.setContext(context);
      try {
        int rc = processor.invoke(command);
        if (rc != 0){
          processor.abortTrans();
          return false;
        } 
      } catch (Exception ex) {
        processor.abortTrans();
        return false;
      }
    }
    processor.endTrans();
    return true;
  }

  /**
   * The delete runs alone in its own transaction. A null URL gives an empty transaction that still
   * returns true.
   */
  private static boolean _executeDeleteFileCommand(Context context, URL url, String commandName) {
    CommandProcessor processor = CommandProcessor.getInstance();
    // perform the delete in a transaction
    processor.beginTrans(commandName);
    if (url != null) {
      CSSSafeDeleteCommand command = new CSSSafeDeleteCommand(url);
      command.setContext(context);
      try {
        int rc = processor.invoke(command);
        if (rc != 0){
          processor.abortTrans();
          return false;
        } 
      } catch (Exception ex) {
        processor.abortTrans();
        return false;
      }
    }
    processor.endTrans();
    return true;
  }

  /**
   * Label passed to beginTrans for the rename transaction.
   */
  private String getRenameCommand(String name) {
    return CSSArb.format(81,name);
  }

  /**
   * Label passed to beginTrans for the delete transaction.
   */
  private String getDeleteCommand(String name) {
    return CSSArb.format(82,name);
  }

}
