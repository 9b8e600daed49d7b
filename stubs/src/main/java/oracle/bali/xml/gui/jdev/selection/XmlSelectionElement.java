// Stand-in for the IDE's element standing for the selection in an XML context.
package oracle.bali.xml.gui.jdev.selection;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.model.DefaultElement;

public class XmlSelectionElement extends DefaultElement
{
  public XmlSelectionElement(JDevXmlContext context)
  {
    _context = context;
  }

  public JDevXmlContext getXmlContext()
  {
    return _context;
  }

  public Object getData()
  {
    return this;
  }

  private final JDevXmlContext _context;
}
