// Stand-in for the old JDK-internal encoding alias table; it hands on to java.nio.charset.
package sun.io;

import java.nio.charset.Charset;

public class CharacterEncoding
{
  private CharacterEncoding()
  {
  }

  /** The Java charset name for an encoding name or alias, or null when the runtime does not know it. */
  public static String aliasName(String name)
  {
    if (name == null)
    {
      return null;
    }
    try
    {
      return Charset.isSupported(name) ? Charset.forName(name).name() : null;
    }
    catch (IllegalArgumentException e)
    {
      return null;
    }
  }
}
