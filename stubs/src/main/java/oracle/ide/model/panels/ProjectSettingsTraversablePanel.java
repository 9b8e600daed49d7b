// Stand-in for the IDE's project settings page.
package oracle.ide.model.panels;

import oracle.ide.panels.DefaultTraversablePanel;
import oracle.ide.panels.TraversableContext;
import oracle.javatools.data.PropertyStorage;

public class ProjectSettingsTraversablePanel extends DefaultTraversablePanel
{
  public static final String DEFAULT_PROJECT_KEY = "oracle.ide.model.panels.DefaultProject";
  public static final String USER_PROPERTIES_KEY = "oracle.ide.model.panels.UserProperties";

  public String getDataKey()
  {
    return null;
  }

  public String[] getPropertyKeys()
  {
    return new String[0];
  }

  public boolean isUserOnly()
  {
    return false;
  }

  public void onEntry(TraversableContext context)
  {
    onProjectPanelEntry(context);
  }

  public void onProjectPanelEntry(TraversableContext context)
  {
  }

  /** The settings being edited. */
  protected static PropertyStorage getPropertyData(TraversableContext context)
  {
    return context.getPropertyStorage();
  }

  protected static boolean isDefaultProject(TraversableContext context)
  {
    return Boolean.TRUE.equals(context.find(DEFAULT_PROJECT_KEY));
  }

  protected static boolean editingUserProperties(TraversableContext context)
  {
    return Boolean.TRUE.equals(context.find(USER_PROPERTIES_KEY));
  }
}
