// Stand-in for the IDE's ResourceBundleManagerDT.
package oracle.ide.resourcebundle;

public class ResourceBundleManagerDT
{
}
