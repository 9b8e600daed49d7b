// Stand-in for the IDE's default page: a panel that is its own component.
package oracle.ide.panels;

import java.awt.Component;

import javax.swing.JPanel;

public class DefaultTraversablePanel extends JPanel implements Traversable
{
  private String _helpID;
  private String _defaultTitle;
  private TraversableContext _dataContext;

  public DefaultTraversablePanel()
  {
  }

  public void onEntry(TraversableContext context)
  {
  }

  public void onExit(TraversableContext context) throws TraversalException
  {
  }

  public Component getComponent()
  {
    return this;
  }

  public Object getExitTransition()
  {
    return null;
  }

  public String getHelpID()
  {
    return _helpID;
  }

  public void setHelpID(String helpID)
  {
    _helpID = helpID;
  }

  public String getDefaultTitle()
  {
    return _defaultTitle;
  }

  public void setDefaultTitle(String title)
  {
    _defaultTitle = title;
  }

  /** The page context the wizard set before entering the page. */
  public TraversableContext getDataContext()
  {
    return _dataContext;
  }

  public void setDataContext(TraversableContext context)
  {
    _dataContext = context;
  }
}
