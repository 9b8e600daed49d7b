// Stand-in for the IDE's record of an attribute change (value).
package oracle.bali.xml.dom.changes;

import org.w3c.dom.Element;

public class AttrValueChange extends AbstractAttrChange
{
  public AttrValueChange(Element owner, String namespace, String localName, String oldValue, String newValue)
  {
    super(owner, namespace, localName, oldValue, newValue);
  }

  public void process(DomChangeHandler handler)
  {
    handler.handleAttrValueChange(this);
  }
}
