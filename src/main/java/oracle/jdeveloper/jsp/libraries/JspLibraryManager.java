package oracle.jdeveloper.jsp.libraries;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.ide.net.URLFileSystem;

/**
 * The shared (IDE wide) list of tag libraries. Extensions register the
 * libraries they ship; the user may add and remove libraries of their own.
 * Listeners are told of every change with a JspLibraryChangeEvent whose
 * source is this manager.
 *
 * The class also keeps what is known about well-known libraries: a schema
 * and an annotations file for a library URI and version, and metadata files
 * used when indexing pages that use a library.
 */
public class JspLibraryManager
{
  protected JspLibraryManager()
  {
  }

  /**
   * Created lazily under the class lock, so only one instance is ever made.
   */
  public static synchronized JspLibraryManager getInstance()
  {
    if (_instance == null)
      _instance = new JspLibraryManager();
    return _instance;
  }

  /*================ the libraries ================*/

  /**
   * Registers a library shipped by an extension. A library equal to one
   * already registered is not added again.
   *
   * @return whether the library was added
   */
  public boolean addLibrary(JspLibrary library)
  {
    return addLibrary(library, false);
  }

  /**
   * Registers a library the user defined; such libraries can be edited and
   * removed.
   *
   * @return whether the library was added
   */
  public boolean addUserLibrary(JspLibrary library)
  {
    return addLibrary(library, true);
  }

  private boolean addLibrary(JspLibrary library, boolean user)
  {
    if (library == null)
      return false;
    // Check and add under one lock so two threads cannot both add equal libraries.
    synchronized (this)
    {
      // Uses JspLibrary.equals: the same URI and descriptor location count as registered, whatever
      // the name or version.
      if (_libraries.contains(library))
        return false;
      _libraries.add(library);
      if (user)
        _userLibraries.add(library);
    }
    // Listeners are called after the lock is released.
    fire(new JspLibraryChangeEvent(this, new JspLibrary[] { library },
                                   JspLibraryChangeEvent.LIBRARIES_ADDED));
    return true;
  }

  /**
   * Removes a library.
   *
   * @return whether it was registered
   */
  public boolean removeLibrary(JspLibrary library)
  {
    // A null library is skipped, so this answers false for it.
    return removeLibraries(new JspLibrary[] { library }).length > 0;
  }

  /**
   * Removes libraries.
   *
   * @return the libraries that were registered and are now removed
   */
  public JspLibrary[] removeLibraries(JspLibrary[] libraries)
  {
    List<JspLibrary> removed = new ArrayList<JspLibrary>();
    synchronized (this)
    {
      for (JspLibrary library : libraries)
      {
        // Each library is removed once: a repeat in the array finds nothing left to remove, since
        // the list holds no duplicates.
        if (library != null && _libraries.remove(library))
        {
          _userLibraries.remove(library);
          removed.add(library);
        }
      }
    }
    JspLibrary[] result = removed.toArray(new JspLibrary[removed.size()]);
    // No event is sent when nothing was removed.
    if (result.length > 0)
      fire(new JspLibraryChangeEvent(this, result, JspLibraryChangeEvent.LIBRARIES_REMOVED));
    return result;
  }

  /**
   * Sets a property of a registered library and tells the listeners.
   */
  public void setLibraryProperty(JspLibrary library, String propertyName, Object value)
  {
    // An equal value changes nothing and sends no event.
    Object old = library.getProperty(propertyName);
    if (old == null ? value == null : old.equals(value))
      return;
    // An unknown property name throws here, before any event is sent.
    library.setProperty(propertyName, value);
    List<oracle.bali.xml.share.PropertyChange> changes = new ArrayList<oracle.bali.xml.share.PropertyChange>();
    changes.add(new oracle.bali.xml.share.PropertyChange(propertyName, old, value));
    fire(new JspLibraryChangeEvent(this, library, changes));
  }

