// Stand-in for the IDE's ResourceBundleKey.
package oracle.ide.resourcebundle;

public class ResourceBundleKey
{
}
