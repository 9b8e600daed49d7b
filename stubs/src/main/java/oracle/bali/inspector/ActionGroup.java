// Stand-in for the IDE's ActionGroup.
package oracle.bali.inspector;

public class ActionGroup
{
}
