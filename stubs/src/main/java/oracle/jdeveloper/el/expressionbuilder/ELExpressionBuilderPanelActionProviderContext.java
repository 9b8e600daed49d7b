// Stand-in for the IDE's ELExpressionBuilderPanelActionProviderContext.
package oracle.jdeveloper.el.expressionbuilder;

public class ELExpressionBuilderPanelActionProviderContext
{
}
