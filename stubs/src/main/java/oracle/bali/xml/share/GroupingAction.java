// Stand-in for the IDE's GroupingAction.
package oracle.bali.xml.share;

public class GroupingAction
{
}
