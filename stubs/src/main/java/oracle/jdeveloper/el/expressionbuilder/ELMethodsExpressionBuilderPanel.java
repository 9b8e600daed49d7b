// Stand-in for the IDE's EL builder of a method binding: the expression builder for an expression
// that names a method of the given signature.
package oracle.jdeveloper.el.expressionbuilder;

import java.util.List;

import oracle.ide.Context;
import oracle.jdeveloper.el.ELType;
import oracle.jdeveloper.el.Method;

public class ELMethodsExpressionBuilderPanel extends ELExpressionBuilderPanel
{
  private final Method _method;

  public ELMethodsExpressionBuilderPanel(Context context, Object location, ELType type,
                                         Method method)
  {
    super(context, location, type, false, null);
    _method = method;
  }

  public static ELMethodsExpressionBuilderPanel createMethodsExpressionBuilderPanel(
    Context context, Object location, List<ELType> supportedELTypes, Method method)
  {
    ELType type = supportedELTypes == null || supportedELTypes.isEmpty()
      || supportedELTypes.contains(ELType.JSF) ? ELType.JSF : supportedELTypes.get(0);
    ELMethodsExpressionBuilderPanel panel =
      new ELMethodsExpressionBuilderPanel(context, location, type, method);
    panel.initialize();
    return panel;
  }

  /** The signature the named method must have. */
  public Method getMethod()
  {
    return _method;
  }

  public void setExpressionText(String text, boolean bodyOnly, boolean select)
  {
    setExpressionText(text, bodyOnly);
  }
}
