// Stand-in for the IDE's code template variable processor, which computes a variable's value.
package oracle.ide.ceditor.template;

public abstract class AbstractVariableProcessor
{
  public abstract String complete(VariableContext context);
}
