// Stand-in for the IDE's VariableContext.
package oracle.ide.ceditor.template;

public class VariableContext
{
}
