// Stand-in for the extension API's manifest hook: the visitor of a hook element of a manifest.
package javax.ide.extension;

public abstract class ExtensionHook extends ElementVisitor
{
}
