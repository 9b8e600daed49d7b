// Stand-in for the IDE's ELExpressionBuilderPanelActionProvider.
package oracle.jdeveloper.el.expressionbuilder;

public class ELExpressionBuilderPanelActionProvider
{
}
