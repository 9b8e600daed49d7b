// Stand-in for the IDE's refactoring manager: the refactoring command ids, the registered usage handlers,
// and renames of methods and fields in Java source.
package oracle.jdeveloper.refactoring;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.ToolProvider;

import com.sun.source.tree.CompilationUnitTree;
import com.sun.source.tree.IdentifierTree;
import com.sun.source.tree.MemberSelectTree;
import com.sun.source.tree.VariableTree;
import com.sun.source.util.JavacTask;
import com.sun.source.util.SourcePositions;
import com.sun.source.util.TreePathScanner;
import com.sun.source.util.Trees;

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

  /**
   * Renames the field and the names that stand for it in the class's source file (the JDK compiler
   * tells which they are) and writes it; false when the class or the field is not found.
   */
  public boolean renameField(Context context, String className, String fieldType, String oldName, String newName)
  {
    if (context == null || context.getProject() == null)
    {
      return false;
    }
    JavaManager manager = JavaManager.getJavaManager(context.getProject());
    SourceClass cls = manager.getSourceClass(className);
    if (cls == null)
    {
      return false;
    }
    SourceFile file = cls.getOwningSourceFile();
    String text = file.getText();
    List<Integer> starts = new ArrayList<Integer>(fieldNames(text, cls.getName(), oldName));
    if (starts.isEmpty())
    {
      return false;
    }
    StringBuilder renamed = new StringBuilder(text);
    for (int i = starts.size() - 1; i >= 0; i--)
    {
      renamed.replace(starts.get(i), starts.get(i) + oldName.length(), newName);
    }
    SourceTransaction transaction = file.beginTransaction();
    file.setText(renamed.toString());
    manager.commitTransaction(transaction, new TransactionDescriptor(newName));
    return true;
  }

  /** The offsets in the Java source text of the names of the field NAME of the class SIMPLENAME: its declaration's and its uses'. */
  private static TreeSet<Integer> fieldNames(final String text, final String simpleName, final String name)
  {
    JavaFileObject source = new SimpleJavaFileObject(URI.create("string:///" + simpleName + ".java"), JavaFileObject.Kind.SOURCE)
    {
      public CharSequence getCharContent(boolean ignoreEncodingErrors)
      {
        return text;
      }
    };
    JavacTask task = (JavacTask) ToolProvider.getSystemJavaCompiler().getTask(null, null, d -> { }, List.of("-proc:none"),
                                                                                null, List.of(source));
    final TreeSet<Integer> starts = new TreeSet<Integer>();
    try
    {
      final CompilationUnitTree unit = task.parse().iterator().next();
      task.analyze();
      final Trees trees = Trees.instance(task);
      final SourcePositions positions = trees.getSourcePositions();
      new TreePathScanner<Void, Void>()
      {
        private boolean isField()
        {
          Element e = trees.getElement(getCurrentPath());
          return e != null && e.getKind() == ElementKind.FIELD && e.getSimpleName().contentEquals(name) &&
                 e.getEnclosingElement().getSimpleName().contentEquals(simpleName);
        }

        public Void visitVariable(VariableTree tree, Void unused)
        {
          if (isField())
            starts.add(text.indexOf(name, (int) positions.getEndPosition(unit, tree.getType())));
          return super.visitVariable(tree, unused);
        }

        public Void visitIdentifier(IdentifierTree tree, Void unused)
        {
          if (isField())
            starts.add((int) positions.getStartPosition(unit, tree));
          return super.visitIdentifier(tree, unused);
        }

        public Void visitMemberSelect(MemberSelectTree tree, Void unused)
        {
          if (isField())
            starts.add((int) positions.getEndPosition(unit, tree) - name.length());
          return super.visitMemberSelect(tree, unused);
        }
      }.scan(unit, null);
    }
    catch (IOException e)
    {
      starts.clear();
    }
    return starts;
  }
}
