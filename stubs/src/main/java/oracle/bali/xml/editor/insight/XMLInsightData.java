// Stand-in for the IDE's XML insight data: a sorted list of items for an insight location.
package oracle.bali.xml.editor.insight;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.swing.DefaultListModel;
import javax.swing.ListModel;

import oracle.bali.xml.editor.insight.parser.InsightLocation;
import oracle.javatools.editor.insight.ListInsightData;

public class XMLInsightData implements ListInsightData
{
  public XMLInsightData()
  {
    this(null, null);
  }

  public XMLInsightData(XMLCompletionInsightProvider provider, InsightLocation location)
  {
    _provider = provider;
    _location = location;
  }

  public XMLCompletionInsightProvider getInsightProvider()
  {
    return _provider;
  }

  public InsightLocation getInsightLocation()
  {
    return _location;
  }

  protected void setInsightLocation(InsightLocation location)
  {
    _location = location;
  }

  /**
   * Replaces the items.
   */
  protected void setDataList(TreeSet items)
  {
    _items = new ArrayList<Object>(items);
  }

  public ListModel getListModel()
  {
    DefaultListModel model = new DefaultListModel();
    for (Object o : _items)
      model.addElement(o);
    return model;
  }

  public Object[] getData()
  {
    return _items.toArray();
  }

  public Object[] getMatchingData()
  {
    return getData();
  }

  public Object getDefault()
  {
    return _items.isEmpty() ? null : _items.get(0);
  }

  private final XMLCompletionInsightProvider _provider;
  private InsightLocation _location;
  private List<Object> _items = new ArrayList<Object>();
}
