// Stand-in for the IDE's CSS text language.
package oracle.bali.xml.metadata.textlanguage;

public final class CSSTextLanguage extends TextLanguage
{
  private CSSTextLanguage()
  {
    super("css");
  }

  public static CSSTextLanguage getInstance()
  {
    return _INSTANCE;
  }

  private static final CSSTextLanguage _INSTANCE = new CSSTextLanguage();
}
