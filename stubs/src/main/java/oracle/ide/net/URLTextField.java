// Stand-in for the IDE's text field holding a URL, with a browse action.
package oracle.ide.net;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.JFileChooser;
import javax.swing.JTextField;

public class URLTextField extends JTextField implements ActionListener
{
  private URL _defaultChooserURL;
  private boolean _directoryOnly;
  private final URLChooser _chooser = new URLChooser();
  private String _dialogTitle;

  public URLTextField()
  {
  }

  public URLTextField(URL url, boolean directoryOnly, boolean unused)
  {
    _directoryOnly = directoryOnly;
    setURL(url);
  }

  public URL getURL()
  {
    String text = getText().trim();
    return text.length() == 0 ? null : (_directoryOnly ? URLFactory.newDirURL(text) : URLFactory.newURL(text));
  }

  public void setURL(URL url)
  {
    setText(url != null ? URLFileSystem.getPlatformPathName(url) : "");
  }

  public void setDefaultChooserURL(URL url)
  {
    _defaultChooserURL = url;
  }

  public void setDirectoryOnly(boolean directoryOnly)
  {
    _directoryOnly = directoryOnly;
  }

  public void setDialogTitle(String title)
  {
    _dialogTitle = title;
  }

  /** The filter of the browse dialog. */
  public void setFilter(URLFilter filter)
  {
    _chooser.setURLFilter(filter);
  }

  public void clearChooseableURLFilters()
  {
    _chooser.clearChooseableURLFilters();
  }

  public void addChooseableURLFilter(URLFilter filter)
  {
    _chooser.addChooseableURLFilter(filter);
  }

  /** The browse button: lets the user choose a URL for the field. */
  public void actionPerformed(ActionEvent e)
  {
    URL start = getURL() != null ? getURL() : _defaultChooserURL;
    _chooser.setSelectedURL(start);
    _chooser.setSelectionScope(_directoryOnly ? URLChooser.DIRECTORIES_ONLY : URLChooser.FILES_ONLY);
    if (_chooser.showOpenDialog(this, _dialogTitle) == JFileChooser.APPROVE_OPTION)
    {
      setURL(_chooser.getSelectedURL());
    }
  }
}
