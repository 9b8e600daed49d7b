// Stand-in for the IDE's node listener.
package oracle.ide.model;

import java.util.EventListener;

public class NodeListener implements EventListener
{
  public void nodeOpened(NodeEvent e)
  {
  }

  public void nodeWillClose(NodeEvent e)
  {
  }

  public void nodeClosed(NodeEvent e)
  {
  }

  public void nodeSaved(NodeEvent e)
  {
  }
}
