package oracle.jdevimpl.webapp.css.insight;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.ListModel;

import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.insight.InsightData;
import oracle.javatools.editor.insight.ListDataItem;
import oracle.javatools.editor.insight.ListInsightData;
import oracle.javatools.editor.insight.ReadOnlyListModel;
import oracle.jdevimpl.webapp.model.css.CSSConstants;
import oracle.jdevimpl.webapp.model.css.CSSMetadata;
import oracle.jdevimpl.webapp.model.css.CSSOptions;
import oracle.jdevimpl.webapp.model.css.Property;
import oracle.jdevimpl.webapp.model.css.SimpleProperty;
import oracle.jdevimpl.webapp.model.css.dom.CSSPrimitiveValueTypes;

/**
 * The CSS completion of pages (inside a style element or a style attribute): the properties of
 * the CSS level being edited after a '{' or a ';', and the keyword values (and color names) of a
 * property after its ':'. The text considered runs from the start of the CSS text to the caret.
 */
public class CSSInsightProvider extends CSSInHtmlInsightProvider
{
  public CSSInsightProvider()
  {
  }

  public boolean isInsightTriggerChar(char typedChar)
  {
    return typedChar == ':' || typedChar == '{' || typedChar == ';';
  }

  public InsightData getInsightData(BasicEditorPane editorPane)
  {
    // Called with only the pane, the document is taken as CSS text from offset 0.
    return getInsightData(0);
  }

  /**
   * @param pInvokedAt the offset where the CSS text starts
   */
  public InsightData getInsightData(int pInvokedAt)
  {
    BasicEditorPane pane = getEditorPane();
    if (pane == null)
      return null;
    int caret = pane.getCaretPosition();
    // A caret before the CSS start gets no completion.
    if (caret < pInvokedAt)
      return null;
    String text;
    try
    {
      text = pane.getDocument().getText(pInvokedAt, caret - pInvokedAt);
    }
    catch (javax.swing.text.BadLocationException e)
    {
      return null;
    }
    CSSInsightData data = createData(text, CSSOptions.getOptions().getEditingMetadata());
    // The start is kept so updateInsightData re-reads from the same offset as typing goes on.
    if (data != null)
      data._start = pInvokedAt;
    return data;
  }

  public InsightData updateInsightData(BasicEditorPane editorPane, InsightData pOldInsightData)
  {
    // Data of another provider gets null.
    return (pOldInsightData instanceof CSSInsightData) ? getInsightData(((CSSInsightData) pOldInsightData)._start)
                                                       : null;
  }

  public boolean isCSSInsightData(InsightData pInsightData)
  {
    return pInsightData instanceof CSSInsightData;
  }

  /**
   * The completion for the CSS text before the caret: property names after a '{' or a ';' (or at
   * the start of a style attribute), values after a property's ':'; null inside a selector.
   */
  static CSSInsightData createData(String text, CSSMetadata metadata)
  {
    // Scans back to the last of "{};:". With none found, the text counts as after a ';', so
    // property names are offered, as at the start of a style attribute.
    int i = text.length() - 1;
    while (i >= 0 && "{};:".indexOf(text.charAt(i)) < 0)
      i--;
    char mark = (i >= 0) ? text.charAt(i) : ';';
    // After a '}' the caret is between rules, in a selector, where nothing is offered.
    if (mark == '}')
      return null;
    String prefix = text.substring(i + 1);
    List<String> names = new ArrayList<String>();
    if (mark == ':')
    {
      // The property name runs from the previous "{};" to the ':'. For "p { color: re", the name
      // is "color" and the prefix is " re".
      int nameEnd = i;
      int nameStart = nameEnd;
      while (nameStart > 0 && "{};".indexOf(text.charAt(nameStart - 1)) < 0)
        nameStart--;
      Property property = metadata.getPropertyFromName(text.substring(nameStart, nameEnd).trim());
      // An unknown property gets no completion.
      if (property == null)
        return null;
      if (property instanceof SimpleProperty)
      {
        SimpleProperty simple = (SimpleProperty) property;
        if (simple.getValidKeywords() != null)
        {
          for (Object keyword : simple.getValidKeywords())
            names.add(keyword.toString());
        }
        // A property that takes a color is offered the color names.
        if (simple.getValidPrimitives() != null &&
            Arrays.binarySearch(sorted(simple.getValidPrimitives()), CSSPrimitiveValueTypes.CSS_RGBCOLOR) >= 0)
          names.addAll(metadata.getColorNamesInOrder());
      }
      // "inherit" is offered for every known property, even one without keywords.
      names.add(CSSConstants.V_INHERIT.getCssText());
      // Only the last word is matched: "font-family: Arial, Hel" gives the prefix "Hel".
      prefix = prefix.substring(Math.max(prefix.lastIndexOf(' '), prefix.lastIndexOf(',')) + 1);
    }
    else
    {
      for (Iterator it = metadata.getAllProperties(); it.hasNext(); )
        names.add(((Property) it.next()).getName());
    }
    // Sorted, so the list and its default (the first match) are alphabetical.
    Collections.sort(names);
    // Trimmed, so "{ co" matches on "co".
    return new CSSInsightData(prefix.trim(), names);
  }

  /**
   * binarySearch needs ascending order. Sorting a copy leaves the property's own array as it was.
   */
  private static short[] sorted(short[] values)
  {
    short[] copy = values.clone();
    Arrays.sort(copy);
    return copy;
  }

  /** A name offered by the CSS completion. */
  static final class CSSInsightItem extends ListDataItem
  {
    CSSInsightItem(String name)
    {
      _name = name;
    }

    public String getDisplayText()
    {
      return _name;
    }

    private final String _name;
  }

  /** The names offered, and those that start with what is typed. */
  static final class CSSInsightData implements ListInsightData
  {
    CSSInsightData(String prefix, List<String> names)
    {
      _prefix = prefix;
      _items = new Object[names.size()];
      for (int i = 0; i < _items.length; i++)
        _items[i] = new CSSInsightItem(names.get(i));
    }

    public ListModel getListModel()
    {
      return new ReadOnlyListModel(getMatchingData());
    }

    public Object[] getData()
    {
      return _items;
    }

    public Object[] getMatchingData()
    {
      List<Object> matching = new ArrayList<Object>();
      for (Object item : _items)
      {
        // Matching is case-sensitive. An empty prefix matches every item.
        if (((CSSInsightItem) item).getDisplayText().startsWith(_prefix))
          matching.add(item);
      }
      return matching.toArray();
    }

    public Object getDefault()
    {
      Object[] matching = getMatchingData();
      // null when nothing matches what is typed.
      return matching.length > 0 ? matching[0] : null;
    }

    public String getPrefix()
    {
      return _prefix;
    }

    private final String _prefix;
    private final Object[] _items;
    private int _start;
  }
}
