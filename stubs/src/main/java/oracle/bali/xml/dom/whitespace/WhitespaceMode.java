// Stand-in for the IDE's whitespace mode of element content (preserve, collapse, trim, ...).
package oracle.bali.xml.dom.whitespace;

public class WhitespaceMode
{
  public static final WhitespaceMode MODE_PRESERVE = new WhitespaceMode("preserve");
  public static final WhitespaceMode MODE_COLLAPSE = new WhitespaceMode("collapse");
  public static final WhitespaceMode MODE_TRIM = new WhitespaceMode("trim");

  private final String _name;

  protected WhitespaceMode(String name)
  {
    _name = name;
  }

  public String getName()
  {
    return _name;
  }

  public String toString()
  {
    return _name;
  }
}
