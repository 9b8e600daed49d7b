// Stand-in for the IDE's property inspector GUI of an XML view hosted in the IDE.
package oracle.bali.xml.gui.jdev.inspector;

import java.beans.PropertyEditor;

import oracle.bali.inspector.PropertyModel;
import oracle.bali.xml.gui.base.inspector.PropertyRowColumnUtils;
import oracle.bali.xml.gui.jdev.JDevViewHostedGui;
import oracle.bali.xml.gui.swing.inspector.SwingInspectorGui;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.XmlView;
import oracle.bali.xml.model.metadata.ContextualPropertyEditor;
import oracle.bali.xml.model.metadata.PropertyEditorContext;
import oracle.ide.view.View;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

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

  /**
   * The editor of a row of the inspector's property model: the one the metadata names for the
   * row's attribute, holding the row's value.
   */
  public PropertyEditor getPropertyEditor(PropertyModel model, int row)
  {
    Object owner = model.getValueAt(row, model.getColumnIndex(PropertyRowColumnUtils.COLUMN_ANCESTOR_NODE));
    Object key = model.getValueAt(row, model.getColumnIndex(PropertyRowColumnUtils.COLUMN_XML_KEY));
    Object value = model.getValueAt(row, model.getColumnIndex(PropertyRowColumnUtils.COLUMN_VALUE));
    return owner instanceof Node && key instanceof XmlKey ?
      createPropertyEditor((Node) owner, (XmlKey) key, value) : null;
  }

  /**
   * The editor the metadata resolver names for the property, made with the property's context
   * (the XML context, the key, the attribute node and its element) and value; null when none is
   * named or it cannot be made.
   */
  protected PropertyEditor createPropertyEditor(Node node, XmlKey propertyKey, Object propertyValue)
  {
    XmlContext context = getGuiContext();
    XmlMetadataResolver resolver = context == null || context.getModel() == null ? null :
      context.getModel().getXmlMetadataResolver();
    String editorClass = resolver == null ? null : resolver.getPropertyEditor(propertyKey);
    if (editorClass == null)
    {
      return null;
    }
    PropertyEditor editor;
    try
    {
      editor = (PropertyEditor) Class.forName(editorClass).getDeclaredConstructor().newInstance();
    }
    catch (Exception e)
    {
      System.out.println("property editor not made: " + editorClass + ": " + e);
      return null;
    }
    if (editor instanceof ContextualPropertyEditor)
    {
      Attr attr = node instanceof Element ?
        ((Element) node).getAttributeNodeNS(propertyKey.getAttributeQName().getNamespace(),
                                            propertyKey.getAttributeQName().getName()) : null;
      ((ContextualPropertyEditor) editor).setContext(new PropertyEditorContext(context, propertyKey, attr, node));
    }
    editor.setValue(propertyValue);
    return editor;
  }

  private View _owningView;
}
