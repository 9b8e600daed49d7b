// Stand-in for the IDE's resource bundle TagArb: it answers with its key.
package oracle.jdeveloper.resource;

public final class TagArb
{
  private TagArb()
  {
  }

  public static String getString(int key)
  {
    return String.valueOf(key);
  }

  public static String format(int key, Object... args)
  {
    // Unlike the IDE's bundle, which fills the key's message pattern, this only appends the
    // arguments: format(5, "a", 2) gives "5 a 2".
    StringBuilder sb = new StringBuilder(String.valueOf(key));
    for (Object arg : args)
    {
      sb.append(' ').append(arg);
    }
    return sb.toString();
  }
}