  /**
   * @return a copy of all registered libraries, in registration order
   */
  public synchronized Collection<JspLibrary> getAllLibraries()
  {
    return new ArrayList<JspLibrary>(_libraries);
  }

  /**
   * @return a copy of the libraries the user added
   */
  public synchronized Collection<JspLibrary> getUserLibraries()
  {
    return new ArrayList<JspLibrary>(_userLibraries);
  }

  /**
   * @return a copy of the libraries extensions registered
   */
  public synchronized Collection<JspLibrary> getExtensionLibraries()
  {
    List<JspLibrary> libs = new ArrayList<JspLibrary>(_libraries);
    // _userLibraries is always a subset of _libraries, so this leaves only extension libraries.
    libs.removeAll(_userLibraries);
    return libs;
  }

  public synchronized boolean containsLibrary(JspLibrary library)
  {
    return _libraries.contains(library);
  }

  /**
   * User libraries may be edited; libraries from extensions may not.
   */
  public synchronized boolean isEditable(JspLibrary library)
  {
    return _userLibraries.contains(library);
  }

  /**
   * @return the newest library with the given name, else the library with
   *         the given short label, or null
   */
  public synchronized JspLibrary getLibrary(String name)
  {
    JspLibrary newest = null;
    for (JspLibrary lib : _libraries)
    {
      // On equal versions the first registered library is kept.
      if (lib.getName().equals(name) &&
          (newest == null || JspLibraryUtils.compareVersions(lib.getVersion(), newest.getVersion()) > 0))
        newest = lib;
    }
    if (newest != null)
      return newest;
    // Falls back to the short label, e.g. "Core 1.2", when no name matched.
    for (JspLibrary lib : _libraries)
    {
      if (lib.getShortLabel().equals(name))
        return lib;
    }
    return null;
  }

  /**
   * @return every library with the given URI, newest version first
   */
  public synchronized List<JspLibrary> getLibrariesFromURI(String uri)
  {
    List<JspLibrary> libs = new ArrayList<JspLibrary>();
    for (JspLibrary lib : _libraries)
    {
      if (lib.getURI().equals(uri))
        libs.add(lib);
    }
    // Collections.sort is stable, so equal versions keep registration order; comparing b to a puts
    // the newest first.
    Collections.sort(libs, new java.util.Comparator<JspLibrary>()
      {
        public int compare(JspLibrary a, JspLibrary b)
        {
          return JspLibraryUtils.compareVersions(b.getVersion(), a.getVersion());
        }
      });
    return libs;
  }

  /**
   * @return the newest library with the given URI, or null
   */
  public JspLibrary getLibraryFromURI(String uri)
  {
    List<JspLibrary> libs = getLibrariesFromURI(uri);
    return libs.isEmpty() ? null : libs.get(0);
  }

  /**
   * @return the library with the given URI and version, or null
   */
  public JspLibrary getLibraryFromURI(String uri, String version)
  {
    for (JspLibrary lib : getLibrariesFromURI(uri))
    {
      // Exact text match; an unversioned library has the version "".
      if (lib.getVersion().equals(version))
        return lib;
    }
    return null;
  }

  /**
   * @return the libraries whose preferred prefix is the given one
   */
  public synchronized List<JspLibrary> getLibrariesFromPrefix(String prefix)
  {
    List<JspLibrary> libs = new ArrayList<JspLibrary>();
    for (JspLibrary lib : _libraries)
    {
      // A null prefix matches nothing.
      if (prefix != null && prefix.equals(lib.getPrefix()))
        libs.add(lib);
    }
    return libs;
  }

  public JspLibrary getFirstLibraryFromPrefix(String prefix)
  {
    List<JspLibrary> libs = getLibrariesFromPrefix(prefix);
    return libs.isEmpty() ? null : libs.get(0);
  }

  /**
   * @return the preferred prefix of the newest library with the URI, or null
   */
  public String getPrefixFromURI(String uri)
  {
    JspLibrary lib = getLibraryFromURI(uri);
    return lib == null ? null : lib.getPrefix();
  }

