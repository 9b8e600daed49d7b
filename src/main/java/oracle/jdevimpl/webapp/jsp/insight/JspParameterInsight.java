package oracle.jdevimpl.webapp.jsp.insight;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.event.CaretEvent;

import oracle.ide.Context;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.insight.AbstractInsight;

/**
 * Parameter insight for JSP pages: while the caret is inside a start tag (or a directive), it
 * finds the tag and the values of its attributes (its parameters) and shows them as the editor's
 * tool tip, e.g. "jsp:include page="a.jsp" flush="true"". Outside a tag there is nothing to show.
 */
public class JspParameterInsight extends AbstractInsight
{
  /**
   * A name, "=", then a value double quoted (group 3), single quoted (group 4) or bare up to a
   * blank or ">" (group 5).
   */
  private static final Pattern ATTRIBUTE =
    Pattern.compile("([A-Za-z_:][\\w:.\\-]*)\\s*=\\s*(\"([^\"]*)\"|'([^']*)'|([^\\s>]+))");

  private final Context _context;
  private String _tagName;
  private final Map<String, String> _parameters = new LinkedHashMap<String, String>();

  public JspParameterInsight(Context context)
  {
    _context = context;
  }

  public Context getContext()
  {
    return _context;
  }

  @Override
  public boolean isInsightTriggerChar(char c)
  {
    // A blank starts a new attribute and a quote opens a value.
    return c == ' ' || c == '"' || c == '\'';
  }

  @Override
  public void caretUpdate(CaretEvent e)
  {
    BasicEditorPane editor = getEditorPane();
    if (editor == null)
      return;
    update(editor.getText(), e.getDot());
    // Outside a tag the text is null, which clears the tool tip.
    editor.setToolTipText(getParameterText());
  }

  /**
   * Finds the tag around the offset of the text and its attribute values.
   */
  public void update(String text, int offset)
  {
    _tagName = null;
    _parameters.clear();
    if (text == null)
      return;
    int caret = Math.max(0, Math.min(offset, text.length()));
    // Searching from caret - 1 finds a "<" only before the caret; a caret at 0 finds none.
    int start = text.lastIndexOf('<', caret - 1);
    if (start < 0)
      return;
    int closeBefore = text.lastIndexOf('>', caret - 1);
    // A ">" after the last "<" means the caret is past the end of a tag.
    if (closeBefore > start)
      return;
    int end = text.indexOf('>', start);
    // An unclosed tag runs to the end of the text.
    if (end < 0)
      end = text.length();
    String tag = text.substring(start + 1, end);
    if (tag.startsWith("/") || tag.startsWith("!"))
      return;
    boolean directive = tag.startsWith("%@");
    String rest = directive ? tag.substring(2) : tag;
    rest = rest.replaceFirst("^\\s+", "");
    int nameEnd = 0;
    // The name ends at a blank, "/" (as in "<br/>") or "%" (as in "<%@page%>").
    while (nameEnd < rest.length() && !Character.isWhitespace(rest.charAt(nameEnd)) &&
           rest.charAt(nameEnd) != '/' && rest.charAt(nameEnd) != '%')
      nameEnd++;
    // No name, as for "<%" and "<%=", means nothing to show.
    if (nameEnd == 0)
      return;
    _tagName = (directive ? "@" : "") + rest.substring(0, nameEnd);
    Matcher m = ATTRIBUTE.matcher(rest.substring(nameEnd));
    while (m.find())
    {
      String value = (m.group(3) != null) ? m.group(3) : (m.group(4) != null) ? m.group(4) : m.group(5);
      // A repeated attribute keeps its first place and its last value.
      _parameters.put(m.group(1), value);
    }
  }

  /** The tag the caret is in, or null ("@page" and the like for a directive). */
  public String getTagName()
  {
    return _tagName;
  }

  /** The attributes of that tag and their values, in order. */
  public Map<String, String> getParameters()
  {
    return Collections.unmodifiableMap(_parameters);
  }

  /** The tag with its parameters as one line, or null outside a tag. */
  public String getParameterText()
  {
    if (_tagName == null)
      return null;
    StringBuilder sb = new StringBuilder(_tagName);
    for (Map.Entry<String, String> p : _parameters.entrySet())
      sb.append(' ').append(p.getKey()).append("=\"").append(p.getValue()).append('"');
    return sb.toString();
  }
}
