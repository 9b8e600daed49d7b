// Stand-in for the IDE's wizard that copies the selected files into a folder of the project and adds them to it
// (a panel: it is the parent of the messages and choosers it shows).
package oracle.jdeveloper.wizard.project;

import java.awt.Component;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;

import oracle.ide.Context;
import oracle.ide.model.ContentSet;
import oracle.ide.model.Element;
import oracle.ide.model.Locatable;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLTextField;

public abstract class AbstractCopySourceIntoProjectWizard
  extends JPanel
{
  protected Project _addToProject;
  private Context _context;

  protected AbstractCopySourceIntoProjectWizard()
  {
  }

  public abstract String getImportWizardName(Context context);

  public abstract Icon getImportWizardIcon(Context context);

  public abstract String getImportWizardTooltipText(Context context);

  public String getHelpID()
  {
    return null;
  }

  public String getDialogHeaderDescription()
  {
    return null;
  }

  public String getDialogTitle()
  {
    return null;
  }

  protected Context getContext()
  {
    return _context;
  }

  /** No dialog is shown here. */
  protected Component getDialog()
  {
    return null;
  }

  /** The folder the files go to; the subclass gives it. */
  protected URL getDefaultCopyToURL()
  {
    return null;
  }

  protected boolean validateData(URL copyToURL, ContentSet copyFromContentSet)
  {
    return true;
  }

  protected void configureBrowseButton(JButton browseButton, URLTextField copyToField)
  {
  }

  /** Whether the directory is (under) a root folder of the content set. */
  protected boolean isDirectoryInContentSet(URL directory, ContentSet contentSet)
  {
    if (directory == null || contentSet == null)
    {
      return false;
    }
    String dir = directory.toString();
    for (URL root : contentSet.getURLPath().getEntries())
    {
      String r = root.toString();
      if (dir.startsWith(r.endsWith("/") ? r : r + "/") || dir.equals(r) || (dir + "/").equals(r))
      {
        return true;
      }
    }
    return false;
  }

  /** Copies the context's selected files (or its node) into the default folder and adds them to the project. */
  public boolean invoke(Context context)
  {
    _context = context;
    _addToProject = context != null ? context.getProject() : null;
    URL copyTo = getDefaultCopyToURL();
    if (_addToProject == null || copyTo == null || !"file".equals(copyTo.getProtocol())
        || !validateData(copyTo, null))
    {
      return false;
    }
    Element[] selection = context.getSelection();
    if (selection == null || selection.length == 0)
    {
      selection = context.getNode() != null ? new Element[] { context.getNode() } : new Element[0];
    }
    boolean copied = false;
    for (Element element : selection)
    {
      // A file's node, or a folder of the navigator: each has its URL.
      URL url = element instanceof Locatable ? ((Locatable) element).getURL() : null;
      if (url == null || !"file".equals(url.getProtocol()))
      {
        continue;
      }
      File from = new File(url.getPath());
      copied |= copy(from, new File(new File(copyTo.getPath()), from.getName()));
    }
    return copied;
  }

  /** Copies a file, or a folder with everything under it, adding each file copied to the project. */
  private boolean copy(File from, File to)
  {
    File[] children = from.listFiles();
    if (children != null)
    {
      boolean copied = false;
      for (File child : children)
      {
        copied |= copy(child, new File(to, child.getName()));
      }
      return copied;
    }
    try
    {
      to.getParentFile().mkdirs();
      Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
      Node node = NodeFactory.findOrCreate(to.toURI().toURL());
      _addToProject.add(node);
      return true;
    }
    catch (Exception e)
    {
      return false;
    }
  }
}
