// Stand-in for the IDE's WizardFile.
package oracle.jdeveloper.wizard.common;

public class WizardFile
{
}
