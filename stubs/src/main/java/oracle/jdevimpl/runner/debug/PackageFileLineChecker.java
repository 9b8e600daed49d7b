// Stand-in for the IDE's registry of package/file/line checks.
package oracle.jdevimpl.runner.debug;

import java.util.ArrayList;
import java.util.List;

import oracle.ide.Context;

public class PackageFileLineChecker
{
  private static final List<PackageFileLineCheck> CHECKS = new ArrayList<PackageFileLineCheck>();

  private PackageFileLineChecker()
  {
  }

  public static void addPackageFileLineCheck(PackageFileLineCheck check)
  {
    synchronized (CHECKS)
    {
      CHECKS.add(check);
    }
  }

  public static List<PackageFileLineCheck> getPackageFileLineChecks()
  {
    synchronized (CHECKS)
    {
      return new ArrayList<PackageFileLineCheck>(CHECKS);
    }
  }

  /** True when any registered check uses the location. */
  public static boolean usePackageFileLine(Context context, int line)
  {
    for (PackageFileLineCheck check : getPackageFileLineChecks())
    {
      if (check.usePackageFileLine(context, line))
      {
        return true;
      }
    }
    return false;
  }
}
