// Stand-in for the IDE's JavaScript text language.
package oracle.bali.xml.metadata.textlanguage;

/**
 * Singleton text language named javascript.
 */
public final class JavaScriptTextLanguage extends TextLanguage
{
  private JavaScriptTextLanguage()
  {
    super("javascript");
  }

  public static JavaScriptTextLanguage getInstance()
  {
    return _INSTANCE;
  }

  private static final JavaScriptTextLanguage _INSTANCE = new JavaScriptTextLanguage();
}
