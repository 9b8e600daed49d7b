package oracle.jdevimpl.webapp.common.addins;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.bali.xml.addin.XMLEditorAddin;
import oracle.bali.xml.gui.jdev.selection.XmlSelectionElement;
import oracle.ide.Addin;
import oracle.ide.editor.EditorManager;
import oracle.ide.layout.PreferredLayoutEvent;
import oracle.ide.layout.PreferredLayoutListener;
import oracle.jdeveloper.jsp.JspLayoutManager;
import oracle.jdeveloper.webapp.navigation.NavigationMenuManager;
import oracle.jdevimpl.webapp.common.ContextMenuListenerManager;
import oracle.jdevimpl.webapp.html.HtmlSourceNode;

/**
 * What the web document add-ins share: the registry of web document types (the file extensions
 * and the node classes that edit them) and the listener of the "Web Editing" layout, which hands
 * each layout request on to the editors listening through {@link JspLayoutManager}. As an add-in
 * it starts the editing supports the web document editors share.
 */
public final class CommonAddin
  implements Addin
{
  public CommonAddin()
  {
  }

  /**
   * Hands the editor's context menu on to the listeners of {@link ContextMenuListenerManager},
   * starts the bind-or-navigate, insert-file and open-referenced-file supports, and registers the
   * open-referenced-file item of the navigation menu.
   */
  public void initialize()
  {
    // One delegating listener goes on the editor's context menu. The listeners of
    // ContextMenuListenerManager get the menu through it.
    EditorManager.getEditorManager().getContextMenu().addContextMenuListener(
      ContextMenuListenerManager.getContextMenuListenerManager().getDelegatingContextMenuListener());
    new BindOrNavigateSupport().initialize();
    new InsertHtmlJspSupport().initialize();
    new OpenReferencedFileSupport().initialize();
    NavigationMenuManager.getNavigationMenuManager().registerNavigationMenuListener(
      new OpenReferencedFileNavigationMenuListener(), HtmlSourceNode.class, true,
      XmlSelectionElement.class);
  }

  /**
   * Registers a web document type: files with the extension are edited as nodes of the class.
   */
  public static void register(Class nodeClass, String extension)
  {
    register(nodeClass, extension, false);
  }

  /**
   * Registers a web document type: files with the extension are edited as nodes of the class;
   * with xmlEditor true the XML editor is registered for them too.
   */
  public static void register(Class nodeClass, String extension, boolean xmlEditor)
  {
    // A null node class or extension registers nothing and raises no error.
    if (nodeClass == null || extension == null)
      return;
    // The key is normalized: a dot is added if missing and the extension is lower-cased, so "CSS",
    // ".css" and "css" share one entry. Registering the same extension again replaces the class
    // but keeps the entry's first position in the map.
    String ext = extension.startsWith(".") ? extension : "." + extension;
    // Every access to s_types holds its lock, because LinkedHashMap is not synchronized itself.
    synchronized (s_types)
    {
      s_types.put(ext.toLowerCase(), nodeClass);
    }
    // The XML editor gets the dotted extension in the case it was passed, not lower-cased.
    if (xmlEditor)
      XMLEditorAddin.register(nodeClass, ext, null, true);
  }

  /**
   * The node class registered for the extension (with or without the dot), null when none.
   */
  public static Class getNodeClass(String extension)
  {
    if (extension == null)
      return null;
    // This is the same normalization as in register, so lookups ignore case and the leading dot.
    String ext = extension.startsWith(".") ? extension : "." + extension;
    synchronized (s_types)
    {
      return s_types.get(ext.toLowerCase());
    }
  }

  /**
   * The extensions registered for the node class, in registration order.
   */
  public static String[] getExtensions(Class nodeClass)
  {
    List<String> result = new ArrayList<String>();
    synchronized (s_types)
    {
      for (Map.Entry<String, Class> e : s_types.entrySet())
      {
        // Values are never null, because register refuses a null class. A null nodeClass therefore
        // yields an empty array.
        if (e.getValue().equals(nodeClass))
          result.add(e.getKey());
      }
    }
    // The extensions come back lower-cased with a leading dot.
    return result.toArray(new String[result.size()]);
  }

  /**
   * Whether the object is a node of a registered web document class (or a subclass of one).
   */
  public static boolean isWebDocument(Object node)
  {
    if (node == null)
      return false;
    synchronized (s_types)
    {
      for (Class c : s_types.values())
      {
        // isInstance also matches subclasses of a registered class. This is a linear scan over all
        // registrations.
        if (c.isInstance(node))
          return true;
      }
    }
    return false;
  }

  /**
   * The listener of the "Web Editing" layout of the web document editors.
   */
  public static PreferredLayoutListener getWebEditingLayoutListener()
  {
    return s_webEditingLayoutListener;
  }

  /**
   * Maps a lower-cased dotted extension to its node class. Insertion order is kept for
   * getExtensions.
   */
  private static final Map<String, Class> s_types = new LinkedHashMap<String, Class>();

  private static final PreferredLayoutListener s_webEditingLayoutListener =
    new PreferredLayoutListener()
    {
      public void onPreferredLayoutActivate(PreferredLayoutEvent e)
      {
        // Does nothing but forward the event, so every editor listening through JspLayoutManager
        // sees each activation.
        JspLayoutManager.getInstance().fireLayoutEvent(e);
      }
    };
}
