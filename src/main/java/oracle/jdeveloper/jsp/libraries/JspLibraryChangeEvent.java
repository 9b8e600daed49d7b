package oracle.jdeveloper.jsp.libraries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EventObject;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.bali.xml.share.PropertyChange;

/**
 * Tells that tag libraries were added, removed or changed, or that a batch
 * of such changes starts or ends.
 */
public class JspLibraryChangeEvent extends EventObject
{
  /** Libraries were added to the shared (IDE wide) list. */
  public static final int LIBRARIES_ADDED = 1;
  /** Libraries were removed from the shared list. */
  public static final int LIBRARIES_REMOVED = 2;
  /** Properties of one library changed. */
  public static final int LIBRARY_CHANGED = 3;
  /** Libraries were added to a project. */
  public static final int PROJECT_LIBRARIES_ADDED = 4;
  /** Libraries were removed from a project. */
  public static final int PROJECT_LIBRARIES_REMOVED = 5;
  /** A batch of changes starts. */
  public static final int BATCH_UPDATE_START = 1000;
  /** A batch of changes ended; the event carries the batched events. */
  public static final int BATCH_UPDATE_FINISH = 1001;

  /**
   * Libraries added or removed.
   *
   * @param eventType one of the added or removed types
   */
  public JspLibraryChangeEvent(Object source, JspLibrary[] libraries, int eventType)
  {
    super(source);
    _eventType = eventType;
    // Cloned so later changes to the caller's array do not reach the event; null becomes an empty
    // array.
    _libraries = libraries == null ? new JspLibrary[0] : libraries.clone();
  }

  /**
   * Properties of a library changed.
   *
   * @param changes the PropertyChange objects
   */
  public JspLibraryChangeEvent(Object source, JspLibrary library, Collection changes)
  {
    super(source);
    _eventType = LIBRARY_CHANGED;
    // A property change event is always about exactly one library.
    _libraries = new JspLibrary[] { library };
    if (changes != null)
    {
      for (Object o : changes)
      {
        // Every element must be a PropertyChange or a ClassCastException is thrown; a later change
        // for the same property replaces an earlier one.
        PropertyChange change = (PropertyChange) o;
        _propertyChanges.put(change.getPropertyName(), change);
      }
    }
  }

  /**
   * Only reached through the two factory methods, so batch events never carry libraries or
   * property changes.
   */
  private JspLibraryChangeEvent(Object source, int eventType, Collection<JspLibraryChangeEvent> batched)
  {
    super(source);
    _eventType = eventType;
    _libraries = new JspLibrary[0];
    if (batched != null)
      _batchedEvents.addAll(batched);
  }

  public static JspLibraryChangeEvent getStartBatchUpdateEvent(Object source)
  {
    return new JspLibraryChangeEvent(source, BATCH_UPDATE_START, null);
  }

  public static JspLibraryChangeEvent getFinishBatchUpdateEvent(Object source,
                                                                Collection<JspLibraryChangeEvent> batchedEvents)
  {
    return new JspLibraryChangeEvent(source, BATCH_UPDATE_FINISH, batchedEvents);
  }

  public int getEventType()
  {
    return _eventType;
  }

  /**
   * @return the libraries the event is about (the changed library alone for
   *         a property change; empty for batch events)
   */
  public JspLibrary[] getLibraries()
  {
    // A copy, so listeners cannot change the libraries other listeners see.
    return _libraries.clone();
  }

  /**
   * @return the first library the event is about, or null
   */
  public JspLibrary getLibrary()
  {
    return _libraries.length > 0 ? _libraries[0] : null;
  }

  /**
   * @return the property changes by property name
   */
  public Map<String, PropertyChange> getPropertyChanges()
  {
    // A read-only view of the live map, not a copy.
    return Collections.unmodifiableMap(_propertyChanges);
  }

  public PropertyChange getPropertyChange(String propertyName)
  {
    return _propertyChanges.get(propertyName);
  }

  /**
   * @return the events collected during a batch, for a batch finish event
   */
  public List<JspLibraryChangeEvent> getBatchedEvents()
  {
    return Collections.unmodifiableList(_batchedEvents);
  }

  /**
   * Marks the event as sent while a batch is still open.
   */
  public void setBatchUpdateInProgress()
  {
    // Set by the manager when it queues the event for a batch; nothing in this class clears it.
    _batchUpdateInProgress = true;
  }

  public boolean isBatchUpdateInProgress()
  {
    return _batchUpdateInProgress;
  }

  @Override
  public String toString()
  {
    return getClass().getSimpleName() + "[type=" + _eventType + ", libraries=" +
           java.util.Arrays.toString(_libraries) + ", changes=" + _propertyChanges.keySet() + "]";
  }

  private final int _eventType;
  private final JspLibrary[] _libraries;
  private final Map<String, PropertyChange> _propertyChanges = new LinkedHashMap<String, PropertyChange>();
  private final List<JspLibraryChangeEvent> _batchedEvents = new ArrayList<JspLibraryChangeEvent>();
  private boolean _batchUpdateInProgress;
}
