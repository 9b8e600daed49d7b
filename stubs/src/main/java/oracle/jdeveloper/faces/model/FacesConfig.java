// Stand-in for the IDE's FacesConfig.
package oracle.jdeveloper.faces.model;

public interface FacesConfig
{
}
