package oracle.jdevimpl.wizard.project;

/**
 * The location page of the web project wizards (named by class in their page lists): the new
 * project's name and directory, as a NewProjectPanel.
 */
public class ProjectLocationPanel extends NewProjectPanel
{
  public ProjectLocationPanel()
  {
    super();
    // The title shown in the wizard; all else comes from NewProjectPanel.
    setDefaultTitle("Location");
  }
}
