// Stand-in for the IDE's URL chooser: a panel around a Swing file chooser.
package oracle.ide.net;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.JPanel;
import javax.swing.plaf.basic.BasicFileChooserUI;

public class URLChooser extends JPanel
{
  public static final int SINGLE_SELECTION = 0;
  public static final int MULTI_SELECTION = 1;
  public static final int FILES_ONLY = 0;
  public static final int DIRECTORIES_ONLY = 1;
  public static final int FILES_AND_DIRECTORIES = 2;

  private final JFileChooser _chooser = new JFileChooser();
  private final List<URLFilter> _filters = new ArrayList<URLFilter>();
  private final List<URLChooserAdapter> _listeners = new ArrayList<URLChooserAdapter>();
  private URLFilter _filter;
  private URL[] _selected = new URL[0];
  private String _helpID;
  private boolean _showJarsAsDirs;

  public URLChooser()
  {
    super(new BorderLayout());
    add(_chooser, BorderLayout.CENTER);
    _chooser.setControlButtonsAreShown(false);
    _chooser.addPropertyChangeListener(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY, e -> fireSelectionChanged());
  }

  public URLChooser(URL selectedURL)
  {
    this();
    setSelectedURL(selectedURL);
  }

  public URLChooser(URL[] roots, URL selectedURL)
  {
    this(selectedURL);
    if (selectedURL == null && roots != null && roots.length > 0)
    {
      setSelectedURL(roots[0]);
    }
  }

  public URL getSelectedURL()
  {
    URL[] urls = getSelectedURLs();
    return urls.length > 0 ? urls[0] : null;
  }

  public URL[] getSelectedURLs()
  {
    File[] files = _chooser.isMultiSelectionEnabled() ? _chooser.getSelectedFiles() : null;
    if (files != null && files.length > 0)
    {
      URL[] urls = new URL[files.length];
      for (int i = 0; i < files.length; i++)
      {
        urls[i] = toURL(files[i]);
      }
      return urls;
    }
    File f = _chooser.getSelectedFile();
    // a name typed into the chooser's name field, taken as its approve button takes it
    String typed = _chooser.getUI() instanceof BasicFileChooserUI ? ((BasicFileChooserUI) _chooser.getUI()).getFileName() : null;
    if (typed != null && !typed.isEmpty() && (f == null || !typed.equals(f.getName())))
    {
      f = file(typed);
    }
    if (f != null)
    {
      return new URL[] { toURL(f) };
    }
    return _selected;
  }

  public void setSelectedURL(URL url)
  {
    _selected = url != null ? new URL[] { url } : new URL[0];
    File f = URLFileSystem.toFile(url);
    if (f != null)
    {
      if (f.isDirectory())
      {
        _chooser.setCurrentDirectory(f);
      }
      else
      {
        _chooser.setSelectedFile(f);
      }
    }
  }

  public void setSelectionMode(int mode)
  {
    _chooser.setMultiSelectionEnabled(mode == MULTI_SELECTION);
  }

  public void setSelectionScope(int scope)
  {
    _chooser.setFileSelectionMode(scope == DIRECTORIES_ONLY ? JFileChooser.DIRECTORIES_ONLY
                                  : scope == FILES_AND_DIRECTORIES ? JFileChooser.FILES_AND_DIRECTORIES
                                  : JFileChooser.FILES_ONLY);
  }

  public void setShowJarsAsDirs(boolean show)
  {
    _showJarsAsDirs = show;
  }

  /** This chooser shows no shortcut buttons, so there are none to remove. */
  public void removeShortcutButtons()
  {
  }

  public void addChooseableURLFilter(URLFilter filter)
  {
    if (filter != null && !_filters.contains(filter))
    {
      _filters.add(filter);
    }
    if (_filter == null)
    {
      _filter = filter;
    }
  }

  public void clearChooseableURLFilters()
  {
    _filters.clear();
    _filter = null;
  }

  public URLFilter[] getChooseableURLFilters()
  {
    return _filters.toArray(new URLFilter[0]);
  }

  public void setURLFilter(URLFilter filter)
  {
    addChooseableURLFilter(filter);
    _filter = filter;
  }

  public URLFilter getURLFilter()
  {
    return _filter;
  }

  public void setHelpID(String helpID)
  {
    _helpID = helpID;
  }

  public String getHelpID()
  {
    return _helpID;
  }

  public void addURLChooserListener(URLChooserAdapter listener)
  {
    _listeners.add(listener);
  }

  public void removeURLChooserListener(URLChooserAdapter listener)
  {
    _listeners.remove(listener);
  }

  /** Whether the current selection is accepted (passes the filter); subclasses add checks. */
  public boolean approveSelection()
  {
    URL url = getSelectedURL();
    if (url == null)
    {
      return false;
    }
    url = canonicalizeApprovalURL(url);
    return _filter == null || URLFileSystem.isDirectory(url) || _filter.accept(url);
  }

  protected URL canonicalizeApprovalURL(URL url)
  {
    return URLFileSystem.canonicalize(url);
  }

  public int showOpenDialog(Component parent, String title)
  {
    return showDialog(parent, title, false);
  }

  public int showSaveDialog(Component parent, String title)
  {
    return showDialog(parent, title, true);
  }

  private int showDialog(Component parent, String title, boolean save)
  {
    if (Boolean.getBoolean("ide.wizard.noDialog"))
    {
      // Not shown: the typed input is the file name (a path relative to the chooser's folder).
      String typed = oracle.ideimpl.launch.TypedInput.next();
      if (typed != null)
      {
        final File selected = file(typed);
        // On the event thread: the chooser's list is filled from there while the folder is read.
        Runnable select = () -> _chooser.setSelectedFile(selected);
        if (SwingUtilities.isEventDispatchThread())
        {
          select.run();
        }
        else
        {
          try
          {
            SwingUtilities.invokeAndWait(select);
          }
          catch (Exception e)
          {
            return JFileChooser.CANCEL_OPTION;
          }
        }
        System.out.println("typed \"" + typed + "\" into the file chooser " + title);
      }
      return approveSelection() ? JFileChooser.APPROVE_OPTION : JFileChooser.CANCEL_OPTION;
    }
    remove(_chooser);
    _chooser.setControlButtonsAreShown(true);
    _chooser.setDialogTitle(title);
    int r = save ? _chooser.showSaveDialog(parent) : _chooser.showOpenDialog(parent);
    _chooser.setControlButtonsAreShown(false);
    add(_chooser, BorderLayout.CENTER);
    if (r == JFileChooser.APPROVE_OPTION && !approveSelection())
    {
      return JFileChooser.CANCEL_OPTION;
    }
    return r;
  }

  private void fireSelectionChanged()
  {
    URLChooserEvent e = new URLChooserEvent(this);
    for (URLChooserAdapter l : new ArrayList<URLChooserAdapter>(_listeners))
    {
      l.listSelectionChanged(e);
    }
  }

  /** The file of a typed name: a path relative to the chooser's folder. */
  private File file(String typed)
  {
    File f = new File(typed);
    return (f.isAbsolute() ? f : new File(_chooser.getCurrentDirectory(), typed)).toPath().normalize().toFile();
  }

  private static URL toURL(File f)
  {
    return f.isDirectory() ? URLFactory.newDirURL(f) : URLFactory.newFileURL(f);
  }
}
