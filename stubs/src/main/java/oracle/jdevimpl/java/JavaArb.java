// Stand-in for the IDE's resource bundle JavaArb: it answers with its key.
package oracle.jdevimpl.java;

public final class JavaArb
{
  private JavaArb()
  {
  }

  public static String format(int key, Object... args)
  {
    StringBuilder sb = new StringBuilder(String.valueOf(key));
    for (Object arg : args)
    {
      sb.append(' ').append(arg);
    }
    return sb.toString();
  }
}
