// Stand-in for the IDE's JavaProject.
package oracle.jdeveloper.model;

public class JavaProject
{
}
