// Stand-in for the IDE's ClearAction.
package oracle.bali.xml.model.action;

public class ClearAction
{
}
