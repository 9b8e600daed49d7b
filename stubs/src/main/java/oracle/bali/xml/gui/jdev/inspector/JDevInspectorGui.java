// Stand-in for the IDE's property inspector GUI of an XML view hosted in the IDE.
package oracle.bali.xml.gui.jdev.inspector;

import oracle.bali.xml.gui.jdev.JDevViewHostedGui;
import oracle.bali.xml.gui.swing.inspector.SwingInspectorGui;
import oracle.bali.xml.model.XmlView;
import oracle.ide.view.View;

public class JDevInspectorGui extends SwingInspectorGui implements JDevViewHostedGui
{
  public JDevInspectorGui(XmlView view)
  {
    super(view);
  }

  public void setOwningJDevView(View view)
  {
    _owningView = view;
  }

  public View getOwningJDevView()
  {
    return _owningView;
  }

  private View _owningView;
}
