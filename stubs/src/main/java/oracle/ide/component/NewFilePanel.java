// Stand-in for the IDE's panel choosing the name and directory of a new file.
package oracle.ide.component;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.lang.reflect.Method;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.panels.TraversalException;

/**
 * A grid panel that builds a new file's URL from a file-name field and a directory field, with a
 * browse button beside them. getFileURL joins the trimmed name to the directory and adds the
 * extension only when the name has no dot, with the dot supplied if needed: "page" with "jsp"
 * becomes "page.jsp". The validator may be any object. A NewFileURLValidator is called directly,
 * and any other object is searched reflectively for validateNewFileURL(URL). If it has no such
 * method, the URL passes unchanged. Here the browse button has no action, and the mode, auto-fill,
 * overwrite and orientation setters only store their values.
 */
public class NewFilePanel extends JPanel
{
  /** Checks (and may adjust) the URL of the new file. */
  public interface NewFileURLValidator
  {
    URL validateNewFileURL(URL url) throws TraversalException;
  }

  private final JLabel _fileLabel = new JLabel("File Name:");
  private final JTextField _fileField = new JTextField();
  private final JLabel _dirLabel = new JLabel("Directory:");
  private final JTextField _dirField = new JTextField();
  private final JButton _browse = new JButton("Browse...");
  private String _fileExtension;
  private Object _fileType;
  private Object _validator;
  private boolean _interactive = true;
  private boolean _supportsAutoFill = true;
  private boolean _canOverwriteOpenNodes;
  private int _orientation;

  public NewFilePanel()
  {
    super(new GridBagLayout());
    Insets in = new Insets(2, 2, 2, 2);
    add(_fileLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, in, 0, 0));
    add(_fileField, new GridBagConstraints(1, 0, 2, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, in, 0, 0));
    add(_dirLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, in, 0, 0));
    add(_dirField, new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, in, 0, 0));
    add(_browse, new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, in, 0, 0));
  }

  public JTextField getFileField()
  {
    return _fileField;
  }

  public JTextField getDirectoryField()
  {
    return _dirField;
  }

  public Component getDefaultFocusComponent()
  {
    return _fileField;
  }

  public void setFilePrompt(String prompt)
  {
    _fileLabel.setText(prompt);
  }

  public void setDirectoryPrompt(String prompt)
  {
    _dirLabel.setText(prompt);
  }

  public void setBrowseButtonLabel(String label)
  {
    _browse.setText(label);
  }

  public void setFileName(String name)
  {
    _fileField.setText(name != null ? name : "");
  }

  public String getFileName()
  {
    return _fileField.getText().trim();
  }

  public void setDirectoryURL(URL dir)
  {
    _dirField.setText(dir != null ? URLFileSystem.getPlatformPathName(dir) : "");
  }

  public URL getDirectoryURL()
  {
    String d = _dirField.getText().trim();
    return d.length() > 0 ? URLFactory.newDirURL(d) : null;
  }

  public void setFileExtension(String extension)
  {
    _fileExtension = extension;
  }

  public String getFileExtension()
  {
    return _fileExtension;
  }

  public void setFileType(Object fileType)
  {
    _fileType = fileType;
  }

  /**
   * The URL of the file named in the directory given, with the file extension added when missing,
   * as the validator set accepts (or adjusts) it; null when no name or directory is given.
   */
  public URL getFileURL() throws TraversalException
  {
    URL url = composeFileURL();
    return url != null ? validate(url) : null;
  }

  private URL composeFileURL()
  {
    URL dir = getDirectoryURL();
    String name = getFileName();
    if (dir == null || name.length() == 0)
    {
      return null;
    }
    if (_fileExtension != null && _fileExtension.length() > 0 && !name.contains("."))
    {
      name = name + (_fileExtension.startsWith(".") ? _fileExtension : "." + _fileExtension);
    }
    return URLFactory.newURL(dir, name);
  }

  /** The file URL, checked by the validator set (which may refuse or adjust it). */
  public URL validateFileURL() throws TraversalException
  {
    return validate(composeFileURL());
  }

  private URL validate(URL url) throws TraversalException
  {
    if (_validator instanceof NewFileURLValidator)
    {
      return ((NewFileURLValidator) _validator).validateNewFileURL(url);
    }
    if (_validator != null)
    {
      try
      {
        Method m = _validator.getClass().getMethod("validateNewFileURL", URL.class);
        return (URL) m.invoke(_validator, url);
      }
      catch (java.lang.reflect.InvocationTargetException e)
      {
        if (e.getCause() instanceof TraversalException)
        {
          throw (TraversalException) e.getCause();
        }
        throw new TraversalException(String.valueOf(e.getCause()));
      }
      catch (ReflectiveOperationException e)
      {
        return url;
      }
    }
    return url;
  }

  public void setNewFileURLValidator(Object validator)
  {
    _validator = validator;
  }

  public void resetURLCache()
  {
  }

  public void setInteractiveMode(boolean interactive)
  {
    _interactive = interactive;
  }

  public void setSupportsAutoFill(boolean autoFill)
  {
    _supportsAutoFill = autoFill;
  }

  public void setCanOverwriteOpenNodes(boolean canOverwrite)
  {
    _canOverwriteOpenNodes = canOverwrite;
  }

  public void setLayoutOrientation(int orientation)
  {
    _orientation = orientation;
  }
}
