// Stand-in for the IDE's faces-config change event.
package oracle.jdeveloper.faces.model;

import java.util.EventObject;

public class FacesConfigEvent extends EventObject
{
  public FacesConfigEvent(FacesConfig facesConfig)
  {
    super(facesConfig);
  }

  public FacesConfig getFacesConfig()
  {
    return (FacesConfig) getSource();
  }
}
