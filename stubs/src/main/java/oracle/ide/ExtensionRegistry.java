// Stand-in for the IDE's ExtensionRegistry.
package oracle.ide;

public class ExtensionRegistry
{
}
