// Stand-in for the IDE's holder of the Java coding style options.
package oracle.jdeveloper.style;

public class CodingStyleManager
{
  private static final CodingStyleManager INSTANCE = new CodingStyleManager();

  private final CodingStyleOptions _options = new CodingStyleOptions();

  private CodingStyleManager()
  {
  }

  public static CodingStyleManager getCodingStyleManager()
  {
    return INSTANCE;
  }

  public CodingStyleOptions getCodingStyleOptions()
  {
    return _options;
  }
}
