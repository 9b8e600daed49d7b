// Stand-in for the IDE's SourceUtils.
package oracle.jdeveloper.java.util;

public class SourceUtils
{
}
