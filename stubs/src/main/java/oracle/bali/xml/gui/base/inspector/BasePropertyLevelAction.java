// Stand-in for the IDE's BasePropertyLevelAction.
package oracle.bali.xml.gui.base.inspector;

public class BasePropertyLevelAction
{
}
