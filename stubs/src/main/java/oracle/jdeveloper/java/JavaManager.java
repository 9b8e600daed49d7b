// Stand-in for the IDE's JavaManager.
package oracle.jdeveloper.java;

public class JavaManager
{
}
