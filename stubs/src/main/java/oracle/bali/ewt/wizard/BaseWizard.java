// Stand-in for the IDE's BaseWizard.
package oracle.bali.ewt.wizard;

public class BaseWizard
{
}
