/*
 * Watches the JVM's perm gen and heap pools through collection usage thresholds and shows an
 * information dialog when either gets close to its maximum. initialize finds the perm gen pool by
 * name, registers a listener on the platform MemoryMXBean, sets the perm gen threshold to its
 * maximum minus 15 MB and arms the heap pools. The listener runs off the event thread and hands
 * each message to WarningRunnable through invokeLater. After a warning the thresholds of those
 * pools are set to zero, which turns off further threshold checks for them.
 */
package oracle.jdevimpl.webapp.util;

import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;
import java.lang.management.MemoryNotificationInfo;
import java.lang.management.MemoryPoolMXBean;
import java.lang.management.MemoryType;
import java.lang.management.MemoryUsage;
import java.util.logging.Logger;

import javax.management.Notification;
import javax.management.NotificationEmitter;
import javax.management.NotificationListener;
import javax.management.openmbean.CompositeData;
import javax.swing.SwingUtilities;

import oracle.ide.Addin;
import oracle.ide.Ide;
import oracle.javatools.dialogs.MessageDialog;

/**
 * Detects low memory situations and shows a popup message showing how much memory is being used.
 */
public final class LowMemoryDetector
  implements Addin {
  
  @Override
  public void initialize() {
    // Check the perm gen usage
    m_PermGenMemoryPoolMXBean = getPermGenMemoryPoolMXBean();

    // When no pool has either name, nothing is registered, and neither perm gen nor heap warnings
    // are ever shown.
    if (m_PermGenMemoryPoolMXBean == null) {
      Logger.getLogger(LowMemoryDetector.class.getName())
          .info("Low Memory Detector Disabled : "
              + "PermGenMemoryPoolMXBean could not be found.");
    }
    else {
      // Add notification listener to handle the low memory notification
      NotificationEmitter notificationEmitter = (NotificationEmitter)ManagementFactory
          .getMemoryMXBean();
      // This single listener receives threshold notifications for every pool, which is why
      // handleNotification branches on the pool name.
      notificationEmitter.addNotificationListener(
          new NotificationListenerImpl(), null, null);

      // Check the Perm Gen usage
      m_PermGenMemoryPoolMXBean.setCollectionUsageThreshold(m_PermGenMemoryPoolMXBean
          .getUsage().getMax()
          - PERM_GEN_WARN_ON_MAX_DELTA);

      // Check the Heap usage
      setHeapMemoryPoolMXBeanUsageThreshold(true);
    }
  }

  // Warns once per pool when a collection usage threshold is exceeded.
  private final class NotificationListenerImpl
    implements NotificationListener {
    
    @Override
    public void handleNotification(
      final Notification notification,
      Object handback) {
      if (notification.getType().equals(
          MemoryNotificationInfo.MEMORY_COLLECTION_THRESHOLD_EXCEEDED) == true) {
        MemoryNotificationInfo memoryNotificationInfo = MemoryNotificationInfo
            .from((CompositeData)notification.getUserData());
        
        if (memoryNotificationInfo.getPoolName().equals(
            m_PermGenMemoryPoolMXBean.getName())) {
          // Setting zero stops further perm gen notifications, so this warning appears once.
          m_PermGenMemoryPoolMXBean.setCollectionUsageThreshold(0);
          MemoryUsage memoryUsage = m_PermGenMemoryPoolMXBean.getUsage();
          SwingUtilities.invokeLater(new WarningRunnable(
              LowMemoryDetectorArb.format(LowMemoryDetectorArb.LOW_PERM_MEMORY_MESSAGE, 
                                          new Object[] {
                                            Long.valueOf(memoryUsage.getUsed() / K), 
                                            Long.valueOf(memoryUsage.getMax() / K)})));
          
        }
        else {
          MemoryMXBean memoryMXBean = ManagementFactory.getMemoryMXBean();
          MemoryUsage memoryUsage = memoryMXBean.getHeapMemoryUsage();

          // Checks total heap usage rather than the notifying pool: with a 512 MB max and 490 MB
          // used, 22 MB is left, which is within the 30 MB margin, so the message shows 490 of
          // 512. With more room left the thresholds stay armed and the next notification checks
          // again.
          if ((memoryUsage.getMax() - memoryUsage.getUsed()) <= 
              HEAP_MEM_WARN_ON_MAX_DELTA) {
            
              // Disable Heap Memory Pool notification
              setHeapMemoryPoolMXBeanUsageThreshold(false);
    
              SwingUtilities.invokeLater(
                  new WarningRunnable(
                      LowMemoryDetectorArb.format(LowMemoryDetectorArb.LOW_MEMORY_MESSAGE, 
                                                  new Object[] { 
                                                    Long.valueOf(memoryUsage.getUsed() / K), 
                                                    Long.valueOf(memoryUsage.getMax() / K) }))
              );
            }

          }
        }
    }
  }

  // Shows the low memory warning dialog on the event thread.
  private static final class WarningRunnable
    implements Runnable {
    private final String m_LowMemoryMessage;

    public WarningRunnable(String lowMemowryMessage) {
      m_LowMemoryMessage = lowMemowryMessage;
    }

    /**
     * Runs on the event thread through invokeLater; the title comes from LowMemoryDetectorArb.
     */
    public void run() {
      MessageDialog.information(Ide.getMainWindow(), m_LowMemoryMessage,
          LowMemoryDetectorArb.getString(LowMemoryDetectorArb.LOW_MEMORY_TITLE), null);
    }
  }

  /**
   * Bytes per megabyte (1,048,576); byte counts are divided by it to give the whole megabytes the
   * messages print, e.g. 536,870,912 becomes 512.
   */
  private static final long K = 1024 * 1024;
  private static final long PERM_GEN_WARN_ON_MAX_DELTA = 15 * K;
  private static final long HEAP_MEM_WARN_ON_MAX_DELTA = 30 * K;

  private static final boolean DEBUG = false;

  private MemoryPoolMXBean m_PermGenMemoryPoolMXBean;
  
  private static MemoryPoolMXBean getPermGenMemoryPoolMXBean() {
    for (MemoryPoolMXBean memoryPoolMXBean : ManagementFactory
        .getMemoryPoolMXBeans()) {
      String poolName = memoryPoolMXBean.getName();
      if (poolName.equals("Perm Gen")
          || poolName.equals("PS Perm Gen")) {
        return memoryPoolMXBean;
      }
    }

    return null;
  }
  
  /**
   * With enable false, every heap pool that supports collection thresholds gets 0. With enable
   * true, such a pool gets its max minus 15 MB, e.g. 85 MB for a 100 MB pool. Pools whose max is
   * 30 MB or less, including an undefined max of -1, are skipped and keep their threshold.
   */
  private static void setHeapMemoryPoolMXBeanUsageThreshold(boolean enable) {
    for (MemoryPoolMXBean memoryPoolMXBean : ManagementFactory
        .getMemoryPoolMXBeans()) {
      if ((memoryPoolMXBean.getType() == MemoryType.HEAP)
          && memoryPoolMXBean.isCollectionUsageThresholdSupported() == true) {
        long usageThreshhold = 0;

        if (enable == false) {
          usageThreshhold = 0;
        }
        else {
          long maximumUsage = memoryPoolMXBean.getUsage().getMax();

          if (maximumUsage > HEAP_MEM_WARN_ON_MAX_DELTA) {
            usageThreshhold = maximumUsage - PERM_GEN_WARN_ON_MAX_DELTA;
          }
          else {
            continue;
          }
        }

        memoryPoolMXBean.setCollectionUsageThreshold(usageThreshhold);
      }
    }
  }
  
}
