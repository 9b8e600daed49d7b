// Stand-in for the IDE's text language (the language of text content, e.g. script or style).
package oracle.bali.xml.metadata.textlanguage;

public class TextLanguage
{
  protected TextLanguage(String name)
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

  private final String _name;
}
