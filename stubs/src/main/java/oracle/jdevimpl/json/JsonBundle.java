// Stand-in for the IDE's resource bundle JsonBundle: it answers with its key.
package oracle.jdevimpl.json;

public final class JsonBundle
{
  private JsonBundle()
  {
  }

  public static String get(String key)
  {
    return key;
  }
}
