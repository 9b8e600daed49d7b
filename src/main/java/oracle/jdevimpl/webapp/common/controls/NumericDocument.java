package oracle.jdevimpl.webapp.common.controls;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * The document of a text field that takes only digits: any insertion holding another character
 * is refused whole.
 */
public class NumericDocument
  extends PlainDocument
{
  public void insertString(int offset, String text, AttributeSet attributes)
    throws BadLocationException
  {
    if (text == null)
      return;
    for (int i = 0; i < text.length(); i++)
    {
      // Character.isDigit also accepts digits of other scripts, not only '0' to '9'. A single
      // non-digit refuses the whole insertion, such as a paste.
      if (!Character.isDigit(text.charAt(i)))
        return;
    }
    super.insertString(offset, text, attributes);
  }
}
