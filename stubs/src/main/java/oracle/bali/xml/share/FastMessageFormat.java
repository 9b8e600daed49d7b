// Stand-in for the IDE's message formatting ({0}, {1}, ... replaced by the arguments).
package oracle.bali.xml.share;

import java.text.MessageFormat;

public class FastMessageFormat
{
  private FastMessageFormat()
  {
  }

  public static String formatMessage(String pattern, String argument)
  {
    return formatMessage(pattern, new Object[] { argument });
  }

  public static String formatMessage(String pattern, Object[] arguments)
  {
    if (pattern == null)
      return null;
    return MessageFormat.format(pattern.replace("'", "''"), arguments);
  }
}
