// Stand-in for the IDE's checks of web application names and context roots typed in a panel.
package oracle.jdeveloper.model;

import java.awt.Component;

import oracle.ide.panels.TraversalException;

public class J2eePanelUtil
{
  private J2eePanelUtil()
  {
  }

  /** A name must be given (unless empty is allowed) and hold no white space or slashes. */
  public static void checkValidWebAppName(String name, Component parent, boolean allowEmpty, String helpTopic)
    throws TraversalException
  {
    if (name == null || name.length() == 0)
    {
      if (!allowEmpty)
      {
        throw new TraversalException(name);
      }
      return;
    }
    if (!name.matches("[^\\s/\\\\]+"))
    {
      throw new TraversalException(name);
    }
  }

  /** A context root must be given (unless empty is allowed) and be a URL path without white space. */
  public static void checkValidWebAppContext(String contextRoot, Component parent, boolean allowEmpty, String helpTopic)
    throws TraversalException
  {
    if (contextRoot == null || contextRoot.length() == 0)
    {
      if (!allowEmpty)
      {
        throw new TraversalException(contextRoot);
      }
      return;
    }
    if (!contextRoot.matches("[A-Za-z0-9._~!$&'()*+,;=:@%/-]+"))
    {
      throw new TraversalException(contextRoot);
    }
  }
}
