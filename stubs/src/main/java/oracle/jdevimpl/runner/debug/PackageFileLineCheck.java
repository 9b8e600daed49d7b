// Stand-in for the IDE's debugger check of whether a package/file/line location is used.
package oracle.jdevimpl.runner.debug;

import oracle.ide.Context;

public interface PackageFileLineCheck
{
  boolean usePackageFileLine(Context context, int line);
}
