/*
 * Builds a small form that asks for a facet name, either for a node being edited or for one about
 * to be created at a drop position. The constructor finds the parent node whose facets apply and
 * asks FacetUtils for its facet names. When that returns names, they are copied, passed with the
 * current node to FacetUtils.removeAnyUsedFacetNames, sorted and shown in a combo box; otherwise a
 * plain text field is used. m_NameComponent records which control was chosen, and getFacetName,
 * setFacetName, getInitialFocus and the layout all act on that one control.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.panels;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.util.ResourceUtils;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.FacetUtils;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.JsfArb;

import org.w3c.dom.Node;

public class FacetNamePanel extends JPanel {
  public FacetNamePanel(JDevXmlContext xmlContext, Node current,
                        DomPosition position, boolean creating) {
    Node ancestor = null;

    // When editing, the node already exists, so its own parent holds the facets.
    if (!creating) {
      ancestor = current.getParentNode();
    } else {
      Node target = position.getTargetNode();
      // When the new node goes inside the target, the target is the parent; otherwise the node
      // becomes a sibling and the target's parent is used.
      ancestor = position.isInside() ? target : target.getParentNode();
    }

    List facetNames = FacetUtils.getFacetNames(ancestor, xmlContext);
  
    if (!facetNames.isEmpty()) {
      // Copying means the filtering and sorting below change only this local list, never the list
      // FacetUtils returned.
      ArrayList sortableList = new ArrayList(facetNames);
      FacetUtils.removeAnyUsedFacetNames(ancestor, current, sortableList);
      Collections.sort(sortableList);
      facetNames = sortableList;
    }

    m_NameComboBox.setModel(new DefaultComboBoxModel(facetNames.toArray()));

    // This tests the filtered list, so if every offered name is removed the panel falls back to
    // the text field.
    if (!facetNames.isEmpty()) {    
      Dimension pref = m_NameComboBox.getPreferredSize();
      // Widens the combo by 180 pixels beyond its preferred size so longer names fit.
      pref.width += 180;
      m_NameComboBox.setPreferredSize(pref);
      m_NameComponent = m_NameComboBox;
    } else {
      m_NameComponent = m_NameTextField;
    }

    // jbInit must run after m_NameComponent is chosen, because it adds that component to the
    // layout.
    try {
      jbInit();
    } catch (Exception exception) {
      exception.printStackTrace();
    }

    ResourceUtils.resLabel(m_NameLabel, m_NameComponent, JsfArb.getString(23));
  }

  public String getFacetName() {
    if (m_NameComponent instanceof JComboBox) {
      return (String) ((JComboBox) m_NameComponent).getSelectedItem();
    } else {
      return ((JTextField) m_NameComponent).getText();
    }
  }

  public void setFacetName(String name) {
    if (m_NameComponent instanceof JTextField) {
      m_NameTextField.setText(name);
      m_NameComponent = m_NameTextField;
    } else {
      // A non-editable combo keeps its old selection when given an item that is not in its model,
      // so clearing it first lets the null test below detect a name outside the list.
      m_NameComboBox.setSelectedItem(null);
      m_NameComboBox.setSelectedItem(name);
      // A name not in the list makes the combo box editable, so it can be selected and is also
      // written into the editor text directly.
      if (m_NameComboBox.getSelectedItem() == null && name.length() != 0) {
        // choice not in list
        m_NameComboBox.setEditable(true);
        m_NameComboBox.setSelectedItem(name);
        ((JTextComponent) m_NameComboBox.getEditor().getEditorComponent()).setText(name);
      }
      m_NameComponent = m_NameComboBox;
    }
  }

  /**
   * Whichever control the constructor chose, the combo box or the text field.
   */
  public Component getInitialFocus() {
    return m_NameComponent;
  }

  private void jbInit() throws Exception {
    this.setLayout(gridBagLayout1);
    m_NameLabel.setText("Name:");
    this.add(m_NameLabel, 
             new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, 
                                    GridBagConstraints.NONE, new Insets(8, 5, 5, 5), 0, 0));
    this.add(m_NameComponent, 
             new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                                    GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
  }

  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private JLabel m_NameLabel = new JLabel();
  private JComboBox m_NameComboBox = new JComboBox();
  private JTextField m_NameTextField = new JTextField();
  private Component m_NameComponent;
}
