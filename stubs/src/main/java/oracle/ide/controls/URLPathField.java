// Stand-in for the IDE's text field holding a path of URLs (platform path-separator form).
package oracle.ide.controls;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JTextField;

import oracle.ide.net.URLPath;

public class URLPathField extends JTextField implements ActionListener
{
  /** A path entry that is not a valid file or URL. */
  public static class BadEntryException extends Exception
  {
    public BadEntryException(String message)
    {
      super(message);
    }
  }

  private String _editTitle;
  private boolean _browseToAnyURLAllowed = true;

  public URLPathField()
  {
  }

  public URLPath getURLPath() throws BadEntryException
  {
    String text = getText().trim();
    for (String entry : text.split(File.pathSeparator))
    {
      if (entry.trim().length() > 0 && entry.indexOf('\0') >= 0)
      {
        throw new BadEntryException(entry);
      }
    }
    return new URLPath(text);
  }

  public void setURLPath(URLPath path)
  {
    setText(path != null ? path.toString() : "");
  }

  public void setButtonAssociation(JButton button, boolean unused)
  {
    if (button != null)
    {
      button.addActionListener(this);
    }
  }

  public void setEditTitle(String title)
  {
    _editTitle = title;
  }

  public void setBrowseToAnyURLAllowed(boolean allowed)
  {
    _browseToAnyURLAllowed = allowed;
  }

  public void actionPerformed(ActionEvent e)
  {
    requestFocusInWindow();
  }
}
