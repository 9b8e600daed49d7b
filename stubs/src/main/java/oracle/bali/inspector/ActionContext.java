// Stand-in for the IDE's ActionContext.
package oracle.bali.inspector;

public class ActionContext
{
}
