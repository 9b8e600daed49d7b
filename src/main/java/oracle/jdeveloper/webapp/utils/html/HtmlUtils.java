package oracle.jdeveloper.webapp.utils.html;

import java.io.IOException;

import java.net.URL;

import java.text.MessageFormat;

import javax.swing.JFileChooser;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLChooser;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdeveloper.model.J2eeSettings;

/**
 * Utilities of web documents: the path of a URL relative to the open document, and bringing a
 * file chosen outside the project's document root into the project.
 */
public final class HtmlUtils
{
  private HtmlUtils()
  {
  }

  /**
   * The path of the URL relative to the folder of the context's document ("img/a.png",
   * "../css/b.css"); without a document, relative to the project's document root, starting with
   * "/"; the URL's external form when no relative path leads to it.
   */
  public static String getRelativeString(Context context, URL url)
  {
    if (url == null)
      return null;
    // With a null context or node there is no document URL, so the document-root branch is taken.
    Node node = context == null ? null : context.getNode();
    URL documentURL = node == null ? null : node.getURL();
    if (documentURL != null)
    {
      URL folder = URLFileSystem.getParent(documentURL);
      // _dir makes the folder end in "/", so paths are taken from inside the folder and not from
      // its parent.
      String relative = folder == null ? null : URLFileSystem.toRelativeSpec(url, _dir(folder), true);
      if (relative != null)
        return relative;
    }
    else
    {
      URL root = getDocumentRoot(context);
      // Only a URL under the root gets a root-relative path; any other URL gets its external form.
      if (root != null && URLFileSystem.isBaseURLFor(root, url))
      {
        String relative = URLFileSystem.toRelativeSpec(url, _dir(root));
        if (relative != null)
          return "/" + relative;
      }
    }
    return url.toExternalForm();
  }

  /**
   * The path of the URL relative to a root folder; hands on to the web tools' own HTML
   * utilities, which also place a URL under the web root that lies outside the given root.
   */
  public static String getRelativeString(Context context, URL root, URL url)
  {
    return oracle.jdevimpl.webapp.common.html.HtmlUtils.getRelativeString(context, root, url);
  }

  /**
   * The document root (HTML root folder) of the context's project, null without a project.
   */
  public static URL getDocumentRoot(Context context)
  {
    Project project = context == null ? null : context.getProject();
    return project == null ? null : J2eeSettings.getInstance(project).getHtmlRootDirectory();
  }

  /**
   * Brings a file into the project when it lies outside the project's document root: asks the
   * user (the prompt message takes the file name as {0}) whether to put it there, lets the user
   * choose where under the root to save it, copies it there and adds it to the project.
   *
   * @return the URL of the copy, or the URL as given when it is already under the document root
   *         or the user declined
   */
  public static URL addURLToProject(URL documentURL, Context context, String promptMessage,
                                    String promptDialogTitle, String saveDialogTitle)
  {
    return addURLToProject(documentURL, context, promptMessage, promptDialogTitle,
                           saveDialogTitle, false);
  }

  /**
   * As {@link #addURLToProject(URL, Context, String, String, String)}; with forceAdd the user
   * is not asked and the file is copied to the document root under its own name.
   */
  public static URL addURLToProject(URL documentURL, Context context, String promptMessage,
                                    String promptDialogTitle, String saveDialogTitle,
                                    boolean forceAdd)
  {
    // Nothing is copied without a project to add the copy to, and the URL comes back as given.
    if (documentURL == null || context == null || context.getProject() == null)
      return documentURL;
    URL root = getDocumentRoot(context);
    // A file already under the root stays where it is.
    if (root == null || URLFileSystem.isBaseURLFor(root, documentURL))
      return documentURL;

    String fileName = URLFileSystem.getFileName(documentURL);
    URL target;
    if (forceAdd)
    {
      // Without asking, the copy goes straight into the root under the file's own name.
      target = URLFactory.newURL(_dir(root), fileName);
    }
    else
    {
      // {0} in the prompt becomes the file name, so "Copy {0}?" shows "Copy a.png?". MessageFormat
      // needs a single quote in the prompt to be doubled.
      String message = promptMessage == null ? fileName :
                       MessageFormat.format(promptMessage, fileName);
      if (!MessageDialog.confirm(Ide.getMainWindow(), message, promptDialogTitle, null))
        return documentURL;
      // The save dialog proposes root/fileName as the target.
      URLChooser chooser = new URLChooser(URLFactory.newURL(_dir(root), fileName));
      chooser.setSelectionMode(URLChooser.SINGLE_SELECTION);
      if (chooser.showSaveDialog(Ide.getMainWindow(), saveDialogTitle) != JFileChooser.APPROVE_OPTION)
        return documentURL;
      target = chooser.getSelectedURL();
      if (target == null)
        return documentURL;
    }
    try
    {
      // Missing parent folders are made first, so the copy can go into a new subfolder.
      URL parent = URLFileSystem.getParent(target);
      if (parent != null)
        URLFileSystem.mkdirs(parent);
      URLFileSystem.copy(documentURL, target);
      // Reached only after the copy succeeds, so the project is not given a file that was never
      // written.
      Node node = NodeFactory.findOrCreate(target);
      if (node != null)
        context.getProject().add(node);
      return target;
    }
    catch (IOException e)
    {
      // A failed copy hands the caller back the original URL.
      return documentURL;
    }
    catch (IllegalAccessException e)
    {
      return target;
    }
    catch (InstantiationException e)
    {
      return target;
    }
  }

  /**
   * Returns a folder URL that ends in "/", which relative paths and newURL resolve against; a URL
   * that already ends in "/" is returned as it is.
   */
  private static URL _dir(URL folder)
  {
    String s = folder.toExternalForm();
    return s.endsWith("/") ? folder : URLFactory.newDirURL(folder);
  }
}
