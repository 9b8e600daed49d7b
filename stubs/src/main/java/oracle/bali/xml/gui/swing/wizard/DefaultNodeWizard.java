// Stand-in for the IDE's default node wizard.
package oracle.bali.xml.gui.swing.wizard;

public class DefaultNodeWizard extends AbstractNodeWizard
{
  public DefaultNodeWizard()
  {
  }
}
