// Stand-in for the IDE's project settings change listener.
package oracle.ide.model;

import java.util.EventListener;

public interface ProjectChangeListener extends EventListener
{
  void projectPropertiesChanged(ProjectChangeEvent event);
}