  /**
   * @param archiveURL an archive (jar file URL)
   * @return the libraries whose descriptor is inside the archive
   */
  public Collection<JspLibrary> getPackagedLibraries(URL archiveURL)
  {
    List<JspLibrary> libs = new ArrayList<JspLibrary>();
    if (archiveURL == null)
      return libs;
    // Iterates a copy so the manager's lock is not held while URLs are examined.
    for (JspLibrary lib : getAllLibraries())
    {
      URL libArchive = JspLibraryUtils.getTaglibJarFileURL(lib.getTaglibURL());
      if (libArchive != null && URLFileSystem.equals(libArchive, archiveURL))
        libs.add(lib);
    }
    return libs;
  }

  /*================ class path providers ================*/

  public void addJspLibraryURLClassesProvider(JspLibraryURLClassesProvider provider)
  {
    // Repeats are not added; registration order is kept.
    if (provider != null && !_classesProviders.contains(provider))
      _classesProviders.add(provider);
  }

  public void removeJspLibraryURLClassesProvider(JspLibraryURLClassesProvider provider)
  {
    _classesProviders.remove(provider);
  }

  public Collection<JspLibraryURLClassesProvider> getJspLibraryURLClassesProviders()
  {
    // A read-only view of the live list; being copy-on-write, iterating it never throws
    // ConcurrentModificationException.
    return Collections.unmodifiableList(_classesProviders);
  }

  /*================ listeners ================*/

  public void addJspLibraryListener(JspLibraryListener listener)
  {
    if (listener != null)
      _listeners.addIfAbsent(listener);
  }

  public void removeJspLibraryListener(JspLibraryListener listener)
  {
    _listeners.remove(listener);
  }

  /**
   * Starts a batch of changes; listeners are sent a start event when the
   * outermost batch begins.
   */
  public void startLibrariesUpdate()
  {
    boolean outermost;
    synchronized (this)
    {
      // Counts nesting: two starts then one finish leave the level at 1 and send nothing.
      outermost = (_updateLevel++ == 0);
    }
    if (outermost)
      fire(JspLibraryChangeEvent.getStartBatchUpdateEvent(this));
  }

  /**
   * Ends a batch of changes; when the outermost batch ends listeners are
   * sent a finish event carrying the events of the batch.
   */
  public void finishLibrariesUpdate()
  {
    Collection<JspLibraryChangeEvent> batched = null;
    synchronized (this)
    {
      // An unmatched finish is ignored instead of driving the level below zero.
      if (_updateLevel == 0)
        return;
      if (--_updateLevel == 0)
      {
        // Copied and cleared under the lock so events fired afterwards start a fresh batch.
        batched = new LinkedList<JspLibraryChangeEvent>(_batchedEvents);
        _batchedEvents.clear();
      }
    }
    if (batched != null)
      fire(JspLibraryChangeEvent.getFinishBatchUpdateEvent(this, batched));
  }

  protected void fire(JspLibraryChangeEvent event)
  {
    synchronized (this)
    {
      int type = event.getEventType();
      // Inside a batch ordinary events are both queued for the finish event and delivered at once,
      // marked as in progress.
      if (_updateLevel > 0 && type != JspLibraryChangeEvent.BATCH_UPDATE_START &&
          type != JspLibraryChangeEvent.BATCH_UPDATE_FINISH)
      {
        _batchedEvents.add(event);
        event.setBatchUpdateInProgress();
      }
    }
    // Listeners run outside the lock; the copy-on-write list lets them add or remove listeners
    // during delivery.
    for (Iterator<JspLibraryListener> it = _listeners.iterator(); it.hasNext(); )
    {
      try
      {
        it.next().changed(event);
      }
      catch (RuntimeException e)
      {
        // One failing listener does not stop delivery to the rest.
        e.printStackTrace();
      }
    }
  }

  /*================ well-known libraries ================*/

