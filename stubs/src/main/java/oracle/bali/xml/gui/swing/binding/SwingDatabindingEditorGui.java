// Stand-in for the IDE's Swing GUI that edits data bindings of an XML view's values.
package oracle.bali.xml.gui.swing.binding;

import java.beans.PropertyEditor;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.XmlView;
import oracle.bali.xml.util.DatabindingHandler;

import org.w3c.dom.Node;

public class SwingDatabindingEditorGui extends XmlGui
{
  public SwingDatabindingEditorGui(XmlView view)
  {
    super(view);
  }

  /**
   * The handler of the key's values, from the view's metadata resolver.
   */
  public DatabindingHandler getDatabindingHandler(XmlKey key)
  {
    XmlMetadataResolver resolver = getView() == null ? null : getView().getXmlMetadataResolver();
    return resolver == null ? null : resolver.getDatabindingHandler(key);
  }

  /**
   * The editor of the key's bound value; a databound editor over no value editor.
   */
  public PropertyEditor getDatabindingPropertyEditor(XmlContext context, XmlKey key, Node node,
                                                     Node selectNode)
  {
    return new DataboundPropertyEditor(null);
  }

  /**
   * The tree the binding is picked from; empty here.
   */
  public JTree createJTree(XmlContext context, XmlKey key, Node node, Node xsdOwnerNode)
  {
    return new JTree(new DefaultTreeModel(new DefaultMutableTreeNode()));
  }

  /**
   * The binding for the path picked in the tree: the text of its last component.
   */
  public String getBindingString(XmlContext context, XmlKey key, Node value, Node xsdOwnerNode,
                                 TreePath path)
  {
    if (path == null || path.getLastPathComponent() == null)
      return null;
    return path.getLastPathComponent().toString();
  }

  public JTextField createTextField(XmlContext context, XmlKey attrKey, Node node,
                                    Node xsdOwnerNode, boolean showBorder)
  {
    JTextField field = new JTextField();
    if (node != null)
      field.setText(node.getNodeValue());
    if (!showBorder)
      field.setBorder(_sEmptyBorder);
    return field;
  }

  public JComboBox createComboBox(Object[] items, XmlContext context, XmlKey attrKey, Node node,
                                  Node xsdOwnerNode)
  {
    JComboBox combo = new JComboBox(items == null ? new Object[0] : items);
    combo.setEditable(true);
    return combo;
  }

  protected static final Border _sEmptyBorder = BorderFactory.createEmptyBorder();
}
