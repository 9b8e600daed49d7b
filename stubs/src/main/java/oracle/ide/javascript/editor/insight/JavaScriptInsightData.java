// Stand-in for the IDE's JavaScript completion insight data: the names offered, and those that
// start with what is typed.
package oracle.ide.javascript.editor.insight;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListModel;

import oracle.javatools.editor.insight.InsightData;
import oracle.javatools.editor.insight.ListInsightData;
import oracle.javatools.editor.insight.ReadOnlyListModel;

public class JavaScriptInsightData implements InsightData, ListInsightData
{
  private final Object[] _names;
  private final String _prefix;

  public JavaScriptInsightData()
  {
    this(new ArrayList<String>(), "");
  }

  JavaScriptInsightData(List<String> names, String prefix)
  {
    _names = names.toArray();
    _prefix = prefix;
  }

  public ListModel getListModel()
  {
    return new ReadOnlyListModel(getMatchingData());
  }

  public Object[] getData()
  {
    return _names.clone();
  }

  public Object[] getMatchingData()
  {
    List<Object> matching = new ArrayList<Object>();
    for (Object name : _names)
    {
      if (name.toString().startsWith(_prefix))
      {
        matching.add(name);
      }
    }
    return matching.toArray();
  }

  public Object getDefault()
  {
    Object[] matching = getMatchingData();
    return matching.length > 0 ? matching[0] : null;
  }
}
