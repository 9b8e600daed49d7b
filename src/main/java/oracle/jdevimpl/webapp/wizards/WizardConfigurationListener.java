/*
 * Callback interface notified when a configuration starts and finishes.
 */
package oracle.jdevimpl.webapp.wizards;

public interface WizardConfigurationListener 
{
  public void startingConfiguration(String verboseConfigDescription);

  public void finishedConfiguration(String verboseConfigDescription);
}
