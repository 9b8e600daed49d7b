// Stand-in for the IDE's view of the EL expression builder that its action providers work with:
// its context, location and EL type, and the selection of a provider's property.
package oracle.jdeveloper.el.expressionbuilder;

import java.util.List;

import oracle.ide.Context;
import oracle.jdeveloper.el.ELType;
import oracle.jdeveloper.el.VariableProvider;

public interface ELExpressionBuilderPanelActionProviderContext
{
  Context getContext();

  Object getLocation();

  ELType getELType();

  /** Reads the provider's variables again. */
  void refreshVariableProvider(VariableProvider provider);

  /** Selects the provider's property at the end of the path. */
  void selectPropertyExpression(VariableProvider provider, List expressionTokens);
}
