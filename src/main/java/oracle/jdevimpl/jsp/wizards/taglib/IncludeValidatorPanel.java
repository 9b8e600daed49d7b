/*
 * A wizard page that lets the user optionally attach a tag library validator class to a Taglib,
 * with a description and a table of init-params. The constructor builds the layout, installs a
 * three-column table model and wires one shared listener object to the check box, the Browse, Add
 * and Remove buttons and the table selection. The check box drives adjustDialog, which enables or
 * disables every other input. validatePage commits any open cell edit and checks the entries.
 * finish reads the model directly and does not stop editing, so validatePage should run before
 * finish for the last typed cell to be included.
 */
package oracle.jdevimpl.jsp.wizards.taglib;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

import oracle.ide.Context;
import oracle.ide.controls.JWrappedLabel;
import oracle.ide.model.Project;
import oracle.ide.util.ResourceUtils;
import oracle.javatools.controls.nicetable.NiceTable;
import oracle.javatools.dialogs.MessageDialog;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.dialogs.ClassPackageBrowserFilterV2;
import oracle.jdeveloper.dialogs.ClassPackageBrowserV2;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.java.legacy.Jot2Utils;
import oracle.jdeveloper.xml.j2ee.tld.InitParam;
import oracle.jdeveloper.xml.j2ee.tld.Taglib;
import oracle.jdevimpl.resource.WizardsArb;

/**
 * Keeps no data of its own beyond the Swing components: the table model is the only store for
 * init-param rows, and m_Context supplies the project used by the class browser and its filter.
 */
