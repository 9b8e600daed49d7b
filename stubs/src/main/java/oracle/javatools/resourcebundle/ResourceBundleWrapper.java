// Stand-in for the IDE's ResourceBundleWrapper.
package oracle.javatools.resourcebundle;

public class ResourceBundleWrapper
{
}
