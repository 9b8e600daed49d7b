// Stand-in for the IDE's resource bundle TechArb: it answers with its key.
package oracle.jdeveloper.resource;

public final class TechArb
{
  private TechArb()
  {
  }

  public static String getString(int key)
  {
    return String.valueOf(key);
  }
}
