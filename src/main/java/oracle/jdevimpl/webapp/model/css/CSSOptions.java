package oracle.jdevimpl.webapp.model.css;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.jdevimpl.webapp.css.addin.CSSPreferences;
import oracle.jdevimpl.webapp.model.css.level1.CSS1;
import oracle.jdevimpl.webapp.model.css.level2.CSS2;
import oracle.jdevimpl.webapp.model.css.level2.CSS2rv1;
import oracle.jdevimpl.webapp.model.css.level3.CSS3;

/**
 * The CSS options: the registry of the CSS versions (their metadata, keyed
 * by namespace URI), the version being edited, and the components that
 * other extensions add to the CSS preferences page for the versions they
 * support.
 */
public class CSSOptions
{
  /**
   * A component on the CSS preferences page that keeps settings of its own.
   */
  public interface StateChangeListener
  {
    /**
     * The CSS version was changed: the component drops its settings.
     */
    public void resetData();

    /**
     * The page was committed with the same CSS version: the component takes
     * over the state shown.
     */
    public void stateChanged();

    /**
     * The component saves its settings.
     */
    public void saveSettings();
  }

//--------------------------------------------------------------------------
// Metadata registry
//--------------------------------------------------------------------------

  /**
   * Registers the metadata of a CSS version under its namespace URI,
   * replacing any registered under the same URI.
   */
  public static void registerMetadata(CSSMetadata metadata)
  {
    synchronized (s_Metadata)
    {
      // The standard levels are always registered before any other. A registration under a
      // standard URI then replaces that level but keeps its place in the order.
      ensureStandardVersions();
      s_Metadata.put(metadata.getNamespace(), metadata);
    }
  }

  /**
   * @param namespaceURI the namespace URI of a CSS version, e.g.
   *   <code>http://www.w3.org/CSS2rv1</code>
   * @return the metadata registered under the URI, or null.
   */
  public static CSSMetadata findMetadata(String namespaceURI)
  {
    // A null URI answers null without registering the standard levels.
    if (namespaceURI == null)
      return null;
    synchronized (s_Metadata)
    {
      ensureStandardVersions();
      return s_Metadata.get(namespaceURI);
    }
  }

  /**
   * @return the registered metadata, in the order they were registered
   *   (the standard CSS levels first).
   */
  public static Collection<CSSMetadata> getAllRegisteredMetadatas()
  {
    synchronized (s_Metadata)
    {
      ensureStandardVersions();
      // A snapshot: later registrations are not reflected in it.
      return Collections.unmodifiableList(new ArrayList<CSSMetadata>(s_Metadata.values()));
    }
  }

  /**
   * The standard levels are registered on first use rather than at class
   * initialization, since their metadata classes use the model classes that
   * use this registry.
   */
  private static void ensureStandardVersions()
  {
    if (s_StandardRegistered)
      return;
    // Every caller holds the s_Metadata lock. The flag is set before the level classes are
    // touched, so a re-entrant call while they initialize returns instead of recursing.
    s_StandardRegistered = true;
    LinkedHashMap<String, CSSMetadata> added = new LinkedHashMap<String, CSSMetadata>();
    for (CSSMetadata md : new CSSMetadata[] { CSS1.INSTANCE, CSS2.INSTANCE, CSS2rv1.INSTANCE,
                                              CSS3.INSTANCE })
    {
      added.put(md.getNamespace(), md);
    }
    // Versions registered by extensions before now come after the standard ones.
    added.putAll(s_Metadata);
    s_Metadata.clear();
    s_Metadata.putAll(added);
  }

//--------------------------------------------------------------------------
// Supported components
//--------------------------------------------------------------------------

  /**
   * Adds a component to the CSS preferences page. The component is enabled
   * only while one of the given CSS versions is chosen.
   * @param component the component, usually a check box; it may implement
   *   {@link StateChangeListener}
   * @param versions the namespace URIs of the CSS versions it applies to
   */
  public static void registerSupportedComponent(JComponent component, String[] versions)
  {
    synchronized (s_Components)
    {
      // A copy, so later changes to the caller's array do not change the versions.
      s_Components.put(component, versions.clone());
    }
  }

