// Stand-in for the IDE's Swing property inspector GUI of an XML view.
package oracle.bali.xml.gui.swing.inspector;

import java.awt.Component;

import javax.swing.JComponent;

import oracle.bali.inspector.PropertyInspector;
import oracle.bali.inspector.PropertyModel;
import oracle.bali.xml.gui.base.inspector.BaseInspectorGui;
import oracle.bali.xml.gui.swing.ComponentXmlGui;
import oracle.bali.xml.model.XmlView;

public class SwingInspectorGui extends BaseInspectorGui implements ComponentXmlGui
{
  public SwingInspectorGui(XmlView view)
  {
    super(view);
  }

  /**
   * A new inspector over a new property model of this GUI.
   */
  public PropertyInspector createPropertyInspector()
  {
    return new PropertyInspector(createPropertyModel(true));
  }

  public void disposePropertyInspector(PropertyInspector inspector)
  {
    if (inspector == null)
      return;
    PropertyModel model = inspector.getUnderlyingPropertyModel();
    inspector.setUnderlyingPropertyModel(null);
    if (model != null)
      model.dispose();
  }

  public JComponent getInspectorContainer(PropertyInspector inspector)
  {
    return inspector;
  }

  /**
   * The inspector shown by this GUI, made on first request.
   */
  public Component getComponent()
  {
    if (_inspector == null)
      _inspector = createPropertyInspector();
    return _inspector;
  }

  public void dispose()
  {
    disposePropertyInspector(_inspector);
    _inspector = null;
    super.dispose();
  }

  private PropertyInspector _inspector;
}
