// Stand-in for the IDE's JDevFacesConfig.
package oracle.jdeveloper.faces.model;

public class JDevFacesConfig
{
}
