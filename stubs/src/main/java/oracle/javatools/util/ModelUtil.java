// Stand-in for the IDE's ModelUtil.
package oracle.javatools.util;

public class ModelUtil
{
}
