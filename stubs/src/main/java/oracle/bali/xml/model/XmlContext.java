// Stand-in for the IDE's XML context: one XML document (its URL and text) with its model, views,
// preferences, setup hooks and lifecycle listeners.
package oracle.bali.xml.model;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Action;

import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.grammar.resolver.GrammarResolver;
import oracle.bali.xml.model.datatransfer.operation.OperationProcessor;
import oracle.bali.xml.model.event.XmlContextLifecycleListener;
import oracle.bali.xml.share.TransactionToken;
import oracle.bali.xml.share.clipboard.ClipboardManager;
import oracle.bali.xml.util.ContextualActionProvider;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.TextNode;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.datatransfer.DataTransferPluginFactory;

public class XmlContext
{
  private static final List<XmlContextSetupHook> _sSetupHooks = new CopyOnWriteArrayList<XmlContextSetupHook>();

  private URL _url;
  private XmlModel _model;
  private XmlView _activeView;
  private final Map<XmlUsage, XmlView> _views = new HashMap<XmlUsage, XmlView>();
  private final List<XmlViewFactory> _viewFactories = new ArrayList<XmlViewFactory>();
  private final List<XmlContextLifecycleListener> _lifecycleListeners =
    new CopyOnWriteArrayList<XmlContextLifecycleListener>();
  private final Map<Object, Object> _preferences = new HashMap<Object, Object>();
  private final Map<Object, Object> _transientPreferences = new HashMap<Object, Object>();
  private final List<ContextualActionProvider> _globalProviders = new ArrayList<ContextualActionProvider>();
  private final PluginRegistry _pluginRegistry = new PluginRegistry();
  private final OperationProcessor _operationManager = new OperationProcessor(null);
  private final ClipboardManager _clipboard = new ClipboardManager();
  private TransactionToken _transactionToken;
  private boolean _disposed;

  public XmlContext()
  {
  }

  public XmlContext(URL url)
  {
    _url = url;
  }

  //-------------------------------------------------------------------------------------------
  // The document source
  //-------------------------------------------------------------------------------------------

  public URL getURL()
  {
    return _url;
  }

  protected void setURL(URL url)
  {
    _url = url;
  }

  /**
   * The document's current text: the text of the IDE node open for the URL, else the URL's
   * content (empty when it cannot be read).
   */
  protected String readText() throws IOException
  {
    URL url = getURL();
    if (url == null)
      return "";
    Node node = NodeFactory.find(url);
    if (node instanceof TextNode)
      return ((TextNode) node).getText();
    if ("file".equals(url.getProtocol()))
    {
      File f = _toFile(url);
      if (f == null || !f.exists())
        return "";
    }
    InputStream in = url.openStream();
    try
    {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buf = new byte[8192];
      for (int n = in.read(buf); n > 0; n = in.read(buf))
        out.write(buf, 0, n);
      byte[] bytes = out.toByteArray();
      return new String(bytes, encodingOf(new String(bytes, StandardCharsets.ISO_8859_1)));
    }
    finally
    {
      in.close();
    }
  }

  /** The text buffer of the IDE node open for the URL (the text readText answers), or null. */
  TextBuffer getNodeTextBuffer()
  {
    Node node = (getURL() == null) ? null : NodeFactory.find(getURL());
    return (node instanceof TextNode) ? ((TextNode) node).acquireTextBuffer() : null;
  }

  /**
   * Stores the document's new text: into the text buffer of the IDE node open for the URL (the
   * stretch that changed; the node, now dirty, is saved by a save), else into the file the URL names.
   */
  protected void writeText(String text) throws IOException
  {
    URL url = getURL();
    Node node = (url == null) ? null : NodeFactory.find(url);
    if (node instanceof TextNode)
    {
      TextBuffer buffer = ((TextNode) node).acquireTextBuffer();
      buffer.writeLock();
      try
      {
        // Only the stretch that differs is replaced: every other character stays as it was.
        String old = buffer.getString(0, buffer.getLength());
        int start = 0;
        int max = Math.min(old.length(), text.length());
        while (start < max && old.charAt(start) == text.charAt(start))
          start++;
        int end = 0;
        while (end < max - start && old.charAt(old.length() - 1 - end) == text.charAt(text.length() - 1 - end))
          end++;
        if (old.length() - end > start)
          buffer.remove(start, old.length() - end - start);
        if (text.length() - end > start)
          buffer.insert(start, text.substring(start, text.length() - end).toCharArray());
      }
      finally
      {
        buffer.writeUnlock();
      }
      return;
    }
    File f = (url == null) ? null : _toFile(url);
    if (f == null)
      throw new IOException("Cannot write to " + url);
    if (f.getParentFile() != null)
      f.getParentFile().mkdirs();
    OutputStream out = new FileOutputStream(f);
    try
    {
      out.write(text.getBytes(encodingOf(text)));
    }
    finally
    {
      out.close();
    }
  }