  public static void unregisterSupportedComponent(JComponent component)
  {
    synchronized (s_Components)
    {
      s_Components.remove(component);
    }
  }

  /**
   * @return a vertical box holding the registered components.
   */
  public static JComponent getSupportedComponents()
  {
    Box box = Box.createVerticalBox();
    synchronized (s_Components)
    {
      // A Swing component has one parent, so each call moves the components out of any box made
      // earlier.
      for (JComponent component : s_Components.keySet())
        box.add(component);
    }
    return box;
  }

  /**
   * @return the registered components, each with the namespace URIs of the
   *   CSS versions it applies to.
   */
  public static Map<JComponent, String[]> getSupportedComponentsWithVersion()
  {
    synchronized (s_Components)
    {
      // A new map, but the version arrays in it are the registered ones.
      return new LinkedHashMap<JComponent, String[]>(s_Components);
    }
  }

//--------------------------------------------------------------------------
// Options
//--------------------------------------------------------------------------

  /**
   * @return the shared options.
   */
  public static CSSOptions getOptions()
  {
    return s_Options;
  }

  protected CSSOptions()
  {
  }

  /**
   * @return the metadata of the CSS version being edited: the one chosen
   *   in the CSS preferences, or CSS level 2 revision 1 if that is not
   *   known.
   */
  public synchronized CSSMetadata getEditingMetadata()
  {
    // Cached until it is set, or until a change event clears it. If no preference is readable or
    // the URI is not registered, CSS level 2 revision 1 is used.
    if (_editingMetadata == null)
    {
      String version = null;
      try
      {
        version = CSSPreferences.getPreferences().getSupportedCSSVersion();
      }
      catch (RuntimeException e)
      {
        // No preferences (e.g. outside the IDE): use the default version.
        version = null;
      }
      CSSMetadata metadata = findMetadata(version);
      if (metadata == null)
        metadata = findMetadata(CSSLevelConstants.NS_CSS2RV1);
      _editingMetadata = metadata;
    }
    return _editingMetadata;
  }

  /**
   * Sets the CSS version being edited and tells the listeners.
   */
  public void setEditingMetadata(CSSMetadata metadata)
  {
    synchronized (this)
    {
      // The lock is released before firing, so listeners run without this object's lock.
      _editingMetadata = metadata;
    }
    // False keeps the value just set instead of reading the preferences again.
    fireChangeEvent(false);
  }

  public void addChangeListener(ChangeListener listener)
  {
    synchronized (_listeners)
    {
      _listeners.add(listener);
    }
  }

  public void removeChangeListener(ChangeListener listener)
  {
    synchronized (_listeners)
    {
      _listeners.remove(listener);
    }
  }

  /**
   * Tells the listeners that the options changed. The version being edited
   * is read from the preferences again.
   */
  public void fireChangeEvent()
  {
    fireChangeEvent(true);
  }

  private void fireChangeEvent(boolean reread)
  {
    if (reread)
    {
      synchronized (this)
      {
        // The next getEditingMetadata reads the version from the preferences.
        _editingMetadata = null;
      }
    }
    ChangeListener[] listeners;
    synchronized (_listeners)
    {
      // A copy, so listeners may add or remove listeners while being notified.
      listeners = _listeners.toArray(new ChangeListener[_listeners.size()]);
    }
    ChangeEvent event = new ChangeEvent(this);
    for (ChangeListener listener : listeners)
      listener.stateChanged(event);
  }

//--------------------------------------------------------------------------
// Private member data
//--------------------------------------------------------------------------

  private static final Map<String, CSSMetadata> s_Metadata = new LinkedHashMap<String, CSSMetadata>();
  private static boolean s_StandardRegistered;
  private static final Map<JComponent, String[]> s_Components =
    new LinkedHashMap<JComponent, String[]>();
  private static final CSSOptions s_Options = new CSSOptions();

  /**
   * Guarded by this object's lock. Null means not yet read.
   */
  private CSSMetadata _editingMetadata;
  private final List<ChangeListener> _listeners = new ArrayList<ChangeListener>();
}
