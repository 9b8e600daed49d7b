// Stand-in for the IDE's record of an attribute change (removed).
package oracle.bali.xml.dom.changes;

import org.w3c.dom.Element;

public class AttrRemovedChange extends AbstractAttrChange
{
  public AttrRemovedChange(Element owner, String namespace, String localName, String oldValue, String newValue)
  {
    super(owner, namespace, localName, oldValue, newValue);
  }

  public void process(DomChangeHandler handler)
  {
    handler.handleAttrRemovedChange(this);
  }
}
