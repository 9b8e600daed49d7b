/*
 * Keeps one shared manager through which a single BackingFileIDProvider factory is registered, and
 * from which one provider is built lazily on first request and then reused. Registration must come
 * before the first getBackingFileIDProvider call. Registering after that call, or registering a
 * second factory, throws IllegalStateException.
 */
package oracle.jdeveloper.webapp.faces.backingfile;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ide.util.MetaClass;

public final class BackingFileIDProviderManager {
  /**
   * Get the Backing File ID Provider Manager.
   *
   * @return The <code>BackingFileIDProviderManager</code>.
   */
  public static BackingFileIDProviderManager getBackingFileIDProviderManager() {
    return m_BackingFileIDProviderManager;
  }

  public void registerBackingFileIDProvider(
    final MetaClass<BackingFileIDProvider> backingFileIDProviderFactory) {
    // The first get sets m_Instantiated even when no factory was registered, so a registration
    // after that point fails instead of being silently ignored.
    if (m_Instantiated) {
      throw new IllegalStateException("Attempting to register after BackingFileIDProvider has been instantiated");
    }
    if (m_BackingFileIDProviderFactory != null) {
      throw new IllegalStateException("BackingFileIDProvider already registered");
    }
    m_BackingFileIDProviderFactory = backingFileIDProviderFactory;
  }

  public BackingFileIDProvider getBackingFileIDProvider() {
    if (!m_Instantiated) {
      // The flag is set before the attempt, so instantiation is tried at most once. If no factory
      // is set, or newInstance throws (which is logged), every later call returns null.
      m_Instantiated = true;
      try {
        if (m_BackingFileIDProviderFactory != null) {
          m_BackingFileIDProvider = (BackingFileIDProvider)m_BackingFileIDProviderFactory.newInstance();
        }
      } catch (Throwable th) {
        Logger.getLogger(BackingFileIDProviderManager.class.getName()).log(Level.SEVERE,
                                                                           "Unexpected error instantiating " +
                                                                           m_BackingFileIDProviderFactory.getClassName(),
                                                                           th);
      }
    }
    return m_BackingFileIDProvider;
  }

  private BackingFileIDProviderManager() {
  }

  private boolean m_Instantiated;
  private MetaClass<BackingFileIDProvider> m_BackingFileIDProviderFactory;
  private BackingFileIDProvider m_BackingFileIDProvider;

  private static final BackingFileIDProviderManager m_BackingFileIDProviderManager =
    new BackingFileIDProviderManager();
}