public class IncludeValidatorPanel extends JPanel 
{
  public IncludeValidatorPanel( Context context )
  {
    m_Context = context;

    try
    {
      // Any exception from building the layout is printed and swallowed, so construction continues
      // with whatever components were added.
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    // Column order is fixed by index elsewhere: 0 is the param name, 1 the value and 2 the
    // description, as read by finish, validatePage and getUniqueParamName.
    Object[] colname = new Object[3];

    colname[0] = WizardsArb.getString(272);
    colname[1] = WizardsArb.getString(273);
    colname[2] = WizardsArb.getString(274);

    // The model starts with zero rows; rows are only added by doAdd.
    m_InitParamsTableModel = new DefaultTableModel(colname, 0);

    m_InitParamsTable.setModel(m_InitParamsTableModel);

    // A contiguous range may be selected, but doRemove deletes only the first selected row.
    m_InitParamsTable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
    // Selection changes feed valueChanged, which refreshes the Remove button's enabled state.
    m_InitParamsTable.getSelectionModel().addListSelectionListener(m_InnerListeners);

    m_IncludeValidatorCheckBox.addActionListener(m_InnerListeners);
    m_ValidatorClassBrowseButton.addActionListener(m_InnerListeners);

    // Give both buttons the width of the wider one
    Dimension d1 = m_AddButton.getPreferredSize();
    Dimension d2 = m_RemoveButton.getPreferredSize();

    // On equal widths the else branch runs and Add simply takes Remove's size.
    if( d1.getWidth() > d2.getWidth() )
    {
      m_RemoveButton.setPreferredSize(d1);
    }
    else
    {
      m_AddButton.setPreferredSize(d2);
    }

    m_AddButton.addActionListener(m_InnerListeners);
    m_RemoveButton.addActionListener(m_InnerListeners);

    // A new JCheckBox starts unselected, so this call leaves every validator input disabled until
    // the box is ticked.
    adjustDialog();
  }

  /**
   * Writes a validator into the taglib only when the check box is selected and the class name
   * field, once trimmed, is not empty.
   * Each table row becomes one init-param, taking name, value and description from columns 0, 1
   * and 2 with surrounding spaces trimmed.
   */
  public void finish(Taglib n)
  {
    if( m_IncludeValidatorCheckBox.isSelected() && getValidatorClassName().length() > 0 )
    {
      oracle.jdeveloper.xml.j2ee.tld.Validator v = n.createValidator();
      // The validator is attached to the taglib first and then filled in through the reference v.
      n.setValidator(v);
      v.setValidatorClass( m_ValidatorClassField.getText() );

      String sDescription = getValidatorDescription();
      if( sDescription.length() != 0 )
      {
         v.setDescription(sDescription);
      }

      int numparams = m_InitParamsTableModel.getRowCount();

      if( numparams > 0 )
      {
        // Params are appended to the list owned by the new validator, so they are written in table
        // row order.
        ElementList list = v.getInitParams();

        for(int i=0; i < numparams; i++)
        {
          InitParam param = v.createInitParam();

          param.setParamName( m_InitParamsTableModel.getValueAt(i,0).toString().trim() );

          param.setParamValue( m_InitParamsTableModel.getValueAt(i,1).toString().trim() );

          param.setDescription( m_InitParamsTableModel.getValueAt(i,2).toString().trim() );

          list.add(param);
        }
      }
    }
  }

  /**
   * Returns false at the first problem, after showing an error and moving focus to the offending
   * field or cell. It returns true whenever the check box is clear, whatever the fields hold.
   */
  boolean validatePage()
  {
    TableCellEditor editor = m_InitParamsTable.getCellEditor();

    if( editor != null )
    {
      // Committing the open editor pushes typed text into the model; without it the cell still
      // being edited would be checked with its previous value.
      editor.stopCellEditing();
    }

    if( m_IncludeValidatorCheckBox.isSelected() )
    {
      String classname = getValidatorClassName();

      // The name is trimmed first, so a field holding only spaces counts as empty.
      if( classname.length() == 0 )
      {
        MessageDialog.error(IncludeValidatorPanel.this, WizardsArb.getString(276), "", null);
          m_ValidatorClassField.requestFocus();
        return false;
      }

      if( !Jot2Utils.isValidClassName(classname) )
      {
        MessageDialog.error(IncludeValidatorPanel.this, WizardsArb.getString(277), "", null);
          m_ValidatorClassField.requestFocus();
        return false;
      }

      int numparams = m_InitParamsTableModel.getRowCount();

      for(int i=0; i < numparams; i++)
      {
        Object oName = m_InitParamsTableModel.getValueAt(i,0);
        // A non-String cell value is treated the same as a missing one.
        if( oName == null || !(oName instanceof String) || ((String)oName).length() == 0  )
        {
          MessageDialog.error(IncludeValidatorPanel.this, WizardsArb.getString(278), "", null);
          selectCell(i, 0);
          return false;
        }

        Object oValue = m_InitParamsTableModel.getValueAt(i,1);
        if( oValue == null || !(oValue instanceof String) || ((String)oValue).length() == 0  )
        {
          MessageDialog.error(IncludeValidatorPanel.this, WizardsArb.getString(279), "", null);
          selectCell(i, 1);
          return false;
        }


        // Each name is compared with every other row using exact, case-sensitive String.equals.
        // For example, with names "p", "q", "p", row 0 matches row 2 and row 0's name cell is
        // selected.
        for(int j=0; j < numparams; j++)
        {
          if( i == j )
          {
            continue;
          }

          if( ((String)oName).equals(m_InitParamsTableModel.getValueAt(j,0)) )
          {
            MessageDialog.error(IncludeValidatorPanel.this, WizardsArb.getString(280), "", null);
            selectCell(i, 0);
            return false;
          }
        }
      }
    }
    return true;
  }

  /**
   * One instance serves all buttons, the check box and the table selection, dispatching on the
   * event source.
   */
  private final class InnerListeners
    implements ActionListener, ListSelectionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      Object oComponent = e.getSource();

      if( oComponent == m_IncludeValidatorCheckBox )
      {
        // Any open edit is committed before adjustDialog disables the table, so the typed value is
        // kept in the model.
        TableCellEditor editor = m_InitParamsTable.getCellEditor();

        if( editor != null )
        {
          editor.stopCellEditing();
        }

        adjustDialog();
      }
      else if( oComponent == m_AddButton )
      {
        doAdd();
      }
      else if( oComponent == m_RemoveButton )
      {
        doRemove();
      }
      else if( oComponent == m_ValidatorClassBrowseButton )
      {
        // The browser is scoped to the context's project and shows only classes that
        // ValidatorFilter accepts.
        String classname = ClassPackageBrowserV2.browseClassOrPackage(IncludeValidatorPanel.this,
                                                                      m_Context.getProject(),
                                                                      2,
                                                                      new ValidatorFilter());
        // A null result leaves the class field's current text unchanged.
        if( classname != null )
        {
          m_ValidatorClassField.setText(classname);
        }
      }
    }

