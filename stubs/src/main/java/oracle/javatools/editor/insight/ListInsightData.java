// Stand-in for the IDE's list-shaped insight data.
package oracle.javatools.editor.insight;

import javax.swing.ListModel;

public interface ListInsightData extends InsightData
{
  ListModel getListModel();

  Object[] getData();

  Object[] getMatchingData();

  Object getDefault();
}
