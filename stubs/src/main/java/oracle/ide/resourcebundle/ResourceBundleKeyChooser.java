// Stand-in for the IDE's ResourceBundleKeyChooser.
package oracle.ide.resourcebundle;

public class ResourceBundleKeyChooser
{
}
