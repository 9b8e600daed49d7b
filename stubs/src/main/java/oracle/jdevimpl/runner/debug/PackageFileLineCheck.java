// Stand-in for the IDE's PackageFileLineCheck.
package oracle.jdevimpl.runner.debug;

public interface PackageFileLineCheck
{
}
