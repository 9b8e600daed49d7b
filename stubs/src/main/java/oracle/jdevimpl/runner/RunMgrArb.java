// Stand-in for the IDE's resource bundle RunMgrArb: it answers with its key.
package oracle.jdevimpl.runner;

public final class RunMgrArb
{
  private RunMgrArb()
  {
  }

  public static String getString(int key)
  {
    return String.valueOf(key);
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
