// Stand-in for the IDE's code template variable context.
package oracle.ide.ceditor.template;

// The variable's parameter and where the template is being inserted.
public class VariableContext
{
  private final InsertionContext _insertionContext;
  private final String _parameter;

  public VariableContext(InsertionContext insertionContext, String parameter)
  {
    _insertionContext = insertionContext;
    _parameter = parameter;
  }

  public InsertionContext getInsertionContext()
  {
    return _insertionContext;
  }

  // The parameter the template gives the variable, or null.
  public String getParameter()
  {
    return _parameter;
  }
}
