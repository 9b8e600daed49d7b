// Stand-in for the IDE's FacesConfigListener.
package oracle.jdeveloper.faces.model;

public interface FacesConfigListener
{
}
