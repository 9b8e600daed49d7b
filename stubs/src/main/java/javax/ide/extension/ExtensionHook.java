// Stand-in for the IDE's ExtensionHook.
package javax.ide.extension;

public class ExtensionHook
{
}
