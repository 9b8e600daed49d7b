// Stand-in for the IDE's CmJavaUtil.
package oracle.jdeveloper.cm.dt;

public class CmJavaUtil
{
}
