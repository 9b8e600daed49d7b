// Stand-in for the IDE's browse support for Java-like text: subclasses give the browse context; the JDK's compiler resolves the name on the project's paths.
package oracle.jdevimpl.java.browse;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.lang.model.element.Element;
import javax.lang.model.type.TypeKind;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.ToolProvider;

import com.sun.source.tree.CompilationUnitTree;
import com.sun.source.tree.IdentifierTree;
import com.sun.source.tree.MemberSelectTree;
import com.sun.source.util.JavacTask;
import com.sun.source.util.SourcePositions;
import com.sun.source.util.TreePath;
import com.sun.source.util.TreePathScanner;
import com.sun.source.util.Trees;

import oracle.ide.Context;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.help.HelpInfo;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.jdeveloper.model.PathsConfiguration;

public abstract class JavaBrowseSupport2
  implements BrowseSupport
{
  private final List<String> _errors = new ArrayList<String>();

  protected JavaBrowseSupport2()
  {
  }

  protected abstract JavaBrowseContext getJavaBrowseContext(CodeEditor editor);

  /**
   * Go to Declaration: resolves the name at the browse context's selection in its Java text with
   * the JDK's compiler (on the project's class path and source path) and, when it is declared in
   * that text, goes to the declaration's name there; one declared in a source file of the project
   * opens that file at the declaration's name; one declared elsewhere is printed with its owner, one
   * that does not resolve is said so.
   */
  public boolean browse(CodeEditor editor)
  {
    JavaBrowseContext browseContext = getJavaBrowseContext(editor);
    if (browseContext == null || browseContext.getTextBuffer() == null)
    {
      return false;
    }
    final String source = browseContext.getTextBuffer().getString(0, browseContext.getTextBuffer().getLength());
    final int offset = browseContext.getSelectionStart();
    JavaFileObject file = new SimpleJavaFileObject(URI.create("string:///Browse.java"), JavaFileObject.Kind.SOURCE)
    {
      public CharSequence getCharContent(boolean ignoreEncodingErrors)
      {
        return source;
      }
    };
    List<String> options = new ArrayList<String>(Arrays.asList("-proc:none"));
    if (browseContext.getContext() != null && browseContext.getContext().getProject() != null)
    {
      PathsConfiguration paths = PathsConfiguration.getInstance(browseContext.getContext().getProject());
      options.addAll(Arrays.asList("-classpath", paths.getClassPath().toString(), "-sourcepath", paths.getSourcePath().toString()));
    }
    // Unlike the IDE, which resolves names through its own Java source model, this stub compiles
    // the whole buffer with the JDK's compiler on each browse.
    JavacTask task = (JavacTask) ToolProvider.getSystemJavaCompiler().getTask(null, null, d -> { },
      options, null, Arrays.asList(file));
    try
    {
      final CompilationUnitTree unit = task.parse().iterator().next();
      task.analyze();
      final Trees trees = Trees.instance(task);
      final SourcePositions positions = trees.getSourcePositions();
      final TreePath[] found = new TreePath[1];
      new TreePathScanner<Void, Void>()
      {
        private void check(com.sun.source.tree.Tree tree)
        {
          if (positions.getStartPosition(unit, tree) <= offset && offset <= positions.getEndPosition(unit, tree))
          {
            found[0] = getCurrentPath();
          }
        }

        public Void visitIdentifier(IdentifierTree tree, Void v)
        {
          check(tree);
          return super.visitIdentifier(tree, v);
        }

        public Void visitMemberSelect(MemberSelectTree tree, Void v)
        {
          check(tree);
          return super.visitMemberSelect(tree, v);
        }
      }.scan(unit, null);
      Element element = found[0] != null ? trees.getElement(found[0]) : null;
      if (element == null)
      {
        reportError("no declaration at " + offset);
        return false;
      }
      for (Element e = element; e != null; e = e.getEnclosingElement())
      {
        if (e.asType().getKind() == TypeKind.ERROR)
        {
          reportError(found[0].getLeaf() + " does not resolve");
          return false;
        }
      }
      TreePath declaration = trees.getPath(element);
      if (declaration != null && declaration.getCompilationUnit() != unit)
      {
        CompilationUnitTree other = declaration.getCompilationUnit();
        int start = (int) positions.getStartPosition(other, declaration.getLeaf());
        int nameOffset = other.getSourceFile().getCharContent(true).toString().indexOf(element.getSimpleName().toString(), start);
        Editor opened = EditorManager.getEditorManager().openDefaultEditorInFrame(other.getSourceFile().toUri().toURL());
        if (opened instanceof CodeEditor)
        {
          gotoOffset((CodeEditor) opened, nameOffset);
          nameOffset = ((CodeEditor) opened).getCaretPosition();
        }
        System.out.println("declaration of " + element.getSimpleName() + " in " + other.getSourceFile().toUri() + " at offset " + nameOffset);
        return true;
      }
      if (declaration == null)
      {
        System.out.println("declaration of " + element.getSimpleName() + " in " + element.getEnclosingElement());
        return true;
      }
      int start = (int) positions.getStartPosition(unit, declaration.getLeaf());
      int nameOffset = source.indexOf(element.getSimpleName().toString(), start);
      browseInCurrentFile(new JavaBrowseHelper(editor, browseContext), nameOffset);
      System.out.println("declaration of " + element.getSimpleName() + " at offset " + editor.getCaretPosition());
      return true;
    }
    catch (java.io.IOException e)
    {
      reportError(e.getMessage());
      return false;
    }
  }

  protected abstract JavaBrowseContext getJavaBrowseContext(Context context, int offset);

  /** Help for the class; none is known here. */
  protected HelpInfo helpInfoFor(Context context, JavaClass clazz)
  {
    return null;
  }

  protected void hiliteTargetInCurrentFile(JavaBrowseHelper helper, int beginOffset, int endOffset)
  {
    CodeEditor editor = helper.getCodeEditor();
    if (editor != null)
    {
      editor.setSelectionStart(beginOffset);
      editor.setSelectionEnd(endOffset);
    }
  }

  protected void browseInCurrentFile(JavaBrowseHelper helper, int offset)
  {
    CodeEditor editor = helper.getCodeEditor();
    if (editor != null)
    {
      gotoOffset(editor, offset);
    }
  }

  protected void gotoOffset(CodeEditor editor, int offset)
  {
    editor.setCaretPosition(offset);
  }

  /** Says what failed (the IDE shows it in its status bar) and keeps it. */
  protected void reportError(String message)
  {
    System.out.println(message);
    _errors.add(message);
  }

  public List<String> getErrors()
  {
    return _errors;
  }
}
