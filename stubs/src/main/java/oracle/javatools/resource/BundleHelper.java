// Stand-in for the IDE's BundleHelper.
package oracle.javatools.resource;

public class BundleHelper
{
}
