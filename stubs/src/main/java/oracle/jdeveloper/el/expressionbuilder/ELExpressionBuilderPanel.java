// Stand-in for the IDE's ELExpressionBuilderPanel.
package oracle.jdeveloper.el.expressionbuilder;

public class ELExpressionBuilderPanel
{
}
