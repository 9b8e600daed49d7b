package oracle.jdevimpl.webapp;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Toolkit;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;

import java.lang.ref.WeakReference;

import java.net.MalformedURLException;
import java.net.URL;

import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.TextNode;
import oracle.ide.model.Workspace;
import oracle.ide.net.URLFactory;
import oracle.javatools.dialogs.MessageDialog;

/**
 * Small helpers the web tools use to reach the IDE: XML contexts of document nodes, project
 * scoped contexts, URL resolution, node streams and a few UI conveniences.
 */
public final class IdeHelper
{
  /**
   * Only static helpers; no instances.
   */
  private IdeHelper()
  {
  }

  // ------------------------------------------------------------------ XML contexts

  /**
   * The XML context of a document node in the project and workspace of an IDE context. An XML
   * source node answers with the context it keeps; any other node gets one XML context of its
   * own, kept while it is in use and the node lives.
   */
  public static JDevXmlContext getXmlContext(Node node, Context context)
  {
    if (node == null)
      return null;
    // The new context carries only the workspace and project, plus the node; a null context gives
    // null for both.
    Context ideContext = new Context(context == null ? null : context.getWorkspace(),
                                     context == null ? null : context.getProject());
    ideContext.setNode(node);
    return _getXmlContext(node, ideContext);
  }

  /**
   * The XML context of a document node in the project and workspace of another XML context.
   */
  public static JDevXmlContext getXmlContext(Node node, JDevXmlContext xmlContext)
  {
    if (node == null)
      return null;
    Context ideContext = new Context(xmlContext == null ? null : xmlContext.getWorkspace(),
                                     xmlContext == null ? null : xmlContext.getProject());
    ideContext.setNode(node);
    return _getXmlContext(node, ideContext);
  }

  private static JDevXmlContext _getXmlContext(Node node, Context ideContext)
  {
    // XML source nodes are answered by JDevXmlContext itself and never enter the map below.
    if (node instanceof XMLSourceNode)
      return JDevXmlContext.getXmlContext(ideContext);
    // Lookup and creation happen under one lock, so two threads never make two contexts for one
    // node.
    synchronized (_plainNodeContexts)
    {
      // The map holds nodes weakly and contexts through weak references, so it keeps neither
      // alive; a cleared reference counts as absent.
      WeakReference<JDevXmlContext> ref = _plainNodeContexts.get(node);
      JDevXmlContext xmlContext = ref == null ? null : ref.get();
      if (xmlContext == null)
      {
        // Made with the first caller's workspace and project; later callers for the same node get
        // this context even when theirs differ.
        xmlContext = new JDevXmlContext(ideContext);
        // Initialization is finished before the context is stored or returned.
        xmlContext.finishInitialization();
        _plainNodeContexts.put(node, new WeakReference<JDevXmlContext>(xmlContext));
      }
      return xmlContext;
    }
  }

  // ------------------------------------------------------------------ project contexts

  /**
   * An IDE context naming only the project and workspace of the given context: the key
   * project-scoped registries are kept under, whatever node the given context holds.
   */
  public static Context getProjectContext(Context context)
  {
    // A null context gives an empty context.
    if (context == null)
      return new Context();
    Workspace workspace = context.getWorkspace();
    Project project = context.getProject();
    // The workspace is guessed only when the project is known.
    if (workspace == null && project != null)
      workspace = guessWorkspace(project);
    return new Context(workspace, project);
  }

  /**
   * An IDE context naming the project and the workspace it is open in.
   */
  public static Context getProjectContext(Project project)
  {
    // A null project gives a context naming only the active workspace.
    return new Context(guessWorkspace(project), project);
  }

  /**
   * An IDE context naming the project and workspace of an XML context.
   */
  public static Context getProjectContext(JDevXmlContext xmlContext)
  {
    if (xmlContext == null)
      return new Context();
    Project project = xmlContext.getProject();
    Workspace workspace = xmlContext.getWorkspace();
    if (workspace == null && project != null)
      workspace = guessWorkspace(project);
    return new Context(workspace, project);
  }

  /**
   * The workspace the project is open in: the active workspace when it holds the project (or
   * when there is no project), else null.
   */
  public static Workspace guessWorkspace(Project project)
  {
    Workspace active = Ide.getActiveWorkspace();
    if (project == null)
      return active;
    // A project open only in a workspace other than the active one gives null.
    if (active != null && active.projects().contains(project))
      return active;
    return null;
  }

  // ------------------------------------------------------------------ URLs and nodes

