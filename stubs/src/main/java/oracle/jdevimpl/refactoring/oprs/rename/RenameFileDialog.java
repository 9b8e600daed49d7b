// Stand-in for the IDE's dialog that asks for the new name of a file.
package oracle.jdevimpl.refactoring.oprs.rename;

import java.awt.GraphicsEnvironment;
import java.net.URL;

import javax.swing.JOptionPane;

import oracle.ide.Context;

public class RenameFileDialog
{
  private final Context _context;
  private final URL _url;
  private String _newName;
  private boolean _preview;
  private boolean _searchInComments;

  public RenameFileDialog(Context context, URL url)
  {
    _context = context;
    _url = url;
  }

  /** Asks for the new name (the file's path); false when cancelled or without a display. */
  public boolean run()
  {
    if (GraphicsEnvironment.isHeadless())
    {
      return false;
    }
    String initial = _url != null ? _url.getPath() : "";
    String answer = JOptionPane.showInputDialog(null, initial, initial);
    if (answer == null || answer.trim().length() == 0)
    {
      return false;
    }
    _newName = answer;
    return true;
  }

  public String getNewName()
  {
    return _newName;
  }

  public void setNewName(String newName)
  {
    _newName = newName;
  }

  public boolean hasPreview()
  {
    return _preview;
  }

  public boolean isPreview()
  {
    return _preview;
  }

  public boolean isSearchInComments()
  {
    return _searchInComments;
  }
}
