/*
 * Places a ChooseTable of when-test rows under a titled "c:choose" border, with an otherwise check
 * box below it, and forwards calls to the table. getWhenTests and getNodeNWhenTests first stop any
 * open cell edit so the typed text is in the model before it is read. The name and size accessors
 * are inert or return an empty string. The multiple-selection accessors read and write the same
 * check box as the otherwise accessors, and getOptions returns the when tests.
 */
package oracle.jdeveloper.palette.wizard.struts;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import oracle.ide.Context;
import oracle.ide.util.ResourceUtils;
import oracle.jdeveloper.palette.EditorArb;

/**
 * Provide a table for recording c: specific c:when name/value
 * pairs. The user may enter multiple entries into the table if
 * required.
 */
public class ChoosePanel extends JPanel {
  public ChoosePanel(Context context) {
    this(context, null);
  }

  public ChoosePanel(Context context, Object location) {
    // The table is built before jbInit so it can be added to the layout there.
    m_WhenClausesTable = new ChooseTable(context, location);

    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void addWhenTest(String name) {
    // Adds a row with TEST in the read-only first column and name in the value column.
    m_WhenClausesTable.addParameter(TEST, name, false);
  }

  public void addWhenTest(Object node, String name) {
    // Stores node as-is in the first column, and getNodeNWhenTests returns it paired with the
    // value.
    m_WhenClausesTable.addParameter(node, name, false);
  }

  public ArrayList getWhenTests() {
    // Commit the current edit value in case its not been comitted to the model
    m_WhenClausesTable.commitChanges();
    return m_WhenClausesTable.getParameters();
  }

  public List getNodeNWhenTests() {
    // Commit the current edit value in case its not been comitted to the model
    m_WhenClausesTable.commitChanges();
    return m_WhenClausesTable.getNodeNWhenTests();
  }

  public boolean isAddOtherwise() {
    return m_OtherwiseCheckBox.isSelected();
  }

  public void setAddOtherwise(boolean ok) {
    m_OtherwiseCheckBox.setSelected(ok);
  }

  /**
   * Adds a row with TEST and an empty value, the same as ChooseTable.addParameter().
   */
  public void addParameter(String name, String value) {
    m_WhenClausesTable.addParameter();
  }

  public void addUsedParameter(String name, String value) {
    // value goes into the first column, and the new row's value column is empty.
    m_WhenClausesTable.addParameter(value);
  }

  /**
   * Overrides Component.getName and always returns an empty string.
   */
  public String getName() {
    return "";
  }

  public void setName(String name) {
  }

  public String getSizeNo() {
    return "";
  }

  public void setSizeNo(String no) {
  }

  public boolean allowMultipleSelections() {
    return m_OtherwiseCheckBox.isSelected();
  }

  public void setAllowMultipleSelection(boolean ok) {
    m_OtherwiseCheckBox.setSelected(ok);
  }

  public ArrayList getOptions() {
    return getWhenTests();
  }

  private void jbInit() throws Exception {
    setBorder(BorderFactory.createTitledBorder("c:choose"));
    setLayout(new BorderLayout());
    ResourceUtils.resButton(m_OtherwiseCheckBox, EditorArb.getString(103));
    add(m_OtherwiseCheckBox, BorderLayout.SOUTH);
    add(m_WhenClausesTable, BorderLayout.CENTER);
    setPreferredSize(new Dimension(300, 250));
  }

  public static final String TEST = "test";

  private final JCheckBox m_OtherwiseCheckBox = new JCheckBox();
  private final ChooseTable m_WhenClausesTable;

}
