// Stand-in for the IDE's XML context of a document node: made and kept by the node, and built from
// the node's hooks (grammar provider, grammar resolver extensions, metadata provider, model,
// view and GUI factories).
package oracle.bali.xml.gui.jdev;

import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.grammar.resolver.GrammarResolver;
import oracle.bali.xml.gui.GuiXmlContext;
import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.jdev.ceditor.JDevXmlCodeEditorGui;
import oracle.bali.xml.gui.jdev.explorer.JDevExplorerGui;
import oracle.bali.xml.gui.jdev.inspector.JDevInspectorGui;
import oracle.bali.xml.gui.jdev.palette.JDevPaletteGui;
import oracle.bali.xml.gui.jdev.selection.XmlSelectionElement;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlUsage;
import oracle.bali.xml.model.XmlView;
import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;

public class JDevXmlContext extends GuiXmlContext
{
  public JDevXmlContext(Context ideContext)
  {
    super(_urlOf(ideContext));
    _ideContext = ideContext == null ? new Context() : new Context(ideContext);
  }

  // ---------------------------------------------------------------- finding contexts

  /**
   * The XML context of the context's node: the one the node keeps (made by the node on first
   * request), with its view and GUI factories registered. Null when the node is no XML source
   * node or makes no context.
   */
  public static JDevXmlContext getXmlContext(Context ideContext)
  {
    JDevXmlContext context = XMLSourceNode.getXmlContext(ideContext);
    if (context != null)
      context.finishInitialization();
    return context;
  }

  public static boolean hasXmlContextBeenCreated(Context ideContext)
  {
    Node node = ideContext == null ? null : ideContext.getNode();
    return node instanceof XMLSourceNode && ((XMLSourceNode)node).hasXmlContextBeenCreated();
  }

  /**
   * An IDE context for the XML context's node, project and workspace.
   */
  public static Context createContext(JDevXmlContext xmlContext)
  {
    return xmlContext == null ? null : xmlContext.createContext();
  }

  public Context createContext()
  {
    return new Context(_ideContext);
  }

  /**
   * The XML context of another node (in this context's project and workspace), kept while this
   * context lives.
   */
  public JDevXmlContext getAndSoftlyPinRelatedJDevXmlContext(Context ideContext)
  {
    JDevXmlContext related = getXmlContext(ideContext);
    if (related != null && related != this)
    {
      synchronized (_pinned)
      {
        _pinned.add(related);
      }
    }
    return related;
  }

  /**
   * A context menu needs the IDE's menus; none is shown here.
   */
  public static void showContextMenu(XmlGui gui, MouseEvent event)
  {
  }

  // ---------------------------------------------------------------- what the context holds

  public XMLSourceNode getIdeDocument()
  {
    Node node = _ideContext.getNode();
    return node instanceof XMLSourceNode ? (XMLSourceNode)node : null;
  }

  public Project getProject()
  {
    return _ideContext.getProject();
  }

  public Workspace getWorkspace()
  {
    return _ideContext.getWorkspace();
  }

  public boolean isUserEditable()
  {
    Node node = _ideContext.getNode();
    return node != null && !node.isReadOnly();
  }

  /**
   * The technologies of the project; none known here.
   */
  public Set getCurrentTechnologyKeys()
  {
    return Collections.EMPTY_SET;
  }

  public Element createSelectionProxyElement()
  {
    return new XmlSelectionElement(this);
  }

  // ---------------------------------------------------------------- built from the node's hooks

  /**
   * Registers the node's view and GUI factories; done once.
   */
  public void finishInitialization()
  {
    synchronized (this)
    {
      if (_initialized)
        return;
      _initialized = true;
    }
    Node node = _ideContext.getNode();
    if (node != null)
    {
      _callHook(node, "registerViewFactories", this);
      _callHook(node, "registerGuiFactories", this);
    }
  }

  public GrammarProvider getGrammarProvider()
  {
    synchronized (this)
    {
      if (_grammarProvider == null && !_grammarProviderAsked)
      {
        _grammarProviderAsked = true;
        Object gp = _callHook(_ideContext.getNode(), "createGrammarProvider", this);
        if (gp instanceof GrammarProvider)
          _grammarProvider = (GrammarProvider)gp;
      }
      return _grammarProvider;
    }
  }

  public GrammarResolver getGrammarResolver()
  {
    GrammarProvider provider = getGrammarProvider();
    synchronized (this)
    {
      if (_grammarResolver == null && provider != null)
      {
        _grammarResolver = new GrammarResolver(provider);
        _callHook(_ideContext.getNode(), "createGrammarResolverExtensions", this,
                  _grammarResolver);
      }
      return _grammarResolver;
    }
  }

