// Stand-in for the IDE's ResourceBundle.
package oracle.jdeveloper.faces.model.application;

public class ResourceBundle
{
}
