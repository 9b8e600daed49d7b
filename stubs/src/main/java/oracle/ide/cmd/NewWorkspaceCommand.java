// Stand-in for the IDE's command creating a workspace.
package oracle.ide.cmd;

import java.io.IOException;
import java.net.URL;

import oracle.ide.Context;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Workspace;

public class NewWorkspaceCommand
{
  /** Makes the workspace node of the URL (saved empty) and puts it in the context. */
  public static Workspace createEmptyWorkspace(Context context, URL url)
    throws IOException, IllegalAccessException, InstantiationException
  {
    Workspace ws = (Workspace) NodeFactory.findOrCreate(Workspace.class, url);
    ws.save();
    if (context != null)
    {
      context.setWorkspace(ws);
    }
    return ws;
  }
}