  /** The charset the text's XML declaration names, else UTF-8. */
  protected static Charset encodingOf(String text)
  {
    Matcher m = _ENCODING.matcher(text);
    if (m.lookingAt())
    {
      try
      {
        return Charset.forName(m.group(1));
      }
      catch (IllegalArgumentException e)
      {
        // unknown or unsupported: UTF-8
      }
    }
    return StandardCharsets.UTF_8;
  }

  private static final Pattern _ENCODING =
    Pattern.compile("\\s*<\\?xml[^>]*?encoding\\s*=\\s*[\"']([A-Za-z0-9._:-]+)[\"']");

  private static File _toFile(URL url)
  {
    if (!"file".equals(url.getProtocol()))
      return null;
    try
    {
      return new File(url.toURI());
    }
    catch (URISyntaxException | IllegalArgumentException e)
    {
      return new File(url.getPath());
    }
  }

  /** Whether the document cannot be changed: its IDE node is read-only, or its file is not writable. */
  public boolean isReadOnly()
  {
    URL url = getURL();
    if (url == null)
      return false;
    Node node = NodeFactory.find(url);
    if (node != null)
      return node.isReadOnly();
    File f = _toFile(url);
    return f != null && f.exists() && !f.canWrite();
  }

  public URL getURLForRelativePath(String relativePath)
  {
    URL base = getURL();
    if (relativePath == null)
      return null;
    try
    {
      return (base == null) ? new URL(relativePath) : new URL(base, relativePath);
    }
    catch (MalformedURLException e)
    {
      return null;
    }
  }

  public String getRelativePathForURL(URL absoluteURL)
  {
    URL base = getURL();
    if (absoluteURL == null)
      return null;
    if (base == null)
      return absoluteURL.toExternalForm();
    try
    {
      URI baseDir = base.toURI().resolve(".");
      URI target = absoluteURL.toURI();
      URI rel = baseDir.relativize(target);
      if (!rel.isAbsolute())
        return rel.toString();
      // Walk up from the base folder until the target lies below it.
      String prefix = "";
      URI dir = baseDir;
      for (int i = 0; i < 32; i++)
      {
        URI parent = dir.resolve("..");
        if (parent.equals(dir))
          break;
        prefix += "../";
        dir = parent;
        rel = dir.relativize(target);
        if (!rel.isAbsolute() && !rel.equals(target))
          return prefix + rel.toString();
      }
    }
    catch (URISyntaxException e)
    {
      // fall through
    }
    return absoluteURL.toExternalForm();
  }

  //-------------------------------------------------------------------------------------------
  // The model and its views
  //-------------------------------------------------------------------------------------------

  public XmlModel getModel()
  {
    boolean created = false;
    synchronized (this)
    {
      if (_model == null && !_disposed)
      {
        _model = createXmlModel();
        if (_model != null)
        {
          _model.attachContext(this);
          created = true;
        }
      }
    }
    if (created)
    {
      modelAttachmentComplete();
      for (XmlContextSetupHook hook : _sSetupHooks)
        hook.setup(this);
    }
    return _model;
  }

  /** Called once the new model is attached to this context; subclasses hook in here. */
  protected void modelAttachmentComplete()
  {
  }

  /** Creates the model of this context; overridden by contexts with their own model class. */
  protected XmlModel createXmlModel()
  {
    return new XmlModel();
  }

  public XmlModel getSourceModel()
  {
    return getModel();
  }

  public void registerViewFactory(XmlViewFactory factory)
  {
    _viewFactories.add(0, factory);
  }

  /** The view of the model for a usage, made by the registered view factories. */
  public synchronized XmlView getView(XmlUsage usage)
  {
    XmlView view = _views.get(usage);
    if (view == null)
    {
      XmlModel model = getModel();
      for (XmlViewFactory factory : _viewFactories)
      {
        view = factory.createView(model, usage);
        if (view != null)
          break;
      }
      if (view == null)
        view = new XmlViewFactory().createView(model, usage);
      view.attachBaseModel(model);
      _views.put(usage, view);
    }
    return view;
  }

  /** The views made so far for the usages of this context. */
  public synchronized List<XmlView> getViews()
  {
    return new ArrayList<XmlView>(_views.values());
  }

  public XmlView getActiveView()
  {
    return _activeView;
  }

