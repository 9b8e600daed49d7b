// Stand-in for the IDE's faces-config descriptive data (description, icon) of an entry.
package oracle.jdeveloper.faces.model.toolinfo;

import oracle.jdeveloper.xml.j2ee.Icon;

public interface ToolInfo
{
  default String getDescription()
  {
    return null;
  }

  default Icon getIcon()
  {
    return null;
  }
}
