// Stand-in for the IDE's small comparison and string helpers.
package oracle.ide.util;

public class ModelUtil
{
  public static boolean hasLength(String s)
  {
    return s != null && s.length() > 0;
  }

  public static boolean areEqual(Object a, Object b)
  {
    return a == null ? b == null : a.equals(b);
  }

  public static boolean areDifferent(Object a, Object b)
  {
    return !areEqual(a, b);
  }

  /** Null for null, empty or blank strings, else the trimmed string. */
  public static String nullifyIfEmpty(String s)
  {
    if (s == null)
    {
      return null;
    }
    String t = s.trim();
    return t.length() == 0 ? null : t;
  }
}
