// Stand-in for the IDE's general helpers.
package oracle.ide.util;

import java.awt.Frame;
import java.nio.charset.Charset;

import javax.swing.SwingUtilities;

import oracle.ide.Ide;

public class IdeUtil
{
  public static Frame getMainWindow()
  {
    return Ide.getMainWindow();
  }

  /** The Java name of the IDE's encoding (the JDK default). */
  public static String getIdeEncoding()
  {
    return Charset.defaultCharset().name();
  }

  /** The IANA name of the IDE's encoding (the JDK default). */
  public static String getIdeIanaEncoding()
  {
    return Charset.defaultCharset().name();
  }

  public static boolean isJavaIdentifier(String s)
  {
    if (s == null || s.length() == 0 || !Character.isJavaIdentifierStart(s.charAt(0)))
    {
      return false;
    }
    for (int i = 1; i < s.length(); i++)
    {
      if (!Character.isJavaIdentifierPart(s.charAt(i)))
      {
        return false;
      }
    }
    return true;
  }

  public static void invokeAfterRepaint(Runnable r)
  {
    SwingUtilities.invokeLater(r);
  }
}