  public void setActiveView(XmlView view)
  {
    _activeView = view;
  }

  public AbstractModel getActiveAbstractModel()
  {
    return (_activeView != null) ? _activeView : getModel();
  }

  //-------------------------------------------------------------------------------------------
  // Grammars (none known at this level)
  //-------------------------------------------------------------------------------------------

  public GrammarProvider getGrammarProvider()
  {
    return null;
  }

  public GrammarResolver getGrammarResolver()
  {
    return null;
  }

  //-------------------------------------------------------------------------------------------
  // Setup hooks and lifecycle
  //-------------------------------------------------------------------------------------------

  public static void registerSetupHook(XmlContextSetupHook hook)
  {
    if (hook != null && !_sSetupHooks.contains(hook))
      _sSetupHooks.add(hook);
  }

  public static void unregisterSetupHook(XmlContextSetupHook hook)
  {
    _sSetupHooks.remove(hook);
  }

  public void addLifecycleListener(XmlContextLifecycleListener listener)
  {
    if (listener != null && !_lifecycleListeners.contains(listener))
      _lifecycleListeners.add(listener);
  }

  public void removeLifecycleListener(XmlContextLifecycleListener listener)
  {
    _lifecycleListeners.remove(listener);
  }

  /** Tells the lifecycle listeners the context goes away, then drops the model. */
  public void dispose()
  {
    synchronized (this)
    {
      // marked first: a subclass's disposeImpl may let go of its parts through dispose() again
      if (_disposed)
        return;
      _disposed = true;
    }
    for (XmlContextLifecycleListener listener : _lifecycleListeners)
      listener.preContextDisposal(this);
    if (_model != null)
      disposeImpl();
    synchronized (this)
    {
      _model = null;
      _views.clear();
      _activeView = null;
    }
  }

  /** Called on disposal while the model is still there; subclasses release what they hold. */
  protected void disposeImpl()
  {
  }

  //-------------------------------------------------------------------------------------------
  // Preferences
  //-------------------------------------------------------------------------------------------

  public Object getPreferenceValue(Object key)
  {
    synchronized (_preferences)
    {
      return _preferences.get(key);
    }
  }

  public void setPreferenceValue(Object key, Object value)
  {
    synchronized (_preferences)
    {
      _preferences.put(key, value);
    }
  }

  public Object getTransientPreferenceValue(Object key)
  {
    synchronized (_transientPreferences)
    {
      return _transientPreferences.get(key);
    }
  }

  public void setTransientPreferenceValue(Object key, Object value)
  {
    synchronized (_transientPreferences)
    {
      _transientPreferences.put(key, value);
    }
  }

  //-------------------------------------------------------------------------------------------
  // Actions, data transfer, messages
  //-------------------------------------------------------------------------------------------

  /** No model actions are known at this level. */
  public Action createModelAction(String command, AbstractModel model)
  {
    return null;
  }

  public void registerGlobalContextualActionProvider(ContextualActionProvider provider)
  {
    if (provider != null && !_globalProviders.contains(provider))
      _globalProviders.add(provider);
  }

  public List<ContextualActionProvider> getGlobalContextualActionProviders()
  {
    return Collections.unmodifiableList(_globalProviders);
  }

  public PluginRegistry getDataTransferPluginRegistry()
  {
    return _pluginRegistry;
  }

  public OperationProcessor getOperationManager()
  {
    return _operationManager;
  }

  public ClipboardManager getClipboardManager()
  {
    return _clipboard;
  }

  /** Host strings are not translated here: the key is the answer. */
  public String getTranslatedString(String key)
  {
    return key;
  }

  public Logger getLogger()
  {
    return Logger.getLogger(XmlContext.class.getName());
  }

  public void showErrorMessage(String message, String title, Throwable t)
  {
    getLogger().log(Level.WARNING, title + ": " + message, t);
  }

  public void showErrorMessage(String message)
  {
    getLogger().log(Level.WARNING, message);
  }

  public TransactionToken createTransactionToken()
  {
    return new TransactionToken();
  }

  public TransactionToken getTransactionToken()
  {
    return _transactionToken;
  }

  public void setTransactionToken(TransactionToken token)
  {
    _transactionToken = token;
  }

  /** The data transfer plugin factories registered with a context. */
  public static class PluginRegistry
  {
    private final List<DataTransferPluginFactory> _factories = new CopyOnWriteArrayList<DataTransferPluginFactory>();

    public void registerFactory(DataTransferPluginFactory factory)
    {
      _factories.add(factory);
    }

    public List<DataTransferPluginFactory> getFactories()
    {
      return Collections.unmodifiableList(_factories);
    }
  }
}
