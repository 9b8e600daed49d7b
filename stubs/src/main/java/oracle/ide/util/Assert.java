// Stand-in for the IDE's debug output helpers.
package oracle.ide.util;

public class Assert
{
  public static void println(String s)
  {
    System.err.println(s);
  }

  public static void printStackTrace(Throwable t)
  {
    t.printStackTrace();
  }
}
