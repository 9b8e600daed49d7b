// Stand-in for the IDE's deployment resource bundle: answers each key with the key itself.
package oracle.jdevimpl.deploy.res;

import java.text.MessageFormat;

public final class DtArb
{
  private DtArb()
  {
  }

  public static String getString(int key)
  {
    return String.valueOf(key);
  }

  public static String format(int key, Object argument)
  {
    return MessageFormat.format(getString(key), argument);
  }
}
