// Stand-in for the IDE's BundleLoader.
package oracle.javatools.util;

public class BundleLoader
{
}
