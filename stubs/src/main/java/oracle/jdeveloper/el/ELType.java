// Stand-in for the IDE's kind of EL expression: JSP (immediate, ${...}) or JSF (deferred, #{...}).
package oracle.jdeveloper.el;

public final class ELType
{
  public static final ELType JSP = new ELType("JSP");
  public static final ELType JSF = new ELType("JSF");

  private final String _name;

  private ELType(String name)
  {
    _name = name;
  }

  public String toString()
  {
    return _name;
  }
}
