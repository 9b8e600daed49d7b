// Stand-in for the IDE's ImageWizardPage.
package oracle.bali.ewt.wizard;

public class ImageWizardPage
{
}
