package oracle.jdevimpl.webapp.jsp.libraries.metadata;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.ide.util.TriStateBoolean;
import oracle.jdeveloper.jsp.libraries.JspLibrary;

/**
 * Keeps, for each tag library, what was found out about it as a faces
 * library: whether it is one, and per tag the values of faces properties
 * (component type, renderer type, kinds of component). A library's entry
 * goes when the library is no longer used.
 */
public final class FacesJspTagMapperCacheUtil
{
  private FacesJspTagMapperCacheUtil()
  {
  }

  /**
   * @return whether the library was found to be a faces library, or UNDEF
   *         when it was not looked at yet
   */
  public static TriStateBoolean isFacesTagLib(JspLibrary library)
  {
    synchronized (_caches)
    {
      LibraryCache cache = _caches.get(library);
      // UNDEF means the library has never been marked either way.
      return (cache == null || cache.isFaces == null) ? TriStateBoolean.UNDEF
                                                     : TriStateBoolean.getState(cache.isFaces.booleanValue());
    }
  }

  public static void setFacesTagLib(JspLibrary library, boolean isFaces)
  {
    synchronized (_caches)
    {
      // Marking a library creates its entry if there is none.
      cache(library).isFaces = Boolean.valueOf(isFaces);
    }
  }

  /**
   * @return the kept value of the tag's property, or null when none is kept
   */
  public static String getTagProperty(JspLibrary library, String tagName, String propertyName)
  {
    synchronized (_caches)
    {
      LibraryCache cache = _caches.get(library);
      if (cache == null)
        return null;
      // Tag names are matched exactly.
      Map<String, String> props = cache.tags.get(tagName);
      return props == null ? null : props.get(propertyName);
    }
  }

  public static void setTagProperty(JspLibrary library, String tagName, String propertyName, String value)
  {
    synchronized (_caches)
    {
      Map<String, Map<String, String>> tags = cache(library).tags;
      Map<String, String> props = tags.get(tagName);
      if (props == null)
      {
        props = new HashMap<String, String>();
        tags.put(tagName, props);
      }
      // A null value is stored as such, and getTagProperty cannot tell it from a property that was
      // never set.
      props.put(propertyName, value);
    }
  }

  /**
   * Forgets what was kept for the library.
   */
  public static void clear(JspLibrary library)
  {
    synchronized (_caches)
    {
      _caches.remove(library);
    }
  }

  /**
   * Callers must hold the lock on _caches.
   */
  private static LibraryCache cache(JspLibrary library)
  {
    LibraryCache cache = _caches.get(library);
    if (cache == null)
    {
      cache = new LibraryCache();
      _caches.put(library, cache);
    }
    return cache;
  }

  private static final class LibraryCache
  {
    Boolean isFaces;
    final Map<String, Map<String, String>> tags = new HashMap<String, Map<String, String>>();
  }

  /**
   * A weak map keyed by equals and hashCode. LibraryCache holds no reference to its library, so an
   * entry goes once its library is otherwise unreachable.
   */
  private static final Map<JspLibrary, LibraryCache> _caches = new WeakHashMap<JspLibrary, LibraryCache>();
}
