// Stand-in for the IDE's audit severity.
package oracle.jdeveloper.audit.analyzer;

public final class Severity
{
  public static final Severity INCOMPLETE = new Severity("incomplete");
  public static final Severity WARNING = new Severity("warning");
  public static final Severity ERROR = new Severity("error");

  private final String _name;

  private Severity(String name)
  {
    _name = name;
  }

  @Override
  public String toString()
  {
    return _name;
  }
}
