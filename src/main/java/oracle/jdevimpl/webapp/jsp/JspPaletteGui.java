/*
 * Extends the HTML component palette for JSP pages by deciding which grammars appear and prefixing
 * their node types with the edited document's type. It also caches per-grammar palette data by
 * device class. For the JSP core syntax only the namespace the page actually uses is offered, and
 * tag libraries follow their showInPalette setting. A listener is registered with the project's
 * local library manager in the constructor and removed in dispose; it passes showInPalette changes
 * on to the model's JspMetadataResolver.
 */
package oracle.jdevimpl.webapp.jsp;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.model.XmlView;
import oracle.bali.xml.share.PropertyChange;
import oracle.ide.model.Project;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.libraries.JspLibraryChangeEvent;
import oracle.jdeveloper.jsp.libraries.JspLibraryListener;
import oracle.jdeveloper.jsp.libraries.JspLibraryManager;
import oracle.jdevimpl.webapp.common.WebAppXmlModel;
import oracle.jdevimpl.webapp.html.HtmlPaletteGui;
import oracle.jdevimpl.webapp.jsp.libraries.JspLibraryProjectUtils;
import oracle.jdevimpl.webapp.jsp.libraries.LocalJspLibraryManager;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;

public class JspPaletteGui
  extends HtmlPaletteGui
{
  public JspPaletteGui(XmlView xmlView)
  {
    super(xmlView);
    // With no project there is no local library manager, so no listener is registered and
    // showInPalette changes are not seen.
    LocalJspLibraryManager libManager = getLocalJspLibraryManager();
    if (libManager != null)
    {
      libManager.addJspLibraryListener(_listener);
    }
  }

  public void dispose()
  {
    LocalJspLibraryManager libManager = _libManager;
    _libManager = null; // to prevent getLocalJspLibraryManager resetting it
    if (libManager != null)
    {
      libManager.removeJspLibraryListener(_listener);
    }
    super.dispose();
  }

  protected String getNodeTypes(Grammar grammar)
  {
    String nodeTypes = super.getNodeTypes(grammar);
    
    // Get the current edited node
    XMLSourceNode xmlnode = getJDevXmlContext().getIdeDocument();
    // The edited document's node type is prepended, not appended, and only for JSP core and
    // project tag library grammars. Other grammars keep the base types unchanged.
    final String nodeType = getNodeType(xmlnode);
  
    String namespace = grammar.getTargetNamespace();
    boolean extendTypes = false;
    
    if (NamespaceManager.getInstance().isJspCoreSyntax(namespace))
    {
      extendTypes = true;
    }
    else
    {
      JspLibrary tagLibrary = JspLibraryProjectUtils.findLibraryFromURI(namespace, getProject());
      if (tagLibrary != null)
      {
        extendTypes = true;
      }
    }

    if (extendTypes)
    {
      nodeTypes =  nodeType + nodeTypes;
    }
    
    return nodeTypes;
  }

  protected boolean acceptGrammar(Grammar grammar)
  {
    if (super.acceptGrammar(grammar))
    {
      String namespace = grammar.getTargetNamespace();
      if (NamespaceManager.getInstance().isJspCoreSyntax(namespace))
      {
        // Looks up the namespace the page uses under the view's read lock, with the available JSP
        // namespace as fallback. A JSP core grammar whose namespace differs from it is rejected,
        // so only the page's own JSP grammar shows.
        String _jspNamespace = getAvailableJspNamespace();
    
        try
        { 
          getView().acquireReadLock();
          _jspNamespace = XmlDomUtils.getJspNamespace(getView().getDocument(), _jspNamespace);
        }
        finally
        {
          getView().releaseReadLock();
        }

        if (ModelUtil.areEqual(_jspNamespace, namespace))
          return true;
        
        return false;
      }
      else
      {
        // A grammar that is neither JSP core nor a project tag library, such as HTML, is accepted
        // whenever the base class accepts it.
        JspLibrary tagLibrary = JspLibraryProjectUtils.findLibraryFromURI(namespace, getProject());
        if (tagLibrary != null)
        {
          return tagLibrary.getShowInPalette();
        }
        return true;
      }
    }

    return false;
  }

  /**
   * Cache entries are shared by every palette through the static map, nested as grammar, then
   * device class, then page cache. Returns null when the grammar has no entry or has none for the
   * current device class.
   */
  protected Map getGrammarCache(Grammar g)
  {
    Map map = (Map) _sGrammarMap.get(g);
    if (map == null)
      return null;
    
    return (Map) map.get(_getDeviceClass());
  }

  protected void putGrammarCache(Grammar g, Map pageCache)
  {
    Map map = (Map) _sGrammarMap.get(g);
    if (map == null)
    {
      map = new HashMap();
      _sGrammarMap.put(g, map);
    }
    
    // A new device class adds an entry beside the others for the same grammar rather than
    // replacing them.
    map.put(_getDeviceClass(), pageCache);
  }

  /**
   * Reads the device class under the model's read lock. A null class maps to desktop, so pages
   * without one share the desktop cache.
   */
  private String _getDeviceClass()
  {
    WebAppXmlModel model = (WebAppXmlModel)getView().getBaseModel();
    model.acquireReadLock();
    try
    {
      String deviceClass = model.getDeviceClass();
      if (deviceClass == null)
        deviceClass = _DESKTOP;
      
      return deviceClass;
    }
    finally
    {
      model.releaseReadLock();
    }
  }

  /**
   * Does nothing when no grammar is registered for the library's URI. Otherwise it tells the
   * metadata resolver the library's current showInPalette value.
   */
  private void libraryShownChanged(JspLibrary lib, boolean global)
  {
    // Find the grammar corresponding to this library
    Grammar jspGrammar = getGrammarResolver().getGrammarForNamespace(lib.getURI());
    
    if (jspGrammar != null)
    {
      JspMetadataResolver mdResolver = 
        (JspMetadataResolver) getView().getBaseModel().getXmlMetadataResolver();
      
      boolean shown = lib.getShowInPalette();
      mdResolver.libraryShownChanged(jspGrammar, shown);
    }
  }

  private LocalJspLibraryManager getLocalJspLibraryManager()
  {
    if (_libManager == null)
    {
      Project prj = getProject();
      _libManager = (prj == null) ? null : LocalJspLibraryManager.getManager(prj);
    }
    return _libManager;
  }

  private Project getProject()
  {
    return getJDevXmlContext().getProject();
  }

  /**
   * Prefers the standard JSP page namespace when a grammar exists for it. Otherwise it returns the
   * first grammar namespace the NamespaceManager treats as JSP core syntax, in the resolver's
   * iteration order. If none matches, the standard namespace is still returned.
   */
  private String getAvailableJspNamespace()
  {
    String jspNs = "http://java.sun.com/JSP/Page";

    if (getGrammarResolver().getGrammarForNamespace(jspNs) != null)
      return jspNs;
    
    // Find any other grammars which we can use for jsp.
    // the jspNs has not been defined by the user and so we need to fall back to one
    // of the supported namespaces to render the data.

    Collection grammars = getGrammarResolver().getGrammars();
    Iterator iter = grammars.iterator();
    while (iter.hasNext())
    {
      Grammar g = (Grammar) iter.next();
      String namespace = g.getTargetNamespace();
      if (NamespaceManager.getInstance().isJspCoreSyntax(namespace))
      {
        jspNs = namespace;
        break;
      }
    }
    
    return jspNs;
  }
  
  private LocalJspLibraryManager _libManager;
  private JspLibraryListener _listener = new JspLibraryListener()
  {
    public void changed(JspLibraryChangeEvent jspLibraryChangeEvent)
    {
      // 3: a library property changed
      if (jspLibraryChangeEvent.getEventType() == 3)
      {
        // Only a change to showInPalette triggers an update; other property changes with the same
        // event type are ignored.
        PropertyChange pc = jspLibraryChangeEvent.getPropertyChange("showInPalette");
        if (pc != null)
        {
          JspLibrary lib = jspLibraryChangeEvent.getLibrary();
          boolean global = 
            (jspLibraryChangeEvent.getSource() ==
             JspLibraryManager.getInstance());
          libraryShownChanged(lib, global);
        }
      }
    }
  };


  /**
   * Weak keys let an entry go once its grammar is no longer referenced elsewhere.
   */
  private static final Map _sGrammarMap = new WeakHashMap(10);
  private static final String _DESKTOP = "desktop";
  
}
