// Stand-in for the IDE's default page: a panel that is its own component.
package oracle.ide.panels;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JPanel;

public class DefaultTraversablePanel extends JPanel implements Traversable
{
  private String _helpID;
  private String _defaultTitle;
  private TraversableContext _dataContext;

  public DefaultTraversablePanel()
  {
  }

  /** Grid-bag constraints of the given values, in the order of GridBagConstraints' constructor. */
  protected static GridBagConstraints gbc(int gridx, int gridy, int gridwidth, int gridheight,
                                          double weightx, double weighty, int anchor, int fill,
                                          Insets insets, int ipadx, int ipady)
  {
    return new GridBagConstraints(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor,
                                  fill, insets, ipadx, ipady);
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
