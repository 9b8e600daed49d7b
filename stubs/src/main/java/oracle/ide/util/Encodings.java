// Stand-in for the IDE's character encoding helpers, on java.nio.charset.
package oracle.ide.util;

import java.nio.charset.Charset;

import javax.swing.JComboBox;

public class Encodings
{
  public static boolean isSupported(String encoding)
  {
    try
    {
      return encoding != null && Charset.isSupported(encoding);
    }
    catch (IllegalArgumentException e)
    {
      return false;
    }
  }

  public static String getDefaultEncoding()
  {
    return Charset.defaultCharset().name();
  }

  /** Fills the combo box with the JDK's charset names and selects the given one. */
  public static void initComboBox(JComboBox comboBox, boolean iana, String selected)
  {
    comboBox.removeAllItems();
    for (String name : Charset.availableCharsets().keySet())
    {
      comboBox.addItem(name);
    }
    if (selected != null)
    {
      comboBox.setSelectedItem(isSupported(selected) ? Charset.forName(selected).name() : selected);
    }
  }
}
