// Stand-in for the IDE's ELMethodsExpressionBuilderPanel.
package oracle.jdeveloper.el.expressionbuilder;

public class ELMethodsExpressionBuilderPanel
{
}
