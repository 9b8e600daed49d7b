// Stand-in for the IDE's EL resource bundle: answers each key with the key itself.
package oracle.jdeveloper.el;

import java.text.MessageFormat;

public final class ELArb
{
  private ELArb()
  {
  }

  public static String getString(int key)
  {
    return String.valueOf(key);
  }

  public static Integer getInteger(int key)
  {
    return Integer.valueOf(key);
  }

  public static String format(int key, Object[] arguments)
  {
    return MessageFormat.format(getString(key), arguments);
  }
}
