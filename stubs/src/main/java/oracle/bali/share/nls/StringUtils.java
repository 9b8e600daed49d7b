// Stand-in for the IDE's label helpers: a mnemonic is marked by '&' before its character, "&&"
// stands for '&'.
package oracle.bali.share.nls;

import java.awt.event.KeyEvent;

public class StringUtils
{
  public static String stripMnemonic(String s)
  {
    if (s == null)
      return null;
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (c == '&' && i + 1 < s.length())
      {
        i++;
        c = s.charAt(i);
      }
      sb.append(c);
    }
    return sb.toString();
  }

  /**
   * The key code of the character after the first single '&', or VK_UNDEFINED.
   */
  public static int getMnemonicKeyCode(String s)
  {
    if (s == null)
      return KeyEvent.VK_UNDEFINED;
    for (int i = 0; i + 1 < s.length(); i++)
    {
      if (s.charAt(i) == '&')
      {
        char c = s.charAt(i + 1);
        if (c != '&')
          return KeyEvent.getExtendedKeyCodeForChar(c);
        i++;
      }
    }
    return KeyEvent.VK_UNDEFINED;
  }
}
