// Stand-in for the IDE's ModelUtil.
package oracle.ide.util;

public class ModelUtil
{
}
