// Stand-in for the IDE's helper of one browse: the editor and the browse context.
package oracle.jdevimpl.java.browse;

import oracle.ide.ceditor.CodeEditor;

public class JavaBrowseHelper
{
  private final CodeEditor _editor;
  private final JavaBrowseContext _context;

  public JavaBrowseHelper(CodeEditor editor, JavaBrowseContext context)
  {
    _editor = editor;
    _context = context;
  }

  public CodeEditor getCodeEditor()
  {
    return _editor;
  }

  public JavaBrowseContext getBrowseContext()
  {
    return _context;
  }
}
