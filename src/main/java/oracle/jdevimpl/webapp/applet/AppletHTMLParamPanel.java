/*
 * Edits the applet's name/value parameters as rows of a two-column table and moves them between
 * the table model and the HtmlGenerator found in the wizard context. onEntry rebuilds the rows
 * from the generator's map, and onExit builds a fresh map from the rows and hands it back. Between
 * those calls the Add and Remove buttons change rows through actionPerformed, and valueChanged
 * enables Remove only while rows are selected.
 */
package oracle.jdevimpl.webapp.applet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

import oracle.ide.controls.JMultiLineLabel;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.ResourceUtils;
import oracle.ide.wizard.WizardCallbacks;

public class AppletHTMLParamPanel extends BaseAppletHTMLPanel
  implements ActionListener, ListSelectionListener, FocusListener {

  BorderLayout layPanel = new BorderLayout();
  JPanel pnlMain = new JPanel();
  JMultiLineLabel lblText = new JMultiLineLabel();
  GridBagLayout layMain = new GridBagLayout();
  JLabel lblParams = new JLabel();
  JScrollPane scrParams = new JScrollPane();
  JTable tblParams = new JTable();
  JPanel pnlButtons = new JPanel();
  GridLayout layButtons = new GridLayout();
  JButton btnAdd = new JButton();
  JButton btnRemove = new JButton();

  DefaultTableModel model = new DefaultTableModel();

  public AppletHTMLParamPanel() {
    super();

    // The columns are added before jbInit installs the model on the table, so the table starts
    // with both columns.
    model.addColumn(AppletArb.getString(65));
    model.addColumn(AppletArb.getString(66));

    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onEntry(TraversableContext dataContext) {
    final HtmlGenerator gen = (HtmlGenerator)dataContext.find("HtmlGenerator");

    // Clearing first stops rows from an earlier visit piling up when the page is entered again.
    model.setRowCount(0);

    final Map params = gen.getParams();
    if (params != null) {
      final Iterator iter = params.keySet().iterator();
      while (iter.hasNext()) {
        final String[] row = new String[2];
        row[0] = (String)iter.next();
        final Object o = params.get(row[0]);
        // A null value shows as an empty cell, and rows follow the map's own key iteration order.
        row[1] = (o != null) ? o.toString() : "";
        model.addRow(row);
      }
    }

    Component comp;
    if (model.getRowCount() > 0)
      comp = tblParams;
    else
      comp = btnAdd;

    final WizardCallbacks callbacks = dataContext.getWizardCallbacks();
    callbacks.wizardSetInitialFocus(comp);
    callbacks.wizardEnableButtons(null, null, Boolean.TRUE);
  }

  @Override
  public void onExit(TraversableContext dataContext)
    throws TraversalException {
    // Ending any edit in progress commits the typed text to the model, so the loop below reads it
    // rather than the old cell value.
    final TableCellEditor editor = tblParams.getCellEditor();
    if (editor != null)
      editor.stopCellEditing();

    final HtmlGenerator gen = (HtmlGenerator)dataContext.find("HtmlGenerator");

    // A new map replaces the generator's parameters entirely, so rows removed from the table are
    // gone from the result.
    HashMap params = new HashMap();

    final int rows = model.getRowCount();
    for (int i = 0; i < rows; i++) {
      final Object o = model.getValueAt(i, 0);
      // Rows with a null name are skipped, but an empty name is kept: a row added and left
      // untouched is stored as key "" with value "". Duplicate names collapse to the later row,
      // e.g. rows (a,1) and (a,2) give {a=2}.
      if (o != null) {
        final String name = o.toString();
        final Object val = model.getValueAt(i, 1);
        params.put(name, val);
      }
    }

    gen.setParams(params);
  }

  public void actionPerformed(ActionEvent ae) {
    final Object src = ae.getSource();
    if (src == btnAdd)
      model.addRow(new String[]{"", ""});
    else if (src == btnRemove) {
      // The edit is stopped before removal so the editor does not write into a row that has gone
      // or shifted.
      final TableCellEditor editor = tblParams.getCellEditor();
      if (editor != null)
        editor.stopCellEditing();

      final int[] sel = tblParams.getSelectedRows();
      // Removing from the highest selected index down keeps the lower indices valid: with rows 1
      // and 3 selected, removing 1 first would turn old row 3 into row 2, and the wrong row would
      // go.
      for (int i = sel.length - 1; i >= 0; i--)
        model.removeRow(sel[i]);
    }
  }

  public void valueChanged(ListSelectionEvent lse) {
    // Intermediate events of a drag selection are ignored, and only the final selection sets the
    // button.
    if (!lse.getValueIsAdjusting()) {
      final int selCount = tblParams.getSelectedRowCount();
      btnRemove.setEnabled(selCount > 0);
    }
  }

  @Override
  public void focusGained(FocusEvent e) {
    // An empty table has nothing to edit, so focus is passed on to Add.
    if (tblParams.getRowCount() <= 0)
      btnAdd.requestFocus();
  }

  @Override
  public void focusLost(FocusEvent e) {}

  private void jbInit() throws Exception {
    this.setLayout(layPanel);
    pnlMain.setLayout(layMain);
    lblText.setText(AppletArb.getString(63));
    ResourceUtils.resLabel(lblParams,
                           tblParams,
                           AppletArb.getString(64));
    scrParams.setHorizontalScrollBarPolicy(JScrollPane.
                                           HORIZONTAL_SCROLLBAR_NEVER);
    tblParams.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    // The listener sits on the table's selection model, which setModel on the next line keeps, so
    // it still receives events afterwards.
    tblParams.getSelectionModel().addListSelectionListener(this);
    tblParams.setModel(model);
    tblParams.addFocusListener(this);
    pnlButtons.setLayout(layButtons);
    layButtons.setHgap(12);
    layButtons.setColumns(2);
    // Zero rows with two columns lets the grid add rows as needed while the buttons stay side by
    // side.
    layButtons.setRows(0);
    ResourceUtils.resButton(btnAdd,
                            AppletArb.getString(67));
    btnAdd.addActionListener(this);
    ResourceUtils.resButton(btnRemove,
                            AppletArb.getString(68));
    btnRemove.addActionListener(this);
    btnRemove.setEnabled(false);
    scrParams.getViewport().add(tblParams, null);
    pnlButtons.add(btnAdd, null);
    pnlButtons.add(btnRemove, null);
    pnlMain.add(lblParams,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(15, 0, 0, 0), 0, 0));
    // Only the scroll pane has non-zero weights, so it takes all extra space between the label and
    // the buttons.
    pnlMain.add(scrParams,
                new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.BOTH,
                                       new Insets(0, 0, 0, 0), 0, 0));
    pnlMain.add(pnlButtons,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(5, 0, 0, 0), 0, 0));
    this.add(pnlMain, BorderLayout.CENTER);
    this.add(lblText, BorderLayout.NORTH);
  }
}
