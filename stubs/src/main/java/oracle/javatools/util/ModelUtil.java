// Stand-in for the IDE's model comparison and string helpers.
package oracle.javatools.util;

public class ModelUtil
{
  public static boolean areEqual(Object a, Object b)
  {
    if (a == b)
      return true;
    if (a == null || b == null)
      return false;
    return a.equals(b);
  }

  public static boolean areDifferent(Object a, Object b)
  {
    return !areEqual(a, b);
  }

  public static boolean hasLength(String s)
  {
    return s != null && s.length() > 0;
  }

  public static String nullifyIfEmpty(String s)
  {
    return hasLength(s) ? s : null;
  }
}
