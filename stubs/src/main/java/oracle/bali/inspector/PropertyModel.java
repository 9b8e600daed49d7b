// Stand-in for the IDE's PropertyModel.
package oracle.bali.inspector;

public class PropertyModel
{
}
