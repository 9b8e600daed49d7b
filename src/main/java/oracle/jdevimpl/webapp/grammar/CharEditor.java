package oracle.jdevimpl.webapp.grammar;

import java.beans.PropertyEditorSupport;

/**
 * The property editor of attributes of a Java character type: the value is one character, given
 * as itself or as an escape ("\n", "\t", "\\", "\'", a backslash, u and four hex digits); an empty text clears the value,
 * and an EL expression is kept as written.
 */
public class CharEditor
  extends PropertyEditorSupport
{
  public String getAsText()
  {
    Object value = getValue();
    // No value shows as empty text, which setAsText turns back into null.
    if (value == null)
      return "";
    String text = value.toString();
    // A single character is escaped so that setAsText reads it back, e.g. a newline shows as "\n".
    if (text.length() == 1)
      return _escape(text.charAt(0));
    // Longer values, such as kept EL expressions, show as stored.
    return text;
  }

  public void setAsText(String text)
    throws IllegalArgumentException
  {
    if (text == null || text.length() == 0)
    {
      setValue(null);
      return;
    }
    // Only the opening is checked; the rest of the expression is not parsed.
    if (text.startsWith("${") || text.startsWith("#{"))
    {
      setValue(text);
      return;
    }
    // Stored as a one-character String, not a Character.
    setValue(String.valueOf(parseChar(text)));
  }

  /**
   * The character a text names: itself when one character long, else an escape.
   */
  public static char parseChar(String text)
    throws IllegalArgumentException
  {
    // Any single character stands for itself, a lone backslash included, so a backslash value,
    // which _escape leaves as is, reads back the same.
    if (text.length() == 1)
      return text.charAt(0);
    if (text.charAt(0) == '\\')
    {
      if (text.length() == 2)
      {
        switch (text.charAt(1))
        {
          case 'n': return '\n';
          case 't': return '\t';
          case 'r': return '\r';
          case 'b': return '\b';
          case 'f': return '\f';
          case '0': return '\0';
          case '\\': return '\\';
          case '\'': return '\'';
          case '"': return '"';
          default: break;
        }
      }
      else if (text.length() == 6 && (text.charAt(1) == 'u' || text.charAt(1) == 'U'))
      {
        try
        {
          // Four hex digits always fit a char, e.g. the digits "0041" give 'A'.
          return (char)Integer.parseInt(text.substring(2), 16);
        }
        catch (NumberFormatException e)
        {
          // not an escape: falls through
        }
      }
    }
    throw new IllegalArgumentException("Not a single character: " + text);
  }

  private static String _escape(char c)
  {
    switch (c)
    {
      case '\n': return "\\n";
      case '\t': return "\\t";
      case '\r': return "\\r";
      case '\b': return "\\b";
      case '\f': return "\\f";
      case '\0': return "\\0";
      default:
        // Other control characters show in the backslash-u form that parseChar reads back, e.g.
        // code 1 as a backslash, u and "0001".
        if (Character.isISOControl(c))
          return String.format("\\u%04x", (int)c);
        return String.valueOf(c);
    }
  }
}
