// Stand-in for the IDE's JavaScript resource bundle; it answers with the key.
package oracle.ide.javascript;

public class JavaScriptBundle
{
  public static String get(String key)
  {
    return key;
  }
}
