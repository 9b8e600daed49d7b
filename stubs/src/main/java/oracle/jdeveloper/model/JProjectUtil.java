// Stand-in for the IDE's JProjectUtil.
package oracle.jdeveloper.model;

public class JProjectUtil
{
}
