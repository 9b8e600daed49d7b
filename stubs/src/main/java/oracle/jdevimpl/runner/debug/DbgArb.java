// Stand-in for the IDE's resource bundle DbgArb: it answers with its key.
package oracle.jdevimpl.runner.debug;

public final class DbgArb
{
  private DbgArb()
  {
  }

  public static String getString(int key)
  {
    return String.valueOf(key);
  }
}
