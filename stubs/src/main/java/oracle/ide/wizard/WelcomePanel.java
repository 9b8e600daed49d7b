// Stand-in for the IDE's WelcomePanel.
package oracle.ide.wizard;

public class WelcomePanel
{
}
