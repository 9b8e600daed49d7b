// Stand-in for the IDE's base model of a gallery builder: the context it was started in.
package oracle.jdeveloper.builder;

import java.util.ArrayList;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.model.Project;

public class AbstractBuilderModel
{
  private final Context _builderContext;
  private final List<String> _errors = new ArrayList<String>();

  public AbstractBuilderModel(Context context)
  {
    _builderContext = context;
  }

  public Project getProject()
  {
    return _builderContext != null ? _builderContext.getProject() : null;
  }

  protected void reportError(String message)
  {
    _errors.add(message);
  }

  /** The errors reported while building. */
  public List<String> getErrors()
  {
    return _errors;
  }

  /** Makes what the builder was asked for; true when it was made. */
  public boolean commitWizardState()
  {
    return false;
  }
}