  /**
   * The URL a (possibly relative) path names, resolved against a base URL; null when the path
   * cannot be resolved.
   */
  public static URL resolveURL(URL base, String path)
  {
    if (path == null)
      return null;
    try
    {
      // Without a base the path must be an absolute URL; otherwise the MalformedURLException gives
      // null. With base "file:/a/b/c.jsp", "d.jsp" resolves to "file:/a/b/d.jsp".
      if (base == null)
        return new URL(path);
      return new URL(base, path);
    }
    catch (MalformedURLException e)
    {
      return null;
    }
  }

  /**
   * The URL of a spec: an absolute URL, or a file path when the spec is no URL.
   */
  public static URL newURL(String spec)
  {
    if (spec == null)
      return null;
    return URLFactory.newURL(spec);
  }

  /**
   * The text node of a URL (the one the IDE knows, or one made for it), or null when the URL
   * names no text document.
   */
  public static TextNode findOrCreateTextNode(URL url)
  {
    if (url == null)
      return null;
    try
    {
      Node node = NodeFactory.findOrCreate(url);
      // A URL whose node is not a text node gives null.
      return node instanceof TextNode ? (TextNode)node : null;
    }
    catch (IllegalAccessException e)
    {
      return null;
    }
    catch (InstantiationException e)
    {
      return null;
    }
  }

  /**
   * A reader of the text of a document the IDE has open, so unsaved edits are read; null when
   * the IDE has no open text node for the URL.
   */
  public static Reader getReader(URL url)
  {
    TextNode node = _findOpenTextNode(url);
    // The reader works on a copy of the text taken now; later edits are not seen.
    return node == null ? null : new StringReader(node.getText());
  }

  /**
   * A stream of the content of a document the IDE has open, so unsaved edits are read; null
   * when the IDE has no open node for the URL.
   */
  public static InputStream openNodeURL(URL url)
    throws IOException
  {
    if (url == null)
      return null;
    // find, not findOrCreate, so no node is made for a URL the IDE does not know. A known but
    // closed node gives null too.
    Node node = NodeFactory.find(url);
    if (node == null || !node.isOpen())
      return null;
    return node.getInputStream();
  }

  private static TextNode _findOpenTextNode(URL url)
  {
    if (url == null)
      return null;
    Node node = NodeFactory.find(url);
    if (node instanceof TextNode && node.isOpen())
      return (TextNode)node;
    return null;
  }

  // ------------------------------------------------------------------ UI

  /**
   * Runs the task on the event thread after the events already queued, repaints among them,
   * have been handled.
   */
  public static void invokeLaterAfterRepaint(final Runnable task)
  {
    // The task is queued only when the outer runnable runs, so it follows every event queued
    // before that, repaints included. Callable from any thread.
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        SwingUtilities.invokeLater(task);
      }
    });
  }

  /**
   * The longest time in milliseconds between two clicks of a double click.
   */
  public static int getMultiClickInterval()
  {
    Object interval = null;
    try
    {
      // Any failure of the toolkit falls back to the default.
      interval = Toolkit.getDefaultToolkit().getDesktopProperty("awt.multiClickInterval");
    }
    catch (Throwable t)
    {
      // headless toolkits may not answer
    }
    // A missing or non-Integer property gives 500.
    return interval instanceof Integer ? ((Integer)interval).intValue() : _DEFAULT_MULTI_CLICK_INTERVAL;
  }

  /**
   * Asks the user to confirm or cancel, unless the user chose not to see the message again, in
   * which case it counts as confirmed. Answers 1 to confirm, 0 to decline, -1 to cancel.
   */
  public static int optionalConfirmOrCancel(String messageId, Component parent,
                                            Object message, String detail, String title,
                                            String helpId)
  {
    // A hidden message counts as confirmed without showing anything; a null messageId always shows
    // the dialog.
    if (messageId != null && MessageDialog.getPersistence().isHidden(messageId))
      return 1;
    Object shown = message;
    // Only a non-empty detail wraps the message; a message that is no Component is shown as its
    // string in a label, above the detail with an 8 pixel gap.
    if (detail != null && detail.length() > 0)
    {
      JPanel panel = new JPanel(new BorderLayout(0, 8));
      panel.add(message instanceof Component ? (Component)message : new JLabel(String.valueOf(message)),
                BorderLayout.NORTH);
      panel.add(new JLabel(detail), BorderLayout.CENTER);
      shown = panel;
    }
    return MessageDialog.confirmOrCancel(parent, shown, title, helpId, true);
  }

  /**
   * Used when the toolkit gives no Integer interval.
   */
  private static final int _DEFAULT_MULTI_CLICK_INTERVAL = 500;

  private static final Map<Node, WeakReference<JDevXmlContext>> _plainNodeContexts =
    new WeakHashMap<Node, WeakReference<JDevXmlContext>>();
}
