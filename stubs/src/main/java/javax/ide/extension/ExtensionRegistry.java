// Stand-in for the IDE's ExtensionRegistry.
package javax.ide.extension;

public class ExtensionRegistry
{
}
