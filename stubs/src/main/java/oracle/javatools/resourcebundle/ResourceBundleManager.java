// Stand-in for the IDE's ResourceBundleManager.
package oracle.javatools.resourcebundle;

public class ResourceBundleManager
{
}
