// Stand-in for the IDE's listener on faces-config changes.
package oracle.jdeveloper.faces.model;

import java.util.EventListener;

public interface FacesConfigListener extends EventListener
{
  void facesConfigChanged(FacesConfigEvent e);

  void facesConfigDestroyed(FacesConfigEvent e);
}
