// Stand-in for the IDE's ELOperandExpressionBuilderPicker.
package oracle.jdeveloper.el.expressionbuilder;

public class ELOperandExpressionBuilderPicker
{
}
