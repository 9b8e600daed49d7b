/*
 * Builds a wizard page whose table lets the user add, edit and remove tag attribute rows: a name,
 * three true/false columns edited through drop-down boxes, a type and a description. Add appends a
 * row with an unused generated name and selects it. Remove deletes the selected row and moves the
 * selection to the row now at that index, or to the new last row. On leaving the page, onExit
 * commits any open cell edit, checks the names, and stores one String[6] per row in the wizard
 * context under ATTRIBUTES_LIST_KEY. A selection listener enables Remove only while a row is
 * selected, and a focus and key listener pair adjusts how Tab and Shift-Tab move into and out of
 * the table.
 */
package oracle.jdevimpl.webapp.jsp.tag;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.ResourceUtils;
import oracle.ide.wizard.WizardCallbacks;
import oracle.javatools.util.ModelUtil;
import oracle.jdevimpl.webapp.jsp.JspArb;
import oracle.jdevimpl.webapp.wizards.AbstractWebAppTraversablePanel;

/**
 * Allows the user to enter values for tag attributes and provides a
 * list containing a value for each attribute entered.  Each value
 * is represented by a six-element String[] with the following
 * elements in indices defined by the corresponding array constants
 * in this class:
 * <ol>
 * <li>ATTRIBUTES_LIST_ATTRIBUTE_NAME_ARRAY_INDEX -- attribute name
 * <li>ATTRIBUTES_LIST_REQUIRED_ARRAY_INDEX -- required
 * <li>ATTRIBUTES_LIST_FRAGMENT_ARRAY_INDEX -- fragment
 * <li>ATTRIBUTES_LIST_RT_EXPR_VALUE_ARRAY_INDEX -- rtexprvalue
 * <li>ATTRIBUTES_LIST_TYPE_ARRAY_INDEX -- type
 * <li>ATTRIBUTES_LIST_DESCRIPTION_ARRAY_INDEX -- description
 * </ol>
 * 
 * The list is a java.util.List stored in the wizard namespace under
 * the ATTRIBUTES_LIST_KEY key.  The list may be empty but will not
 * be null.
 */
