// Stand-in for the IDE's browse support for Java-like text: subclasses give the browse context; the JDK's compiler resolves the name.
package oracle.jdevimpl.java.browse;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.lang.model.element.Element;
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
import oracle.ide.help.HelpInfo;
import oracle.javatools.parser.java.v2.model.JavaClass;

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
   * the JDK's compiler (on this program's class path) and, when it is declared in that text, goes
   * to the declaration's name there; a name declared elsewhere is printed with its owner.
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
    JavacTask task = (JavacTask) ToolProvider.getSystemJavaCompiler().getTask(null, null, d -> { },
      Arrays.asList("-proc:none", "-classpath", System.getProperty("java.class.path")), null, Arrays.asList(file));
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
      TreePath declaration = trees.getPath(element);
      if (declaration == null || declaration.getCompilationUnit() != unit)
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

  protected void reportError(String message)
  {
    _errors.add(message);
  }

  public List<String> getErrors()
  {
    return _errors;
  }
}
