// Stand-in for the IDE's Transform.
package oracle.jdeveloper.audit.transform;

public class Transform
{
}
