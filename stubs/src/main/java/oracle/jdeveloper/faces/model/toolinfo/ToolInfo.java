// Stand-in for the IDE's faces-config descriptive data (description, icon) of an entry.
package oracle.jdeveloper.faces.model.toolinfo;

import oracle.jdeveloper.xml.j2ee.Icon;

public interface ToolInfo
{
  /** The entry's description element, or null. */
  default Description getDescription()
  {
    return null;
  }

  default Icon getIcon()
  {
    return null;
  }

  /** A description element: its text. */
  final class Description
  {
    private final String _text;

    public Description(String text)
    {
      _text = text;
    }

    public String getDescription()
    {
      return _text;
    }
  }
}
