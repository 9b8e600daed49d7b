package oracle.jdevimpl.webapp.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.Timer;

/**
 * Debug aid that counts instances per type through weak references and prints a report every 5
 * seconds while any actively tracked type exists.
 */
public final class DebuggingInstanceCounter {
  static private final class InstanceTrackingElement {
    public InstanceTrackingElement(boolean isCollectable) {
      m_ActivelyTrack = isCollectable;
    }

    public int m_InstanceCount;
    public final boolean m_ActivelyTrack;
    public final WeakHashMap<Object, Boolean> m_Instances =
        new WeakHashMap<Object, Boolean>();
  }

  /**
   * Given an object, this method will track its reference, as a WeakReference
   * in a way that will support instance specific counting while an object is
   * alive, and removal from counting once the object has been collected.
   * 
   * @param instance The instance being tracked
   */
  static public void trackInstance(Object instance) {
    // Throws NullPointerException for a null instance, as do the other overloads that call
    // getClass.
    trackInstance(instance, instance.getClass());
  }

  /**
   * Given an object, this method will track its reference, as a WeakReference
   * in a way that will support instance specific counting while an object is
   * alive, and removal from counting once the object has been collected.
   * 
   * @param instance The instance being tracked
   * @param activelyTrack Setting this to false will mean the object is excluded
   *          from the trace report.
   */
  static public void trackInstance(Object instance, boolean activelyTrack) {
    trackInstance(instance, instance.getClass(), activelyTrack);
  }

  /**
   * Same as trackInstance(Object) but allows for this class to be tagged, but
   * the instance counted for a different type.
   * 
   * @param instance The instance being tracked
   * @param type The type being counted (e.g. subtype)
   */
  static public void trackInstance(Object instance, Class type) {
    trackInstance(instance, type, true);
  }

  /**
   * Same as trackInstance(Object) but allows for this class to be tagged, but
   * the instance counted for a different type.
   * 
   * @param instance The instance being tracked
   * @param type The type being counted (e.g. subtype)
   * @param activelyTrack Setting this to false will mean the object is excluded
   *          from the trace report.
   */
  static public void trackInstance(Object instance, Class type,
      boolean activelyTrack) {
    // The first call for a type fixes its activelyTrack flag; later calls with a different flag do
    // not change it.
    synchronized (m_TypeToInstanceCounts) {
      InstanceTrackingElement instanceTrackingElement =
          m_TypeToInstanceCounts.get(type);
      if (instanceTrackingElement == null) {
        instanceTrackingElement = new InstanceTrackingElement(activelyTrack);
        m_TypeToInstanceCounts.put(type, instanceTrackingElement);
      }
      // m_InstanceCount counts every registration, including repeats of the same instance, while
      // m_Instances holds each live object once; after collection the two differ, which the report
      // shows as allocated versus still not collected.
      instanceTrackingElement.m_InstanceCount++;
      instanceTrackingElement.m_Instances.put(instance, Boolean.TRUE);
    }

    // The timer is started only for actively tracked calls and is never stopped here.
    if ((activelyTrack) && (m_Timer.isRunning() == false)) {
      m_Timer.start();
    }
  }

  /**
   * Stop tracking the given object. This will remove the object from
   * consideration.
   * 
   * @param instance See above
   */
  static public void ignoreInstance(Object instance) {
    ignoreInstance(instance, instance.getClass());
  }

  /**
   * Stop tracking an object that is associated to a specific Class (type).
   * 
   * @param instance See above
   * @param type Ensure that the object is tracked by this type.
   */
  static public void ignoreInstance(Object instance, Class type) {
    synchronized (m_TypeToInstanceCounts) {
      InstanceTrackingElement instanceTrackingElement =
          m_TypeToInstanceCounts.get(type);

      if (instanceTrackingElement != null) {
        // Only an instance that is still in the map decrements the count, so ignoring twice, or
        // after collection, leaves the count unchanged.
        if (Boolean.TRUE.equals(instanceTrackingElement.m_Instances.remove(instance))) {
          instanceTrackingElement.m_InstanceCount--;
        }
      }
    }
  }

  /**
   * For the given object type, this method provides access to the number of
   * currently collectable instances. This does not include items which have
   * been flagged for removal by the JVM, yet this API will be more precise than
   * the trace reports which run at 5 second intervals.
   * 
   * @param type The type
   * @return The number of instances identified for that object
   */
  static public int getInstanceCount(Class type) {
    InstanceTrackingElement instanceTrackingElement = null;

    synchronized (m_TypeToInstanceCounts) {
      instanceTrackingElement = m_TypeToInstanceCounts.get(type);
    }

    // The size is read outside the lock, and WeakHashMap is not thread safe, so this value is
    // approximate under concurrent tracking.
    return (instanceTrackingElement != null) ? instanceTrackingElement.m_Instances
        .size()
        : 0;
  }

  // Static utility; not instantiable.
  private DebuggingInstanceCounter() {
    super();
  }

  /**
   * Keys are weak, so a type whose class is unloaded drops out of the report.
   */
  private static final WeakHashMap<Class, InstanceTrackingElement> m_TypeToInstanceCounts =
      new WeakHashMap<Class, InstanceTrackingElement>();
  private static final int TIMER_DELAY = 5000; // Set to 5 seconds

  // Prints a report of the actively tracked types on each timer tick.
  private static ActionListener m_ActionListener = new ActionListener() {
    // Runs on the event thread and prints to standard output; types tracked with activelyTrack
    // false are skipped.
    public void actionPerformed(ActionEvent event) {
      System.out.println("**** DebuggingInstanceCounter Report ****");
      synchronized (m_TypeToInstanceCounts) {
        for (Map.Entry<Class, InstanceTrackingElement> entry : m_TypeToInstanceCounts
            .entrySet()) {
          InstanceTrackingElement instanceTrackingElement = entry.getValue();

          if (instanceTrackingElement.m_ActivelyTrack == true) {
            System.out.println("    " + entry.getKey()
                + " allocated " + instanceTrackingElement.m_InstanceCount + ", "
                + instanceTrackingElement.m_Instances.size()
                + " still not collected");
          }
        }
      }
    }
  };
  
  private static final Timer m_Timer = new Timer(TIMER_DELAY, m_ActionListener);

  static {
    m_Timer.setRepeats(true);
  }
}
