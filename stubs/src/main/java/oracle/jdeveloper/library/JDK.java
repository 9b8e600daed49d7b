// Stand-in for the IDE's JDK.
package oracle.jdeveloper.library;

public class JDK
{
}