  public MetadataProvider getMetadataProvider()
  {
    synchronized (this)
    {
      if (_metadataProvider == null && !_metadataProviderAsked)
      {
        _metadataProviderAsked = true;
        Object mp = _callHook(_ideContext.getNode(), "createMetadataProvider", this, Boolean.FALSE);
        if (mp instanceof MetadataProvider)
          _metadataProvider = (MetadataProvider)mp;
      }
      return _metadataProvider;
    }
  }

  /**
   * The node's model for this context (its createXmlModel hook), else a plain model.
   */
  protected XmlModel createXmlModel()
  {
    Object model = _callHook(_ideContext.getNode(), "createXmlModel", this, getMetadataProvider());
    if (model instanceof XmlModel)
      return (XmlModel)model;
    return super.createXmlModel();
  }

  /**
   * The host's GUIs for the usages the registered factories do not serve.
   */
  protected XmlGui createDefaultGui(XmlView view, XmlUsage usage)
  {
    if (XmlUsage.EXPLORER.equals(usage) || XmlUsage.XML_CODE_EXPLORER.equals(usage))
      return new JDevExplorerGui(view);
    if (XmlUsage.STATUS_BAR.equals(usage))
      return new JDevStatusBarGui(view);
    if (XmlUsage.COMPONENT_PALETTE.equals(usage))
      return new JDevPaletteGui(view);
    if (XmlUsage.XML_CODE_EDITOR.equals(usage))
      return new JDevXmlCodeEditorGui(view);
    if (XmlUsage.PROPERTY_INSPECTOR.equals(usage) ||
        XmlUsage.XML_CODE_PROPERTY_INSPECTOR.equals(usage))
      return new JDevInspectorGui(view);
    return null;
  }

  /**
   * The context's model; the first time it is there, modelAttachmentComplete() is called.
   */
  public XmlModel getModel()
  {
    XmlModel model = super.getModel();
    boolean first = false;
    synchronized (this)
    {
      if (model != null && !_modelAttached && !_disposed)
      {
        _modelAttached = true;
        first = true;
      }
    }
    if (first)
      modelAttachmentComplete();
    return model;
  }

  /**
   * Called once, when the model has been made and attached to this context.
   */
  protected void modelAttachmentComplete()
  {
  }

  /**
   * Disposes the context once: disposeImpl() does the work.
   */
  public void dispose()
  {
    synchronized (this)
    {
      if (_disposed)
        return;
      _disposed = true;
    }
    disposeImpl();
  }

  /**
   * Lets go of the related contexts, the GUIs, views and model.
   */
  protected void disposeImpl()
  {
    synchronized (_pinned)
    {
      _pinned.clear();
    }
    super.dispose();
  }

  public String toString()
  {
    return "JDevXmlContext[" + _ideContext.getNode() + "]";
  }

  // ---------------------------------------------------------------- helpers

  private static URL _urlOf(Context ideContext)
  {
    Node node = ideContext == null ? null : ideContext.getNode();
    return node == null ? null : node.getURL();
  }

  /**
   * Calls a hook method of the node (the node's hooks are protected, in the node's package) with
   * the given arguments; null when the node has no such hook.
   */
  private static Object _callHook(Object node, String name, Object... args)
  {
    if (node == null)
      return null;
    for (Class<?> c = node.getClass(); c != null; c = c.getSuperclass())
    {
      for (Method m : c.getDeclaredMethods())
      {
        if (!m.getName().equals(name) || m.getParameterCount() != args.length)
          continue;
        Class<?>[] types = m.getParameterTypes();
        boolean fits = true;
        for (int i = 0; i < types.length && fits; i++)
        {
          Class<?> t = types[i].isPrimitive() ? _boxed(types[i]) : types[i];
          fits = args[i] == null ? !types[i].isPrimitive() : t.isInstance(args[i]);
        }
        if (!fits)
          continue;
        try
        {
          m.setAccessible(true);
          return m.invoke(node, args);
        }
        catch (InvocationTargetException e)
        {
          Throwable cause = e.getCause();
          if (cause instanceof RuntimeException)
            throw (RuntimeException)cause;
          if (cause instanceof Error)
            throw (Error)cause;
          throw new IllegalStateException(cause);
        }
        catch (IllegalAccessException | RuntimeException e)
        {
          return null;
        }
      }
    }
    return null;
  }

  private static Class<?> _boxed(Class<?> primitive)
  {
    if (primitive == boolean.class)
      return Boolean.class;
    if (primitive == int.class)
      return Integer.class;
    return Object.class;
  }

  private final Context _ideContext;
  private final Set<JDevXmlContext> _pinned = new LinkedHashSet<JDevXmlContext>();
  private boolean _initialized;
  private boolean _modelAttached;
  private boolean _disposed;
  private GrammarProvider _grammarProvider;
  private boolean _grammarProviderAsked;
  private GrammarResolver _grammarResolver;
  private MetadataProvider _metadataProvider;
  private boolean _metadataProviderAsked;
}
