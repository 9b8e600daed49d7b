// Stand-in for the IDE's ELUtils.
package oracle.jdeveloper.el;

public class ELUtils
{
}
