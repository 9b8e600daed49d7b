// Stand-in for the IDE's resource bundle CompArb: it answers with its key.
package oracle.jdeveloper.compiler;

public final class CompArb
{
  private CompArb()
  {
  }

  public static String getString(int key)
  {
    return String.valueOf(key);
  }
}
