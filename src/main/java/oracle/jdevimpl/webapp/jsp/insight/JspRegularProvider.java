/*
 * Completion of Java names in JSP page code. getInsightData asks the insight for a new context,
 * while updateInsightData reuses the insight's current one and refreshes its Java data. Both then
 * hand the context to _data, which filters the context's completion names by the identifier before
 * the caret, sorts the matches and wraps them as list data.
 */
package oracle.jdevimpl.webapp.jsp.insight;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.ListModel;

import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.insight.InsightData;
import oracle.javatools.editor.insight.InsightProvider;
import oracle.javatools.editor.insight.ListDataItem;
import oracle.javatools.editor.insight.ListInsightData;

/**
 * Completion inside the code of a JSP page: the identifier being typed at the caret is matched
 * against the names the page's Java data offers (implicit objects, imported classes, and what the
 * page's declarations and scriptlets declare). No data when nothing matches.
 */
public class JspRegularProvider implements InsightProvider
{
  private final JspCompletionInsight _insight;

  public JspRegularProvider(JspCompletionInsight insight)
  {
    _insight = insight;
  }

  public InsightData getInsightData(BasicEditorPane editor)
  {
    JspInsightContextImpl context = (JspInsightContextImpl)_insight.createInsightContext(editor);
    return _data(editor, context);
  }

  public InsightData updateInsightData(BasicEditorPane editor, InsightData lastData)
  {
    // An existing context is reused; updateJavaData rebuilds only when the editor text differs
    // from the text last built, so an update on an unchanged page costs one string comparison.
    JspInsightContextImpl context = _insight.insightContext;
    if (context == null)
      context = (JspInsightContextImpl)_insight.createInsightContext(editor);
    else
      context.updateJavaData();
    return _data(editor, context);
  }

  private static InsightData _data(BasicEditorPane editor, JspInsightContextImpl context)
  {
    if (editor == null || context == null)
      return null;
    // An empty prefix, as after a space or a dot, matches every name, so then every completion
    // name is offered.
    String prefix = getIdentifierPrefix(editor.getText(), editor.getCaretPosition());
    List<String> matches = new ArrayList<String>();
    for (String name : context.getCompletionNames())
      if (name.startsWith(prefix))
        matches.add(name);
    if (matches.isEmpty())
      return null;
    // String order compares character codes, so capitalized class names sort before lowercase
    // ones, e.g. "List" before "out".
    Collections.sort(matches);
    return new NamesInsightData(matches);
  }

  /** The Java identifier characters just before the offset. */
  static String getIdentifierPrefix(String text, int offset)
  {
    if (text == null)
      return "";
    int end = Math.max(0, Math.min(offset, text.length()));
    int start = end;
    // For text "x = req" with the caret at 7, the walk steps back over "req" and stops at the
    // space, giving "req".
    while (start > 0 && Character.isJavaIdentifierPart(text.charAt(start - 1)))
      start--;
    return text.substring(start, end);
  }

  /** The matching names, as a list. */
  private static final class NamesInsightData implements ListInsightData
  {
    private final Object[] _items;
    private final DefaultListModel _model = new DefaultListModel();

    NamesInsightData(List<String> names)
    {
      _items = new Object[names.size()];
      for (int i = 0; i < names.size(); i++)
      {
        _items[i] = new NameItem(names.get(i));
        _model.addElement(_items[i]);
      }
    }

    public ListModel getListModel()
    {
      return _model;
    }

    public Object[] getData()
    {
      // A copy is returned so that callers cannot overwrite the array whose items the list model
      // also holds.
      return _items.clone();
    }

    public Object[] getMatchingData()
    {
      return _items.clone();
    }

    public Object getDefault()
    {
      // The default is the first match in sorted order.
      return (_items.length > 0) ? _items[0] : null;
    }
  }

  private static final class NameItem extends ListDataItem
  {
    private final String _name;

    NameItem(String name)
    {
      _name = name;
    }

    @Override
    public String getDisplayText()
    {
      return _name;
    }
  }
}
