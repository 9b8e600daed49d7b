// Stand-in for the IDE's browse support for Java-like text: subclasses give the browse context.
package oracle.jdevimpl.java.browse;

import java.util.ArrayList;
import java.util.List;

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
