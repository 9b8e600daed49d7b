// Stand-in for the IDE's PropertyInspector.
package oracle.bali.inspector;

public class PropertyInspector
{
}
