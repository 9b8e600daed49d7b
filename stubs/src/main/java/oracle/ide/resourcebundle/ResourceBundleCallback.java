// Stand-in for the IDE's callback told of resource bundle changes.
package oracle.ide.resourcebundle;

public interface ResourceBundleCallback
{
}
