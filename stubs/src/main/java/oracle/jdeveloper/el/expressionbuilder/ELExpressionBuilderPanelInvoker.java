// Stand-in for the IDE's ELExpressionBuilderPanelInvoker.
package oracle.jdeveloper.el.expressionbuilder;

public class ELExpressionBuilderPanelInvoker
{
}
