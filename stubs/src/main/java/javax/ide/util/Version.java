// Stand-in for the extension API's dotted version number (e.g. "11.1.2").
package javax.ide.util;

import java.util.Arrays;

public final class Version implements Comparable<Version>
{
  private final int[] _parts;

  /** Parses a dotted version; NumberFormatException when a part is not a number. */
  public Version(String version)
  {
    if (version == null || version.trim().isEmpty())
    {
      throw new NumberFormatException("empty version");
    }
    String[] parts = version.trim().split("\\.");
    _parts = new int[parts.length];
    for (int i = 0; i < parts.length; i++)
    {
      _parts[i] = Integer.parseInt(parts[i]);
    }
  }

  public int compareTo(Version other)
  {
    int n = Math.max(_parts.length, other._parts.length);
    for (int i = 0; i < n; i++)
    {
      int a = i < _parts.length ? _parts[i] : 0;
      int b = i < other._parts.length ? other._parts[i] : 0;
      if (a != b)
      {
        return a < b ? -1 : 1;
      }
    }
    return 0;
  }

  public boolean equals(Object o)
  {
    return o instanceof Version && compareTo((Version) o) == 0;
  }

  public int hashCode()
  {
    int[] trimmed = _parts;
    int n = trimmed.length;
    while (n > 1 && trimmed[n - 1] == 0)
    {
      n--;
    }
    return Arrays.hashCode(Arrays.copyOf(trimmed, n));
  }

  public String toString()
  {
    StringBuilder s = new StringBuilder();
    for (int i = 0; i < _parts.length; i++)
    {
      if (i > 0)
      {
        s.append('.');
      }
      s.append(_parts[i]);
    }
    return s.toString();
  }
}
