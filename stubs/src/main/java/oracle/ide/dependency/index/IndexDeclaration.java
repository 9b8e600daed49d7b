// Stand-in for the IDE's indexed declaration, found while indexing a file.
package oracle.ide.dependency.index;

import java.io.File;
import java.net.URL;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.dependency.DependencyManager;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.index.IndexManager;
import oracle.ide.index.IndexingContext;

public class IndexDeclaration
{
  private final String _id;
  private final IndexingContext _context;
  private final int _startOffset;
  private final int _endOffset;

  public IndexDeclaration(String id, IndexingContext context, int startOffset, int endOffset)
  {
    _id = id;
    _context = context;
    _startOffset = startOffset;
    _endOffset = endOffset;
  }

  // The declaration with the id in the files of the context's project (any project's without one).
  public static IndexDeclaration findDeclaration(Context context, String id)
  {
    if (context == null || context.getProject() == null)
    {
      return DependencyManager.getDependencyManager().findDeclaration(id);
    }
    IndexManager.getIndexManager().indexProject(context.getProject());
    List<File> roots = IndexManager.getIndexManager().getIndex(context.getProject()).getRoots();
    for (IndexDeclaration d : DependencyManager.getDependencyManager().findDeclarations(id))
    {
      for (File root : roots)
      {
        if (d.getURL() != null && d.getURL().getPath().startsWith(root.toURI().getPath()))
        {
          return d;
        }
      }
    }
    return null;
  }

  public String getId()
  {
    return _id;
  }

  public IndexingContext getIndexingContext()
  {
    return _context;
  }

  public URL getURL()
  {
    return _context != null ? _context.getNodeUrl() : null;
  }

  public int getStartOffset()
  {
    return _startOffset;
  }

  public int getEndOffset()
  {
    return _endOffset;
  }

  // Opens the declaring file in its editor with the declaration selected (and says so).
  public void show()
  {
    URL url = getURL();
    if (url != null)
    {
      Editor editor = EditorManager.getEditorManager().openDefaultEditorInFrame(url);
      if (editor instanceof CodeEditor)
      {
        CodeEditor ce = (CodeEditor) editor;
        ce.setSelectionStart(_startOffset);
        ce.setSelectionEnd(_endOffset);
        System.out.println("showing " + url + " at offset " + _startOffset + ", selected \"" + ce.getSelectedText() + "\"");
      }
    }
  }
}
