// Stand-in for the IDE's EL helpers.
package oracle.jdeveloper.el;

import java.util.List;

import oracle.ide.Context;

public final class ELUtils
{
  private ELUtils()
  {
  }

  /**
   * The property an expression (with or without its ${ } or #{ }) reads, as the registered
   * variable providers resolve it; null when none does.
   */
  public static Property getPropertyFromExpression(Context context, Object location, ELType type,
                                                   String expression)
  {
    if (expression == null)
    {
      return null;
    }
    String body = expression.trim();
    if ((body.startsWith("#{") || body.startsWith("${")) && body.endsWith("}"))
    {
      body = body.substring(2, body.length() - 1);
    }
    ELManager manager = ELManager.getELManager();
    List tokens = manager.tokenizeExpression(body);
    if (tokens.isEmpty())
    {
      return null;
    }
    return manager.getProperty(context, location, type, tokens, null);
  }
}
