// Stand-in for the IDE's property inspector GUI of an XML view.
package oracle.bali.xml.gui.base.inspector;

import java.beans.PropertyEditor;

import oracle.bali.inspector.PropertyModel;
import oracle.bali.xml.gui.GuiXmlContext;
import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlView;

import org.w3c.dom.Node;

public class BaseInspectorGui extends XmlGui
{
  public BaseInspectorGui(XmlView view)
  {
    super(view);
  }

  /**
   * The inspector's property model: the properties of the nodes the view's selection names.
   */
  public PropertyModel createPropertyModel(boolean listenToSelection)
  {
    TransactedPIMultiModel model = new TransactedPIMultiModel(this);
    model.setSelectionModel(new PISelectionModel(this, listenToSelection));
    return model;
  }

  protected boolean isDrillable(XmlKey nodeKey, Node node, XmlKey attributeKey, Node attributeNode)
  {
    return false;
  }

  protected PropertyModel createDrilledPropertyModel(XmlKey nodeKey, Node node, XmlKey metadataKey,
                                                     Node metadataNode)
  {
    return null;
  }

  /**
   * The editor of a property; none known here.
   */
  protected PropertyEditor createPropertyEditor(Node node, XmlKey propertyKey, Object propertyValue)
  {
    return null;
  }

  /**
   * The text for a key, from the context (which answers with the key when it has none).
   */
  public String getTranslatedString(String key)
  {
    GuiXmlContext context = getGuiContext();
    return context == null ? key : context.getTranslatedString(key);
  }
}
