// Stand-in for the IDE's record of a change to an element's attribute.
package oracle.bali.xml.dom.changes;

import org.w3c.dom.Element;

public abstract class AbstractAttrChange extends DomChange
{
  private final String _namespace;
  private final String _localName;
  private final String _oldValue;
  private final String _newValue;

  protected AbstractAttrChange(Element owner, String namespace, String localName, String oldValue, String newValue)
  {
    super(owner);
    _namespace = namespace;
    _localName = localName;
    _oldValue = oldValue;
    _newValue = newValue;
  }

  public String getAffectedAttrNamespace()
  {
    return _namespace;
  }

  public String getAffectedAttrLocalName()
  {
    return _localName;
  }

  public String getOldValue()
  {
    return _oldValue;
  }

  public String getNewValue()
  {
    return _newValue;
  }
}
