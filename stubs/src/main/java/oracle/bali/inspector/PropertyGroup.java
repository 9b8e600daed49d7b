// Stand-in for the IDE's PropertyGroup.
package oracle.bali.inspector;

public class PropertyGroup
{
}