public class AttributesTraversablePanel
  extends AbstractWebAppTraversablePanel
{
  /**
   * onExit always stores a List under this key: Collections.EMPTY_LIST when the table has no rows,
   * otherwise an ArrayList of String[6] in table row order.
   */
  public static final String ATTRIBUTES_LIST_KEY =
    "AttributesTraversablePanel.ATTRIBUTES_LIST_KEY";
  
  /**
   * The index constants match both the table column order and the positions in each stored array,
   * because onExit copies column i into element i.
   */
  public static final int ATTRIBUTES_LIST_ATTRIBUTE_NAME_ARRAY_INDEX = 0;
  
  public static final int ATTRIBUTES_LIST_REQUIRED_ARRAY_INDEX = 1;
  
  public static final int ATTRIBUTES_LIST_FRAGMENT_ARRAY_INDEX = 2;
  
  /**
   * New rows default this element to "true", while the required and fragment elements default to
   * "false".
   */
  public static final int ATTRIBUTES_LIST_RT_EXPR_VALUE_ARRAY_INDEX = 3;
  
  public static final int ATTRIBUTES_LIST_TYPE_ARRAY_INDEX = 4;
  
  public static final int ATTRIBUTES_LIST_DESCRIPTION_ARRAY_INDEX = 5;
  
  public AttributesTraversablePanel()
  {
    super();
    
    try
    {
      // Any exception from jbInit is only printed, so construction goes on and the table, model
      // and listeners are still set up below.
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    
    ResourceUtils.resLabel(m_EnterAttributesLabel, m_AttributesTable,
      JspArb.getString(138));
    ResourceUtils.resButton(m_AddButton,
      JspArb.getString(139));
    ResourceUtils.resButton(m_RemoveButton,
      JspArb.getString(140));
    
    // Six headers, one per ARRAY_INDEX constant in the same order. The row array in addAttribute
    // and the loop over columns 0 to 5 in onExit both depend on there being exactly six.
    final String[] columnNames = new String[]
    {
      JspArb.getString(128),
      JspArb.getString(129),
      JspArb.getString(130),
      JspArb.getString(131),
      JspArb.getString(132),
      JspArb.getString(133)};
    
    // The model starts with zero rows. onExit casts every cell to String and trims it, so every
    // value put into the model must be a non-null String.
    m_TableModel = new DefaultTableModel(columnNames, 0);
    m_AttributesTable.setModel(m_TableModel);
    
    final TableColumnModel columnModel = m_AttributesTable.getColumnModel();
    
    // Columns 1 to 3 (required, fragment, rtexprvalue) get a combo box editor offering "true" and
    // "false", so those cells keep holding the strings that onExit reads.
    setupBooleanColumn(columnModel.getColumn(1));
    setupBooleanColumn(columnModel.getColumn(2));
    setupBooleanColumn(columnModel.getColumn(3));
    
    // set the minimum width of the rtexprvalue column (column 3) to be the
    // width of the column name plus 20.
    
    JLabel rtExprValueLabel = new JLabel();
    // Worked example: if the header text is 80 pixels wide in the default label font, the column
    // can never shrink below 100 pixels.
    FontMetrics fontMetrics =
      rtExprValueLabel.getFontMetrics(rtExprValueLabel.getFont());
    int rtExprValueColumnNameWidth =
      fontMetrics.stringWidth(columnNames[3]);
    columnModel.getColumn(3).setMinWidth(rtExprValueColumnNameWidth + 20);
    
    // A contiguous range can be selected, but adjustButtons and removeAttribute read only
    // getSelectedRow, the first selected row, so each press of Remove deletes one row.
    m_AttributesTable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
    m_AttributesTable.getSelectionModel().addListSelectionListener(
      m_InnerListeners);
    // These two registrations drive the Tab handling in TableListeners.
    m_AttributesTable.addFocusListener(m_TableListeners);
    m_AttributesTable.addKeyListener(m_TableListeners);
    
    // fixed preferred and minimum size for the table's scroll pane

    final Dimension size = new Dimension(400, 244);
    m_AttributesScrollPane.setPreferredSize(size);
    m_AttributesScrollPane.setMinimumSize(size);
    
    m_AddButton.addActionListener(m_InnerListeners);
    m_RemoveButton.addActionListener(m_InnerListeners);
    
    // Both buttons take the larger of the two preferred sizes so they show at the same width. On a
    // tie, Remove's size is copied to Add.
    final Dimension addButtonPreferredSize = m_AddButton.getPreferredSize();
    final Dimension removeButtonPreferredSize = m_RemoveButton.getPreferredSize();
    if (addButtonPreferredSize.width > removeButtonPreferredSize.width)
    {
      m_RemoveButton.setMinimumSize(addButtonPreferredSize);
      m_RemoveButton.setPreferredSize(addButtonPreferredSize);
    }
    else
    {
      m_AddButton.setMinimumSize(removeButtonPreferredSize);
      m_AddButton.setPreferredSize(removeButtonPreferredSize);
    }
    
    // The new table has no selection, so Remove starts disabled.
    adjustButtons();
  }
  
  /**
   * Puts first focus on the table when it already has rows, and on Add when it is empty, so an
   * empty table is never the starting point.
   */
  public void onEntry(TraversableContext tc)
  {
    super.onEntry(tc);
    
    m_AttributesTable.setFocusable(true);
    
    // Without wizard callbacks, neither the button state nor the initial focus is set.
    final WizardCallbacks callbacks = tc.getWizardCallbacks();
    if (callbacks != null)
    {
      callbacks.wizardEnableButtons(null, null, Boolean.TRUE);
      Component initialFocus;
      if (m_TableModel.getRowCount() != 0)
      {
        initialFocus = m_AttributesTable;
      }
      else
      {
        initialFocus = m_AddButton;
      }
      callbacks.wizardSetInitialFocus(initialFocus);
    }
  }
  
  /**
   * If a check fails, the TraversalException keeps the user on the page with the offending name
   * cell selected and focused. In that case nothing is stored and super.onExit is not called.
   */
  public void onExit(TraversableContext tc)
    throws TraversalException
  {
    // Commits an edit still in progress, so the model holds the text being typed. Without this,
    // the reads below would miss the last edit.
    if (m_AttributesTable.getCellEditor() != null)
    {
      m_AttributesTable.getCellEditor().stopCellEditing();
    }
    
    final int rowCount = m_TableModel.getRowCount();
    if (rowCount == 0)
    {
      // if we have no data in the table then we don't even bother
      // requesting values from each row
      
      tc.put(ATTRIBUTES_LIST_KEY, Collections.EMPTY_LIST);
    }
    else
    {
      final List attributeList = new ArrayList(rowCount);
      
      for (int rowIndex = 0; rowIndex < rowCount; rowIndex++)
      {
        final String[] attribute = new String[6];
        
        for (int columnIndex = 0; columnIndex <= 5; columnIndex++)
        {
          // Leading and trailing blanks never reach the stored array, and the name checks below
          // all work on trimmed values.
          final String stringValue =
            ((String) m_TableModel.getValueAt(rowIndex, columnIndex)).trim();
          attribute[columnIndex] = stringValue;
          
          if (columnIndex == 0)
          {
            // check for an empty attribute name, an attribute name starting
            // with a space and duplicate attribute names
        
            if (stringValue.length() == 0)
            {
              selectRow(rowIndex, 0);
              throw new TraversalException(
                JspArb.getString(134));
            }
            
            if (stringValue.indexOf(' ') == 0)
            {
              selectRow(rowIndex, 0);
              throw new TraversalException(
                JspArb.getString(135));
            }
            
            // Compares against the trimmed names of all earlier rows, case-sensitively, so the
            // later duplicate is the row reported. Example: for names "x", "y", " x", the check
            // fails at row 2.
            for (int prevRowIndex = 0; prevRowIndex < rowIndex; prevRowIndex++)
            {
              final String prevAttributeName =
                ((String) m_TableModel.getValueAt(prevRowIndex, 0)).trim();
              if (prevAttributeName.equals(stringValue))
              {
                selectRow(rowIndex, 0);
                throw new TraversalException(
                  JspArb.getString(136));
              }
            }
          }
        }
        
        // A row joins the list only after all six columns are read, and the list is stored only
        // once every row has passed.
        attributeList.add(attribute);
      }
      
      tc.put(ATTRIBUTES_LIST_KEY, attributeList);
    }
    
    // Reached only when every row passed; the base class exit runs after the list is stored.
    super.onExit(tc);
  }

  /**
   * One instance serves both buttons and the table's selection model. Any action event that does
   * not come from Add is treated as Remove.
   */
  private final class InnerListeners
    implements ActionListener, ListSelectionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      if (e.getSource() == m_AddButton)
      {
        addAttribute();
      }
      else
      {
        removeAttribute();
      }
    }
    
    public void valueChanged(ListSelectionEvent e)
    {
      // Skips the intermediate events fired during a drag, so the button state is updated once,
      // for the final selection.
      if (!e.getValueIsAdjusting())
      {
        adjustButtons();
      }
    }
  }
  
  /**
   * getSelectedRow is -1 when nothing is selected, so Remove is disabled exactly then. This keeps
   * removeAttribute from being triggered through the button with no row selected.
   */
  private void adjustButtons()
  {
    m_RemoveButton.setEnabled(m_AttributesTable.getSelectedRow() != -1);
  }
  
  /**
   * Selects the whole row and focuses the table. Then changeSelection moves the lead to the given
   * cell, which onExit and addAttribute use to point the user at a name cell. Finally the Remove
   * button state is refreshed.
   */
  private void selectRow(int rowIndex, int columnIndex)
  {
    m_AttributesTable.setRowSelectionInterval(rowIndex, rowIndex);
    m_AttributesTable.requestFocusInWindow();
    m_AttributesTable.changeSelection(rowIndex, columnIndex, true, true);
    adjustButtons();
  }
  
  /**
   * Commits any open edit before appending, so the new row does not disturb a cell still being
   * edited. The new row then gets its name cell selected and focused.
   */
  private void addAttribute()
  {
    if (m_AttributesTable.getCellEditor() != null)
    {
      m_AttributesTable.getCellEditor().stopCellEditing();
    }
    
    // this must be kept in sync with the table column names
    
    m_TableModel.addRow(
      new Object[]
      {
        getUniqueAttributeName(),
        Boolean.FALSE.toString(),
        Boolean.FALSE.toString(),
        Boolean.TRUE.toString(),
        "",
        ""
      });
    
    // The new row is the last one, so the row count minus one is its index.
    selectRow(m_AttributesTable.getRowCount() - 1, 0);
  }
  
  /**
   * Example: with rows 0 to 3 and row 3 selected, three rows remain and 3 is not below 3, so row 2
   * is selected. With row 1 selected instead, index 1 (formerly row 2) is selected. Removing the
   * only row leaves no selection and disables Remove.
   */
  private void removeAttribute()
  {
    if (m_AttributesTable.getCellEditor() != null)
    {
      m_AttributesTable.getCellEditor().stopCellEditing();
    }
    
    final int oldSelectedRowIndex = m_AttributesTable.getSelectedRow();
    
    m_TableModel.removeRow(oldSelectedRowIndex);
    
    final int rowCount = m_AttributesTable.getRowCount();
    if (oldSelectedRowIndex < rowCount)
    {
      m_AttributesTable.addRowSelectionInterval(
        oldSelectedRowIndex, oldSelectedRowIndex);
    }
    else if (rowCount != 0)
    {
      final int rowIndexToSelect = rowCount - 1;
      m_AttributesTable.addRowSelectionInterval(
        rowIndexToSelect, rowIndexToSelect);
    }
    
    adjustButtons();
  }
  
  /**
   * Tries the resource text alone, then that text followed by 2, 3 and so on, and returns the
   * first candidate that no row's untrimmed name cell equals. Example: with the text N and rows
   * named N and N2, the first pass matches row 0, the second matches N2, and N3 is returned. The
   * loop ends because the rows are finite.
   */
  private String getUniqueAttributeName()
  {
    int suffix = 1;
    
    while (true)
    {
      String candidate = JspArb.getString(137);
      if (suffix != 1)
      {
        candidate += Integer.toString(suffix);
      }
      
      boolean match = false;
      final int rowCount = m_AttributesTable.getRowCount();
      for (int rowIndex = 0; rowIndex < rowCount; rowIndex++)
      {
        final Object tableValue = m_TableModel.getValueAt(rowIndex, 0);
        if (ModelUtil.areEqual(tableValue, candidate))
        {
          match = true;
          break;
        }
      }
      
      if (!match)
      {
        return candidate;
      }
      
      suffix++;
    }
  }
  
  /**
   * Each column gets its own combo box and editor. Picking an entry stores the string "true" or
   * "false", matching what addAttribute puts into new rows. DefaultCellEditor loads the cell's
   * current value into the box when editing starts, so the initial index 0 only matters before
   * that.
   */
  private void setupBooleanColumn(TableColumn typeColumn)
  {
    final String[] contents = new String[]
    {
      Boolean.TRUE.toString(),
      Boolean.FALSE.toString(),
    };

    final JComboBox typeBox = new JComboBox(contents);
    typeBox.setSelectedIndex(0);
    final DefaultCellEditor boxEditor = new DefaultCellEditor(typeBox);
    typeColumn.setCellEditor(boxEditor);
  }
  
  // the user may have incorrectly attempted to traverse to the next panel by pressing
  // tab while focus was in the table and tab was mapped to move focus to the next
  // component rather than forward one cell.  if that happens then we move focus back
  // to the table so the user can press tab to back up to the prior cell.
  
  private final class TableListeners
    extends KeyAdapter
    implements FocusListener
  {
    /**
     * Acts only when the table is empty. If the component after the table is the one focus came
     * from (Shift-Tab back into the table), focus moves to the component before it; otherwise it
     * moves on to the component after, so an empty table is skipped in either direction.
     */
    public void focusGained(FocusEvent evt)
    {
      final Container cycleRoot = m_AttributesTable.getFocusCycleRootAncestor();
      
      // Uses the table's own traversal policy if it has one, otherwise the cycle root's. With
      // neither, focus is left where it is.
      FocusTraversalPolicy focusTraversalPolicy =
        m_AttributesTable.getFocusTraversalPolicy();
      if (focusTraversalPolicy == null && cycleRoot != null)
      {
        focusTraversalPolicy = cycleRoot.getFocusTraversalPolicy();
      }
      
      if (m_AttributesTable.getRowCount() == 0 && focusTraversalPolicy != null)
      {
        // if there aren't any rows in the table then the focus change to the table
        // is likely the result of a shift-tab so we move focus to the prior component.
      
        Component componentToFocusOn = focusTraversalPolicy.getComponentAfter(
          cycleRoot, m_AttributesTable);
        if (componentToFocusOn != null)
        {
          if (componentToFocusOn == evt.getOppositeComponent())
          {
            componentToFocusOn = focusTraversalPolicy.getComponentBefore(
              cycleRoot, m_AttributesTable);
          }
          
          if (componentToFocusOn != null)
          {
            componentToFocusOn.requestFocusInWindow();
          }
        }
      }
    }

    public void focusLost(FocusEvent evt)
    {
      // no-op
    }
    
    /**
     * In a non-empty table, the Tab release that leaves the selection on the bottom-right cell
     * only sets m_TransferFocus, because the flag is checked before it is set. The next Tab
     * release moves focus to the component after the table. Example: with 2 rows and 6 columns,
     * reaching row 1, column 5 arms the flag.
     */
    public void keyReleased(KeyEvent e)
    {
      if (e.getKeyCode() == KeyEvent.VK_TAB)
      {
        final Container cycleRoot = m_AttributesTable.getFocusCycleRootAncestor();
        
        FocusTraversalPolicy focusTraversalPolicy =
          m_AttributesTable.getFocusTraversalPolicy();
        if (focusTraversalPolicy == null && cycleRoot != null)
        {
          focusTraversalPolicy = cycleRoot.getFocusTraversalPolicy();
        }
        
        if (m_AttributesTable.getRowCount() > 0 &&
            focusTraversalPolicy != null)
        {
          if (m_TransferFocus)
          {
            m_TransferFocus = false;
    
            // tab was released again on the last cell, so move focus
            // on to the next component
            
            Component componentToFocusOn =
              focusTraversalPolicy.getComponentAfter(cycleRoot, m_AttributesTable);
            if (componentToFocusOn != null)
            {
              componentToFocusOn.requestFocusInWindow();
            }
          }
    
          if (m_AttributesTable.getSelectedRow() == m_AttributesTable.getRowCount() -1 &&
              m_AttributesTable.getSelectedColumn() == m_AttributesTable.getColumnCount() - 1)
          {
            m_TransferFocus = true;
          }
        }
      }
    }
    
    /**
     * Set when a Tab release leaves the bottom-right cell selected; read and cleared on the next
     * Tab release.
     */
    private boolean m_TransferFocus = false;
  }

  /**
   * Field initialisers run before the constructor body, so both listener objects exist when the
   * constructor registers them.
   */
  private final InnerListeners m_InnerListeners = new InnerListeners();

  private final TableListeners m_TableListeners = new TableListeners();
    
  /**
   * Assigned once in the constructor; the six-column model that onExit, addAttribute and
   * getUniqueAttributeName read.
   */
  private final DefaultTableModel m_TableModel;
  
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  
  private JLabel m_EnterAttributesLabel = new JLabel();
  
  private JScrollPane m_AttributesScrollPane = new JScrollPane();
  
  private JTable m_AttributesTable = new JTable();
  
  private JPanel m_ButtonsPanel = new JPanel();
  
  private GridBagLayout gridBagLayout2 = new GridBagLayout();
  
  private JButton m_AddButton = new JButton();
  
  private JButton m_RemoveButton = new JButton();

  /**
   * Lays out three grid rows: the label on top, then the scroll pane taking all extra space in
   * both directions, then the button panel stretched across. In the button panel, Add takes all
   * extra width and is anchored east, which pushes the pair to the right edge.
   */
  private void jbInit() throws Exception
  {
    m_EnterAttributesLabel.setText("Enter Attributes:");
    m_AddButton.setText("Add");
    m_RemoveButton.setText("Remove");
    this.setLayout(gridBagLayout1);
    m_ButtonsPanel.setLayout(gridBagLayout2);
    this.add(m_EnterAttributesLabel,
      new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, new Insets(5, 2, 5, 2), 0, 0));
    m_AttributesScrollPane.getViewport().add(m_AttributesTable, null);
    this.add(m_AttributesScrollPane,
      new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
      GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    m_ButtonsPanel.add(m_AddButton,
      new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
      GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    m_ButtonsPanel.add(m_RemoveButton,
      new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
      GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    this.add(m_ButtonsPanel,
      new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
      GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
  }
}
