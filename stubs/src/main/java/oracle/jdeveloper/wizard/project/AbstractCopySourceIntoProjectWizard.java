// Stand-in for the IDE's AbstractCopySourceIntoProjectWizard.
package oracle.jdeveloper.wizard.project;

public class AbstractCopySourceIntoProjectWizard
{
}
