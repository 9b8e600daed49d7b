// Stand-in for the IDE's refactoring manager: the refactoring command ids, the registered usage handlers,
// and renames of methods and fields in Java source.
package oracle.jdeveloper.refactoring;

import java.util.ArrayList;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.write.SourceTransaction;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.java.TransactionDescriptor;
import oracle.jdeveloper.refactoring.model.SearchCriteria;
import oracle.jdeveloper.refactoring.model.URLRefactoringHandler;
import oracle.jdeveloper.refactoring.model.UsageEntry;
import oracle.jdevimpl.refactoring.model.SearchOperationImpl;

public class RefactoringManager
{
  public static final int FIND_USAGES_CMD_ID = Ide.findOrCreateCmdID("RefactoringManager.FIND_USAGES");
  public static final int RENAME_CMD_ID = Ide.findOrCreateCmdID("RefactoringManager.RENAME");
  public static final int MOVE_CMD_ID = Ide.findOrCreateCmdID("RefactoringManager.MOVE");
  public static final int SAFE_DELETE_CMD_ID = Ide.findOrCreateCmdID("RefactoringManager.SAFE_DELETE");

  private static final RefactoringManager INSTANCE = new RefactoringManager();

  static
  {
    // Find usages, rename and move of the references the XML metadata names, in the code editor.
    XmlReferencesController references = new XmlReferencesController();
    IdeAction.addController(FIND_USAGES_CMD_ID, references);
    IdeAction.addController(RENAME_CMD_ID, references);
    IdeAction.addController(MOVE_CMD_ID, references);
  }

  private final List<URLRefactoringHandler> _handlers = new ArrayList<URLRefactoringHandler>();

  private RefactoringManager()
  {
  }

  public static RefactoringManager getRefactoringManager()
  {
    return INSTANCE;
  }

  public synchronized void registerURLRefactoringHandler(URLRefactoringHandler handler)
  {
    _handlers.add(handler);
  }

  public synchronized List<URLRefactoringHandler> getURLRefactoringHandlers()
  {
    return new ArrayList<URLRefactoringHandler>(_handlers);
  }

  /** Searches for usages and lists them (file, offset, length) as the usages window does; true when some were found. */
  public boolean runFindUsages(Context context, SearchCriteria criteria, boolean useNewTab)
  {
    SearchOperationImpl operation = new SearchOperationImpl(context, criteria);
    operation.doSearch();
    return printUsages(operation.getUsageEntries());
  }

  static boolean printUsages(List<UsageEntry> entries)
  {
    for (UsageEntry e : entries)
    {
      System.out.println("usage: " + e.getURL() + " offset " + e.getOffset() + " length " + e.getLength());
    }
    return !entries.isEmpty();
  }

  /**
   * Finds and changes the usages; true when the change was made. With preview, the usages are
   * listed first (the preview window), then changed as its refactor button does.
   */
  public boolean runRefactoring(Context context, SearchCriteria criteria, boolean preview)
  {
    SearchOperationImpl operation = new SearchOperationImpl(context, criteria);
    if (preview)
    {
      operation.doSearch();
      printUsages(operation.getUsageEntries());
    }
    return !operation.runRefactoring(false);
  }

  /**
   * Deletes what the criteria name when nothing uses it: the handlers make the deletion. When it
   * is used, the usages are listed and nothing is deleted (the default answer of the IDE's
   * question). True when it was deleted.
   */
  public boolean runSafeDelete(Context context, Object criteria, Object unused)
  {
    if (!(criteria instanceof SearchCriteria))
    {
      return false;
    }
    SearchOperationImpl operation = new SearchOperationImpl(context, (SearchCriteria) criteria);
    operation.doSearch();
    if (printUsages(operation.getUsageEntries()))
    {
      System.out.println("safe delete: in use, not deleted");
      return false;
    }
    return operation.doChanges();
  }

  /** Renames the method (of that name and parameter count) in the class's source file and writes it. */
  public boolean renameMethod(Context context, String className, String oldName, String newName,
                              String[] parameterTypes)
  {
    if (context == null || context.getProject() == null)
    {
      return false;
    }
    SourceClass cls = JavaManager.getJavaManager(context.getProject()).getSourceClass(className);
    if (cls == null)
    {
      return false;
    }
    for (SourceMethod method : cls.getSourceMethods())
    {
      int count = parameterTypes != null ? parameterTypes.length : 0;
      if (method.getName().equals(oldName) && method.getSourceParameters().size() == count)
      {
        SourceFile file = cls.getOwningSourceFile();
        SourceTransaction transaction = file.beginTransaction();
        method.setName(newName);
        JavaManager.getJavaManager(context.getProject()).commitTransaction(transaction,
                                                                         new TransactionDescriptor(newName));
        return true;
      }
    }
    return false;
  }

  /** Fields cannot be renamed in this source model; false. */
  public boolean renameField(Context context, String className, String fieldType, String oldName, String newName)
  {
    return false;
  }
}
