// Stand-in for the IDE's ExtraInfoUtils.
package oracle.jdeveloper.faces.util;

public class ExtraInfoUtils
{
}