  /**
   * Registers the schema describing a well-known library.
   */
  public static void registerKnownLibrarySchema(String uri, String version, URL schema)
  {
    synchronized (_knownSchemas)
    {
      // The same URI and version replaces an earlier registration.
      _knownSchemas.put(key(uri, version), schema);
    }
  }

  /**
   * Registers the annotations (display metadata) of a well-known library.
   */
  public static void registerKnownLibraryAnnotations(String uri, String version, URL annotations)
  {
    synchronized (_knownAnnotations)
    {
      _knownAnnotations.put(key(uri, version), annotations);
    }
  }

  /**
   * Registers a metadata file used when indexing pages that use a library.
   */
  public static void registerLibraryIndexingMetadata(String uri, URL metadata)
  {
    // Null metadata is ignored, so no collection ever holds null.
    if (metadata == null)
      return;
    synchronized (_indexingMetadata)
    {
      Collection<URL> urls = _indexingMetadata.get(uri);
      if (urls == null)
      {
        urls = new LinkedHashSet<URL>();
        _indexingMetadata.put(uri, urls);
      }
      // The set drops repeats and keeps first registration order.
      urls.add(metadata);
    }
  }

  /**
   * @return the registered schema for the library's URI and version, or
   *         null
   */
  public static URL getKnownLibrarySchema(JspLibrary library)
  {
    if (library == null)
      return null;
    synchronized (_knownSchemas)
    {
      return _knownSchemas.get(key(library.getURI(), library.getVersion()));
    }
  }

  /**
   * @return the registered annotations for the library's URI and version,
   *         or null
   */
  public static URL getKnownLibraryAnnotations(JspLibrary library)
  {
    if (library == null)
      return null;
    synchronized (_knownAnnotations)
    {
      return _knownAnnotations.get(key(library.getURI(), library.getVersion()));
    }
  }

  /**
   * @return every registered indexing metadata file
   */
  public static Collection<URL> getIndexingMetadata()
  {
    Collection<URL> all = new LinkedHashSet<URL>();
    synchronized (_indexingMetadata)
    {
      for (Collection<URL> urls : _indexingMetadata.values())
        all.addAll(urls);
    }
    return all;
  }

  /**
   * @return the indexing metadata files registered for a library URI
   */
  public static Collection<URL> getIndexingMetadata(String uri)
  {
    synchronized (_indexingMetadata)
    {
      Collection<URL> urls = _indexingMetadata.get(uri);
      // A copy, or an empty list when nothing is registered for the URI.
      return urls == null ? Collections.<URL>emptyList() : new ArrayList<URL>(urls);
    }
  }

  private static String key(String uri, String version)
  {
    // Example: "u" and "1.0" give "u#1.0"; a null version keys the same as an empty one.
    return uri + "#" + (version == null ? "" : version);
  }

  private static JspLibraryManager _instance;

  private static final Map<String, URL> _knownSchemas = new LinkedHashMap<String, URL>();
  private static final Map<String, URL> _knownAnnotations = new LinkedHashMap<String, URL>();
  private static final Map<String, Collection<URL>> _indexingMetadata = new LinkedHashMap<String, Collection<URL>>();

  /**
   * Both lists are guarded by this; every user library is also in _libraries.
   */
  private final List<JspLibrary> _libraries = new ArrayList<JspLibrary>();
  private final List<JspLibrary> _userLibraries = new ArrayList<JspLibrary>();
  private final CopyOnWriteArrayList<JspLibraryListener> _listeners = new CopyOnWriteArrayList<JspLibraryListener>();
  private final CopyOnWriteArrayList<JspLibraryURLClassesProvider> _classesProviders =
    new CopyOnWriteArrayList<JspLibraryURLClassesProvider>();
  /**
   * Events fired during an open batch, guarded by this and handed over at the outermost finish.
   */
  private final List<JspLibraryChangeEvent> _batchedEvents = new ArrayList<JspLibraryChangeEvent>();
  private int _updateLevel;
}
