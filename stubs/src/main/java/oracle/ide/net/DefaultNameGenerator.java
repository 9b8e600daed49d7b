// Stand-in for the IDE's generator of numbered file names (base1.ext, base2.ext, ...).
package oracle.ide.net;

public class DefaultNameGenerator
{
  private final String _base;
  private final String _extension;
  private int _index;

  public DefaultNameGenerator(String base, String extension)
  {
    this(base, extension, 1);
  }

  public DefaultNameGenerator(String base, String extension, int initialIndex)
  {
    _base = base != null ? base : "";
    _extension = extension != null ? extension : "";
    _index = initialIndex;
  }

  public String nextName()
  {
    return _base + (_index++) + _extension;
  }
}