    public void valueChanged(ListSelectionEvent e)
    {
      // Intermediate events fired while a selection is still being dragged are ignored; only the
      // final one updates the buttons.
      if( !e.getValueIsAdjusting() )
      {
        adjustDialog();
      }
    }
  }

  /**
   * Shows every package but only classes that can be assigned to
   * javax.servlet.jsp.tagext.TagLibraryValidator as resolved in the project.
   */
  private final class ValidatorFilter
    implements ClassPackageBrowserFilterV2
  {
    public boolean acceptPackage(String pkg)
    {
      return true;
    }

    public boolean acceptClass(JavaClass cls)
    {
      Project p = m_Context.getProject();

      JavaManager jm = JavaManager.getJavaManager(p);

      // The base class is looked up again for each candidate class. If it cannot be found in the
      // project, no class is accepted.
      JavaClass jClass = jm.getClass("javax.servlet.jsp.tagext.TagLibraryValidator");
      if( jClass != null )
      {
        return jClass.isAssignableFrom(cls);
      }
      return false;
    }
  }

  /**
   * Everything follows the check box. Remove additionally needs at least one selected row, so it
   * stays disabled on an empty or unselected table.
   */
  private void adjustDialog()
  {
    boolean enableStuff = m_IncludeValidatorCheckBox.isSelected();

    m_ValidatorClassField.setEditable(enableStuff);
    m_ValidatorClassField.setEnabled(enableStuff);

    m_ValidatorClassBrowseButton.setEnabled(enableStuff);

    m_ValidatorDescriptionTextField.setEditable(enableStuff);
    m_ValidatorDescriptionTextField.setEnabled(enableStuff);

    m_InitParamsTable.setEnabled(enableStuff);
    // The repaint makes the table's look match its new enabled state right away.
    m_InitParamsTable.repaint();

    m_AddButton.setEnabled(enableStuff);
    m_RemoveButton.setEnabled( enableStuff && m_InitParamsTable.getSelectedRowCount() != 0 );
  }

  private String getValidatorClassName()
  {
    String sTemp = m_ValidatorClassField.getText();
    return sTemp.trim();
  }

  private String getValidatorDescription()
  {
    String sTemp = m_ValidatorDescriptionTextField.getText();
    return sTemp.trim();
  }

  private void doAdd()
  {
    // The open edit is committed before the row count changes, so the typed value lands in the row
    // being edited.
    TableCellEditor editor = m_InitParamsTable.getCellEditor();

    if( editor != null )
    {
      editor.stopCellEditing();
    }

    // The new row gets a name not yet used in column 0 and empty value and description, which
    // validatePage later requires the user to fill in.
    m_InitParamsTableModel.addRow( new Object[] { getUniqueParamName(),
                                                  "",
                                                  ""                   });

    // The new row is always last, so its name cell is selected for immediate editing.
    selectCell(m_InitParamsTable.getRowCount()-1, 0);

    adjustDialog();
  }

  /**
   * Adds the row to the selection, gives the table focus, then lets changeSelection make the given
   * cell the lead.
   */
  private void selectCell(int row, int col)
  {
    m_InitParamsTable.addRowSelectionInterval(row, row);
    m_InitParamsTable.requestFocusInWindow();
    m_InitParamsTable.changeSelection(row, col, true, true);
  }

  private void doRemove()
  {
    TableCellEditor editor = m_InitParamsTable.getCellEditor();

    if( editor != null )
    {
      editor.stopCellEditing();
    }

    // When no row is selected, nothing is removed and only the button states are refreshed.
    int index = m_InitParamsTable.getSelectedRow();

    if( index != -1 )
    {
      m_InitParamsTableModel.removeRow(index);

      int mt = m_InitParamsTableModel.getRowCount();

      // Keeps a selection near the removed row. With three rows, removing row 1 leaves two rows
      // and selects the new row 1. Removing row 2 selects row 1. Removing the only row selects
      // nothing.
      if( index < mt )
      {
        m_InitParamsTable.addRowSelectionInterval(index, index);
      }
      else if( mt > 0 )
      {
        m_InitParamsTable.addRowSelectionInterval(mt-1, mt-1);
      }
    }

    adjustDialog();
  }

  /**
   * Tries "param", then "param1", "param2" and so on, returning the first candidate equal to no
   * column-0 value. For example, with rows named "param" and "param1" it returns "param2". At most
   * numparams names can clash, so the loop ends within numparams + 1 tries.
   */
  private String getUniqueParamName()
  {
    int numparams = m_InitParamsTableModel.getRowCount();

    String baseName = "param";
    String test;

    for(int i=0; true; i++)
    {
      if( i == 0 )
      {
        test = baseName;
      }
      else
      {
        test = baseName + Integer.toString(i);
      }

      boolean isDup = false;

      for(int j=0; j < numparams; j++)
      {
        Object oName = m_InitParamsTableModel.getValueAt(j,0);
        if( oName != null && oName.equals(test) )
        {
          isDup = true;
          break;
        }
      }

      if( !isDup )
      {
        return test;
      }
    }
  }

  /**
   * The single listener instance registered on the buttons, the check box and the table selection
   * model.
   */
  private final InnerListeners m_InnerListeners = new InnerListeners();
  /**
   * The introductory text placed across all three grid columns in row 0.
   */
  private final JWrappedLabel _welcomeLbl = new JWrappedLabel(WizardsArb.getString(275));
  private final JLabel m_ValidatorLabel = new JLabel();
  private final JTextField m_ValidatorClassField = new JTextField();
  private final GridBagLayout gridBagLayout1 = new GridBagLayout();
  private final JButton m_ValidatorClassBrowseButton = new JButton();
  private JCheckBox m_IncludeValidatorCheckBox = new JCheckBox();
  private JLabel m_ValidatorDescriptionLabel = new JLabel();
  private JTextField m_ValidatorDescriptionTextField = new JTextField();
  private JLabel m_InitParamsLabel = new JLabel();
  private JPanel m_InitParamsPanel = new JPanel();
  private BorderLayout borderLayout1 = new BorderLayout();
  private JScrollPane m_InitParamsScrollPane = new JScrollPane();
  private JPanel m_ButtonPanel = new JPanel();
  private JButton m_AddButton = new JButton();
  private JButton m_RemoveButton = new JButton();
  private GridBagLayout gridBagLayout2 = new GridBagLayout();
  private NiceTable m_InitParamsTable = new NiceTable();
  /**
   * Provides the project used by the class browser and by ValidatorFilter's class lookup.
   */
  private final Context m_Context;
  /**
   * Holds the init-param rows shown in m_InitParamsTable, created in the constructor after jbInit.
   */
  private final DefaultTableModel m_InitParamsTableModel;

  /**
   * Grid rows are: 0 for the welcome text, 1 for the check box, 2 for the class label, field and
   * Browse, 3 for the description and 4 for the init-params label and panel. The labels in rows 2
   * to 4 get a 15-pixel left inset so they sit indented under the check box.
   */
  private void jbInit() throws Exception
  {
    ResourceUtils.resLabel(m_ValidatorLabel, m_ValidatorClassField, WizardsArb.getString(268));
    ResourceUtils.resButton(m_ValidatorClassBrowseButton, WizardsArb.getString(213));
    
    ResourceUtils.resButton(m_IncludeValidatorCheckBox,WizardsArb.getString(267));
    ResourceUtils.resLabel(m_ValidatorDescriptionLabel,m_ValidatorDescriptionTextField,WizardsArb.getString(211));
    ResourceUtils.resLabel(m_InitParamsLabel,m_InitParamsPanel,WizardsArb.getString(271));
    m_InitParamsPanel.setLayout(borderLayout1);
    m_ButtonPanel.setLayout(gridBagLayout2);
    ResourceUtils.resButton( m_AddButton, WizardsArb.getString(269));
    
    ResourceUtils.resButton( m_RemoveButton, WizardsArb.getString(270));
    
    this.setLayout(gridBagLayout1);
    this.setSize(new Dimension(565, 485));
    this.add(_welcomeLbl, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0
                                                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    
    this.add(m_ValidatorLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                                     ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 15, 5, 5), 0, 0));
    this.add(m_ValidatorClassField, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                                                          ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    this.add(m_ValidatorClassBrowseButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
                                                                 ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    this.add(m_IncludeValidatorCheckBox, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
                                                               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    this.add(m_ValidatorDescriptionLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                                                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 15, 5, 5), 0, 0));
    this.add(m_ValidatorDescriptionTextField, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
                                                                    ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    this.add(m_InitParamsLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                                                      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 15, 5, 5), 0, 0));
    m_InitParamsScrollPane.getViewport().add(m_InitParamsTable, null);
    m_InitParamsPanel.add(m_InitParamsScrollPane, BorderLayout.CENTER);
    // The Add button's horizontal weight with EAST anchoring pushes both buttons to the right edge
    // of the button panel.
    m_ButtonPanel.add(m_AddButton, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                                         ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    m_ButtonPanel.add(m_RemoveButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                                            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    m_InitParamsPanel.add(m_ButtonPanel, BorderLayout.SOUTH);
    // Only the init-params panel has vertical weight, so it takes all extra height when the page
    // grows.
    this.add(m_InitParamsPanel, new GridBagConstraints(1, 4, 1, 1, 1.0, 1.0
                                                      ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
  }
}
