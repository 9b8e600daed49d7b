/*
 * Checks the CSS reformat command on an in-memory text buffer: the helper fills a new buffer, runs
 * reformat, then returns the text the formatter built, which the test compares with the expected
 * layout.
 */
package oracle.jdevimpl.webapp.css.editor.format;

import static org.junit.Assert.assertEquals;

import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.buffer.TextBufferFactory;

import org.junit.Test;

/** The CSS editor's reformat command. */
public class CSSFormatterTest
{
  private static String format(String css)
  {
    TextBuffer buffer = TextBufferFactory.createArrayTextBuffer();
    buffer.insert(0, css.toCharArray());
    CSSFormatter formatter = new CSSFormatter(buffer);
    formatter.reformat();
    return formatter.getReformattedText();
  }

  @Test
  public void putsEachDeclarationOnItsLineAndKeepsComments()
  {
    String formatted = format("a{color:red;margin:0 1px}\n/* c */ p,b{x:y}");
    assertEquals("a {\n    color: red;\n    margin: 0 1px\n}\n/* c */\np, b {\n    x: y\n}\n", formatted);
    // Reformatting the result again must return it unchanged, so the layout is a fixed point of
    // the formatter.
    assertEquals(formatted, format(formatted));
  }
}
