// Stand-in for the IDE's JDK.
package oracle.ide.util;

public class JDK
{
}
