// Stand-in for the IDE's ResourceBundleCallback.
package oracle.ide.resourcebundle;

public class ResourceBundleCallback
{
}
