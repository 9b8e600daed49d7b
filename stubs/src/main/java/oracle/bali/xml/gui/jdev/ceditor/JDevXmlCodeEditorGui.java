// Stand-in for the IDE's code editor GUI of an XML view: the editor plugins it installs.
package oracle.bali.xml.gui.jdev.ceditor;

import java.util.ArrayList;
import java.util.List;

import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.model.XmlView;

public class JDevXmlCodeEditorGui extends XmlGui
{
  public JDevXmlCodeEditorGui(XmlView view)
  {
    super(view);
  }

  /**
   * The plugins to install in the code editor; subclasses add theirs to this list.
   */
  public List createEditorPlugins()
  {
    return new ArrayList();
  }
}
