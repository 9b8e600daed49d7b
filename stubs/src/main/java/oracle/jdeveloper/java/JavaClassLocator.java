// Stand-in for the IDE's JavaClassLocator.
package oracle.jdeveloper.java;

public class JavaClassLocator
{
}
