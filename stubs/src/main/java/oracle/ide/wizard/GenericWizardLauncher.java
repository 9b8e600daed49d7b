// Stand-in for the IDE's generic wizard launcher: pages added in order (welcome, pages, finish),
// run as a state-machine wizard over the launcher's namespace.
package oracle.ide.wizard;

import java.awt.Image;
import java.util.ArrayList;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.util.Namespace;

public class GenericWizardLauncher extends Namespace
{
  public static final String CONTEXT_KEY = "Context";

  private final String _title;
  private final List<Step> _steps = new ArrayList<Step>();
  private boolean _showStepNumber;
  private boolean _welcomePageAdded;
  private boolean _finishPageAdded;
  private Image _wizardImage;

  public GenericWizardLauncher(Context context, String title)
  {
    _title = title;
    put(CONTEXT_KEY, context);
  }

  public Namespace getNamespace()
  {
    return this;
  }

  public void addPage(Step step)
  {
    _steps.add(step);
  }

  public void addPage(String traversableClassName, String helpID)
  {
    addPage(traversableClassName, helpID, null);
  }

  public void addPage(String traversableClassName, String helpID, String title)
  {
    Step step = new Step(title, classFor(traversableClassName), helpID);
    _steps.add(step);
  }

  public void addWelcomePage(String title, String description, String icon, String helpID)
  {
    Step step = new Step(WelcomePanel.class, new Class[] { String.class, String.class, String.class, String.class },
                         new Object[] { _title, title, description, null });
    step.setHelpID(helpID);
    step.setPageTitle(title);
    _steps.add(0, step);
    _welcomePageAdded = true;
  }

  public void addFinishPage(String title, String description, String icon, String helpID)
  {
    Step step = new Step(FinishPanel.class, new Class[] { String.class, String.class }, new Object[] { title, description });
    step.setHelpID(helpID);
    step.setPageTitle(title);
    _steps.add(step);
    _finishPageAdded = true;
  }

  /** Adds the given page class as the finish page. */
  public void addFinishPage(String traversableClassName, String helpID)
  {
    addFinishPage(traversableClassName, helpID, (String) null);
  }

  /** Adds the given page class, with its title, as the finish page. */
  public void addFinishPage(String traversableClassName, String helpID, String title)
  {
    Step step = new Step(title, classFor(traversableClassName), helpID);
    _steps.add(step);
    _finishPageAdded = true;
  }

  public void setShowStepNumber(boolean show)
  {
    _showStepNumber = show;
  }

  public void setWizardImage(Image image)
  {
    _wizardImage = image;
  }

  /** Runs the wizard over the pages added; true when it finished. */
  public boolean runGenericWizard()
  {
    if (_steps.isEmpty())
    {
      return false;
    }
    FSMWizard wizard = new FSMWizard(_steps.toArray(new Step[0]), this);
    wizard.setWizardTitle(_title);
    wizard.setShowStepNumber(_showStepNumber);
    wizard.setWelcomePageAdded(_welcomePageAdded);
    wizard.setFinishPageAdded(_finishPageAdded);
    return wizard.run(Ide.getMainWindow());
  }

  private static Class classFor(String name)
  {
    try
    {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e)
    {
      throw new IllegalArgumentException("no page class " + name, e);
    }
  }
}
