// Stand-in for the IDE's FacesConfigEvent.
package oracle.jdeveloper.faces.model;

public class FacesConfigEvent
{
}
