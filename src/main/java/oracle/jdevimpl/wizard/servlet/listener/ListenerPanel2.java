/*
 * Shows a wrapped header and four check boxes, one for each servlet listener interface, stacked in
 * a single GridBagLayout column. The constructor builds the layout once, and the four getters
 * report each box's current state when asked. Nothing is stored apart from the boxes themselves.
 */
package oracle.jdevimpl.wizard.servlet.listener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.ide.controls.JWrappedLabel;

/**
 * The second page of the listener wizard: the listener interfaces the generated class implements.
 * The servlet context listener is chosen to start with.
 */
public class ListenerPanel2 extends JPanel
{
  private final JWrappedLabel _headerLbl = new JWrappedLabel();
  private final JCheckBox _contextListenerBox =
    new JCheckBox("javax.servlet.ServletContextListener");
  private final JCheckBox _contextAttrListenerBox =
    new JCheckBox("javax.servlet.ServletContextAttributeListener");
  private final JCheckBox _sessionListenerBox =
    new JCheckBox("javax.servlet.http.HttpSessionListener");
  private final JCheckBox _sessionAttrListenerBox =
    new JCheckBox("javax.servlet.http.HttpSessionAttributeListener");

  public ListenerPanel2()
  {
    jbInit();
  }

  private void jbInit()
  {
    setLayout(new GridBagLayout());
    _headerLbl.setText("Select the interfaces the listener implements: it is notified of the " +
                       "events of each interface chosen.");
    // Each box has its own mnemonic letter. Because S belongs to the session listener box, the
    // session attribute box uses T.
    _contextListenerBox.setMnemonic('C');
    _contextAttrListenerBox.setMnemonic('A');
    _sessionListenerBox.setMnemonic('S');
    _sessionAttrListenerBox.setMnemonic('T');
    // Preselected, so getContextListenerBoxValue returns true until the user clears it.
    _contextListenerBox.setSelected(true);

    // The header spans the width so the wrapped text can use it, and its bottom inset of 10 sets
    // it apart from the boxes.
    add(_headerLbl, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 10, 5), 0, 0));
    JCheckBox[] boxes = { _contextListenerBox, _contextAttrListenerBox, _sessionListenerBox,
                          _sessionAttrListenerBox };
    // The boxes fill rows 1 to 4 in array order, which puts the filler label on row 5.
    for (int i = 0; i < boxes.length; i++)
      add(boxes[i], new GridBagConstraints(0, i + 1, 1, 1, 1.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 2, 5), 0, 0));
    // takes up the spare height, keeping the boxes at the top
    add(new JLabel(), new GridBagConstraints(0, boxes.length + 1, 1, 1, 0.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
  }

  /**
   * Reads the live state on each call, so the result follows the latest click.
   */
  public boolean getContextListenerBoxValue()
  {
    return _contextListenerBox.isSelected();
  }

  public boolean getContextAttrListenerBoxValue()
  {
    return _contextAttrListenerBox.isSelected();
  }

  public boolean getSessionListenerBoxValue()
  {
    return _sessionListenerBox.isSelected();
  }

  public boolean getSessionAttrListenerBoxValue()
  {
    return _sessionAttrListenerBox.isSelected();
  }
}
