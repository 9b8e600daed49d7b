// Stand-in for the IDE's ELExpressionInfo.
package oracle.jdeveloper.el;

public class ELExpressionInfo
{
}
