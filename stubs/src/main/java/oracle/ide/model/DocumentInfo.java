// Stand-in for the IDE's document type description.
package oracle.ide.model;

import javax.swing.Icon;

public class DocumentInfo
{
  private final String _name;
  private final Icon _icon;

  public DocumentInfo(String name)
  {
    this(name, null);
  }

  public DocumentInfo(String name, Icon icon)
  {
    _name = name;
    _icon = icon;
  }

  public String getName()
  {
    return _name;
  }

  public Icon getIcon()
  {
    return _icon;
  }
}
