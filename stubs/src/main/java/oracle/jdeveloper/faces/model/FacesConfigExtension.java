// Stand-in for the IDE's FacesConfigExtension.
package oracle.jdeveloper.faces.model;

public class FacesConfigExtension
{
}
