// Stand-in for the IDE's dotted version number.
package oracle.ide.util;

public class VersionNumber implements Comparable<VersionNumber>
{
  private final int[] _parts;
  private final String _text;

  public VersionNumber(String text)
  {
    _text = text;
    String[] s = text.trim().split("[._-]");
    _parts = new int[s.length];
    for (int i = 0; i < s.length; i++)
    {
      try
      {
        _parts[i] = Integer.parseInt(s[i]);
      }
      catch (NumberFormatException e)
      {
        _parts[i] = 0;
      }
    }
  }

  public int compareTo(VersionNumber o)
  {
    int n = Math.max(_parts.length, o._parts.length);
    for (int i = 0; i < n; i++)
    {
      int a = i < _parts.length ? _parts[i] : 0;
      int b = i < o._parts.length ? o._parts[i] : 0;
      if (a != b)
      {
        return a < b ? -1 : 1;
      }
    }
    return 0;
  }

  public boolean isAfter(VersionNumber o)
  {
    return compareTo(o) > 0;
  }

  public boolean isAfter(VersionNumber o, boolean orEqual)
  {
    int c = compareTo(o);
    return orEqual ? c >= 0 : c > 0;
  }

  public boolean isBefore(VersionNumber o)
  {
    return compareTo(o) < 0;
  }

  public boolean equals(Object o)
  {
    return o instanceof VersionNumber && compareTo((VersionNumber) o) == 0;
  }

  public int hashCode()
  {
    return _text.hashCode();
  }

  public String toString()
  {
    return _text;
  }
}
