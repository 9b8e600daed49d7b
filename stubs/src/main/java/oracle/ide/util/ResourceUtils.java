// Stand-in for the IDE's helpers setting label and button texts with '&' mnemonics.
package oracle.ide.util;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

public class ResourceUtils
{
  /** Sets the button text; an '&' marks the mnemonic character and is removed. */
  public static void resButton(AbstractButton button, String text)
  {
    int amp = text != null ? text.indexOf('&') : -1;
    if (amp >= 0 && amp + 1 < text.length())
    {
      button.setText(text.substring(0, amp) + text.substring(amp + 1));
      button.setMnemonic(Character.toUpperCase(text.charAt(amp + 1)));
      button.setDisplayedMnemonicIndex(amp);
    }
    else
    {
      button.setText(text);
    }
  }

  /** Sets the label text (with its '&' mnemonic) and the component it labels. */
  public static void resLabel(JLabel label, Component component, String text)
  {
    int amp = text != null ? text.indexOf('&') : -1;
    if (amp >= 0 && amp + 1 < text.length())
    {
      label.setText(text.substring(0, amp) + text.substring(amp + 1));
      label.setDisplayedMnemonic(Character.toUpperCase(text.charAt(amp + 1)));
      label.setDisplayedMnemonicIndex(amp);
    }
    else
    {
      label.setText(text);
    }
    label.setLabelFor(component);
  }
}
