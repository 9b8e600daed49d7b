// Stand-in for the IDE's ApplicationContent.
package oracle.jdeveloper.model;

public class ApplicationContent
{
}
