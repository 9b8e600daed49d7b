// Stand-in for the IDE's source of extra actions of the EL expression builder (e.g. creating a
// missing bean); none by default.
package oracle.jdeveloper.el.expressionbuilder;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;

import oracle.jdeveloper.el.VariableProvider;

public abstract class ELExpressionBuilderPanelActionProvider
{
  protected ELExpressionBuilderPanelActionProvider()
  {
  }

  /** Actions offered on a variable provider's node. */
  public Collection<Action> getActions(VariableProvider variableProvider,
                                       ELExpressionBuilderPanelActionProviderContext context)
  {
    return Collections.emptyList();
  }

  /** Actions offered on the property path of an expression. */
  public Collection<Action> getActions(List<String> expressionTokens,
                                       ELExpressionBuilderPanelActionProviderContext context)
  {
    return Collections.emptyList();
  }
}
