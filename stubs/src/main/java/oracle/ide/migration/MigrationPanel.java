// Stand-in for the IDE's migration wizard page.
package oracle.ide.migration;

import oracle.ide.panels.DefaultTraversablePanel;
import oracle.ide.panels.TraversableContext;

public abstract class MigrationPanel extends DefaultTraversablePanel
{
  public MigrationPanel()
  {
  }

  // What the page will do, shown in the migration summary; null when it has nothing to report.
  public ResultData getResults(TraversableContext context)
  {
    return null;
  }

  public static class ResultData
  {
    private final String _heading;
    private final String _text;

    public ResultData(String heading, String text)
    {
      _heading = heading;
      _text = text;
    }

    public String getHeading()
    {
      return _heading;
    }

    public String getText()
    {
      return _text;
    }
  }
}
