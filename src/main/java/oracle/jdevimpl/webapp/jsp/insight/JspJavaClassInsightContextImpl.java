package oracle.jdevimpl.webapp.jsp.insight;

import java.util.List;

import oracle.bali.xml.dom.buffer.locator.SimpleLocator;
import oracle.bali.xml.dom.buffer.locator.TextLocator;
import oracle.ide.Context;
import oracle.javatools.editor.BasicEditorPane;
import oracle.jdevimpl.java.insight.InsightContext;

/**
 * The context of class name completion in the import attribute of a page directive. It holds the
 * attribute's value (from its text locator) and the class name being typed at the caret: the
 * part of the comma separated list between the last comma before the caret and the caret.
 */
public class JspJavaClassInsightContextImpl extends InsightContext
{
  private final Context _context;
  private String _importText = "";
  private int _valueStart;
  private String _prefix = "";
  private int _prefixStart;

  public JspJavaClassInsightContextImpl(JspCompletionInsight insight, BasicEditorPane editor, Context context)
  {
    super(insight, editor);
    _context = context;
  }

  public Context getContext()
  {
    return _context;
  }

  public void createImportData(TextLocator attrValLocator)
  {
    // Creating and updating are the same: the value is read afresh each time.
    updateImportData(attrValLocator);
  }

  /** Reads the attribute value again and finds the name being typed. */
  public void updateImportData(TextLocator attrValLocator)
  {
    BasicEditorPane editor = getEditorPane();
    String text = (editor != null) ? editor.getText() : null;
    // Without text or a locator the value and prefix are emptied; both offsets keep their last
    // values.
    if (text == null || attrValLocator == null)
    {
      _importText = "";
      _prefix = "";
      return;
    }
    int start = attrValLocator.getStartOffset();
    int end = attrValLocator.getEndOffset();
    List content = attrValLocator.getContentLocators();
    // With content locators the value runs from the first one's start to the last one's end.
    if (content != null && !content.isEmpty() && content.get(0) instanceof SimpleLocator)
    {
      start = ((SimpleLocator)content.get(0)).getStartOffset();
      end = ((SimpleLocator)content.get(content.size() - 1)).getEndOffset();
    }
    // Offsets are clamped into the text and end never falls before start, so substring cannot
    // throw on stale offsets.
    start = Math.max(0, Math.min(start, text.length()));
    end = Math.max(start, Math.min(end, text.length()));
    _valueStart = start;
    _importText = text.substring(start, end);

    // A caret outside the value is moved to its nearer edge.
    int caret = Math.max(start, Math.min(editor.getCaretPosition(), end));
    int from = caret;
    // Walks back to a comma or quote, never past the value's start: in "java.util.*, java.io.Fi"
    // with the caret at the end the prefix is "java.io.Fi".
    while (from > start && text.charAt(from - 1) != ',' && text.charAt(from - 1) != '"' &&
           text.charAt(from - 1) != '\'')
      from--;
    // Blanks after the comma are skipped so the prefix starts at the name's first character.
    while (from < caret && Character.isWhitespace(text.charAt(from)))
      from++;
    _prefixStart = from;
    _prefix = text.substring(from, caret);
  }

  /** The import attribute's value. */
  public String getImportText()
  {
    return _importText;
  }

  /** The offset of the value in the page. */
  public int getValueStartOffset()
  {
    return _valueStart;
  }

  /** The (partial, dotted) class name being typed. */
  public String getPrefix()
  {
    return _prefix;
  }

  /** The offset in the page where the name being typed starts. */
  public int getPrefixStartOffset()
  {
    return _prefixStart;
  }
}
