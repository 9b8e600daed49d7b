// Stand-in for the IDE's JDevInspectableViewTracker.
package oracle.bali.xml.gui.jdev;

public class JDevInspectableViewTracker
{
}
