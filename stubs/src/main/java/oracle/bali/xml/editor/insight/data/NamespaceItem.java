// Stand-in for the IDE's insight list item offering a namespace prefix.
package oracle.bali.xml.editor.insight.data;

import oracle.javatools.editor.insight.ListDataItem;

public class NamespaceItem extends ListDataItem
{
  public NamespaceItem(String namespace, String prefix)
  {
    _namespace = namespace;
    _prefix = prefix;
  }

  public String getNamespace()
  {
    return _namespace;
  }

  public String getPrefix()
  {
    return _prefix;
  }

  public String getDisplayText()
  {
    return _prefix == null ? "" : _prefix + ":";
  }

  private final String _namespace;
  private final String _prefix;
}
