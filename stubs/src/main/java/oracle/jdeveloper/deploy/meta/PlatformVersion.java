// Stand-in for the IDE's version of a deployment target server (dotted numbers, e.g. "10.3").
package oracle.jdeveloper.deploy.meta;

public class PlatformVersion
{
  private final int[] _numbers;

  public PlatformVersion(String version)
  {
    String[] parts = version.trim().split("\\.");
    _numbers = new int[parts.length];
    for (int i = 0; i < parts.length; i++)
    {
      _numbers[i] = Integer.parseInt(parts[i].trim());
    }
  }

  /** How many leading numbers the two versions share. */
  public int matchNumbers(PlatformVersion other)
  {
    int n = 0;
    while (n < _numbers.length && n < other._numbers.length && _numbers[n] == other._numbers[n])
    {
      n++;
    }
    return n;
  }

  public boolean isGreaterThan(PlatformVersion other)
  {
    int n = Math.max(_numbers.length, other._numbers.length);
    for (int i = 0; i < n; i++)
    {
      int a = i < _numbers.length ? _numbers[i] : 0;
      int b = i < other._numbers.length ? other._numbers[i] : 0;
      if (a != b)
      {
        return a > b;
      }
    }
    return false;
  }

  public String toString()
  {
    StringBuilder s = new StringBuilder();
    for (int i = 0; i < _numbers.length; i++)
    {
      s.append(i == 0 ? "" : ".").append(_numbers[i]);
    }
    return s.toString();
  }
}
