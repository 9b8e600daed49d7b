package oracle.jdeveloper.jsp.libraries;

import java.util.EventListener;

/**
 * Told when tag libraries are added, removed or changed.
 */
public interface JspLibraryListener extends EventListener
{
  /**
   * Called outside the manager's lock; a RuntimeException thrown here is printed and delivery goes
   * on to the other listeners.
   */
  void changed(JspLibraryChangeEvent event);
}
