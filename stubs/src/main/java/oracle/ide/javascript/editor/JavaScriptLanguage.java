// Stand-in for the IDE's JavaScript language description used by the JavaScript editor.
package oracle.ide.javascript.editor;

public class JavaScriptLanguage
{
  public static final JavaScriptLanguage JS_LANGUAGE = new JavaScriptLanguage("js");

  private final String _name;

  public JavaScriptLanguage(String name)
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
