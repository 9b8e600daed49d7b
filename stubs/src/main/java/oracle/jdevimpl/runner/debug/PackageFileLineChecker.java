// Stand-in for the IDE's PackageFileLineChecker.
package oracle.jdevimpl.runner.debug;

public class PackageFileLineChecker
{
}
