/*
 * Shows a property inspector for the XML DOM node chosen on a wizard page, or a read-only "No
 * Properties" text area when no node is chosen. setContext must run first: it takes the Swing
 * inspector GUI from the context and builds the panel through initPropertyPanel. setCurrentObject
 * then swaps the panel's center component when the selection moves between node and non-node, and
 * gives the inspector a new XmlDomPropertyModel for each new node. validate commits a cell edit in
 * progress, and dispose releases the inspector and drops the references it holds.
 */
package oracle.jdevimpl.webapp.wizards.multisource;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.SystemColor;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellEditor;

import oracle.bali.inspector.PropertyInspector;
import oracle.bali.inspector.PropertyModel;
import oracle.bali.xml.gui.GuiXmlContext;
import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.base.inspector.XmlDomPropertyModel;
import oracle.bali.xml.gui.swing.inspector.SwingInspectorGui;
import oracle.bali.xml.gui.swing.util.UIUtils;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlUsage;

import org.w3c.dom.Node;

public class
    DefaultPropertyInfoProvider
    implements PropertyInfoProvider
{

  public void setContext(XmlContext xmlContext)
  {
    if(!(xmlContext instanceof GuiXmlContext))
    {
    }

    // The cast needs a GuiXmlContext, because only that type offers getGui.
    _guiXmlContext = (GuiXmlContext)xmlContext;

    XmlGui xgui = _guiXmlContext.getGui(XmlUsage.PROPERTY_INSPECTOR);

    // When the GUI is not a SwingInspectorGui, _gui is not set; if it is still null,
    // initPropertyPanel returns early, getPanel returns null and setCurrentObject does nothing.
    if(xgui instanceof SwingInspectorGui)
    {
      _gui = (SwingInspectorGui) xgui;
    }

    initPropertyPanel();
  }

  public JPanel getPanel()
  {
    return _panel;
  }

  public void dispose(boolean finihsed)
  {
    if(_pi !=  null)
    {
      UIUtils.diposeJTable(_pi.getPropertyTable());

      // This runs before _gui is cleared below, since the GUI performs the inspector's disposal.
      _gui.disposePropertyInspector(_pi);
      _pi.setUnderlyingPropertyModel(null);

      _pi = null;
    }

    _gui = null;
    _guiXmlContext = null;
    _panel = null;
    _propertyContainer = null;
    _noPropertyArea = null;

  }

  /**
   * On a move from node to non-node the text area is shown, and on a move from no node to a node
   * the inspector container is shown; from one node to another the view stays and only the model
   * is replaced.
   */
  public void setCurrentObject(Object newObject)
  {
    // This is an identity test, so an equal but distinct Node object still gets a new model.
    if(_node != null && _node == newObject)
    {
      return;
    }


    Component c = null;
    Component invisible = null;
    // A null selection and a non-Node object are both treated as nothing selected.
    boolean isNode = newObject != null && newObject instanceof Node;

    // Example: with node A shown, setCurrentObject(null) sets c to _noPropertyArea and hides
    // _propertyContainer.
    if(_node != null && !isNode)
    {
      c = _noPropertyArea;
      invisible = _propertyContainer;
    }
    else if(_node ==  null && isNode)
    {
      c = _propertyContainer;
      invisible = _noPropertyArea;
    }

    if(isNode)
    {
      _node = (Node) newObject;
    }
    else
    {
      _node = null;
    }

    if(_pi != null)
    {
      if(c != null)
      {
        invisible.setVisible(false);
        c.setVisible(true);
        // Adding to CENTER of a BorderLayout replaces the component that was there.
        _panel.add(BorderLayout.CENTER, c);
      }

      // When _node becomes null the inspector keeps its old model, hidden behind the text area.
      if(_node != null)
      {
        PropertyModel model = new XmlDomPropertyModel(_node,
                                         _guiXmlContext.getModel().getNodeXmlKey(_node), _gui);
        _pi.setUnderlyingPropertyModel(model);
      }
    }
  }

  /**
   * Committing the editor makes the typed value take effect; callers treat a thrown exception as a
   * failed page.
   */
  public void validate() throws Exception
  {
     TableCellEditor editor =_pi.getPropertyTable().getCellEditor();

     if(editor != null)
     {
       editor.stopCellEditing();
     }
    
  }

  /**
   * Builds the inspector, removes the "union" toolbar item when a toolbar exists, and lays out
   * _panel with one center component chosen by whether a node is already current.
   */
  protected void initPropertyPanel()
  {
    if(_gui == null)
    {
      return;
    }

    _pi = _gui.createPropertyInspector();

    AbstractButton b = _pi.getStandardToolBarItem("union");

    if(_pi.getActionToolBar() != null)
    {
      _pi.getActionToolBar().remove(b);
    }

    UIUtils.initializeJTable(_pi.getPropertyTable());

    _pi.getPropertyTable().setRowSelectionInterval(1,1);
    // Select property column by default
    _pi.getPropertyTable().setColumnSelectionInterval(1,1);

    _createNoProperty();

    JPanel panel = new JPanel(new BorderLayout(5, 5));
    panel.setBorder(new EmptyBorder(5, 5, 5, 5));

    _panel = new JPanel(new BorderLayout());

    _propertyContainer = _gui.getInspectorContainer(_pi);

    if(_node != null)
      _panel.add(BorderLayout.CENTER, _propertyContainer);
    else
      _panel.add(BorderLayout.CENTER, _noPropertyArea);

    // The page's preferred size includes this panel, and MultiSourceWizard sizes the wizard from
    // the page sizes.
    _panel.setPreferredSize(new Dimension(300, 400));

  }

  /**
   * Builds the read-only text area shown when no node is current, 25 columns by 10 rows on the
   * control background color.
   */
  private void
    _createNoProperty()
  {
    _noPropertyArea = new JTextArea();
    _noPropertyArea.setEditable(false);

    // the text
    String text = "No Properties";
      _noPropertyArea.setText(text);

    // style properties
      _noPropertyArea.setColumns(25);
    _noPropertyArea.setRows(10);
    _noPropertyArea.setBackground(SystemColor.control);
  }

  private GuiXmlContext _guiXmlContext;
  private SwingInspectorGui _gui;
  /**
   * Null until initPropertyPanel runs with a Swing GUI, and again after dispose.
   */
  private PropertyInspector _pi;
  /**
   * The current node, or null when the selection is not a Node.
   */
  private Node _node;

  private JPanel _panel;

  /**
   * Swapped with _noPropertyArea in the center of _panel.
   */
  private Component _propertyContainer;

  private JTextArea _noPropertyArea;

}
