/*
 * Builds and runs a modal dialog that inserts a chosen number of table rows or columns at a given
 * position, and does the insertion in a model transaction when the dialog closes. The constructor
 * stores the model, table node and indexes, then builds and shows the dialog, so it blocks until
 * the dialog is closed. A negative row index forces column mode, and a negative column index
 * forces row mode; when both are non-negative, radio buttons let the user choose. The location
 * buttons pick above or below, and their labels follow the row/column choice.
 */
package oracle.jdevimpl.webapp.html.table;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.spinBox.NumericSpinBox;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;
import oracle.ide.Ide;
import oracle.ide.help.HelpSystem;
import oracle.ide.util.ResourceUtils;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.html.HtmlArb;

import org.w3c.dom.Node;

public class InsertRowsColsDialog extends JPanel
                                  implements VetoableChangeListener
{

  /**
   * Count of rows or columns to insert; the spin box is created with bounds 1 and 50.
   */
  private NumericSpinBox countSpinner = new NumericSpinBox (1,50);
  private JRadioButton rows = new JRadioButton();
  private JRadioButton cols = new JRadioButton();
  /**
   * Its selected state is passed as the last argument of the TableEditor insert call;
   * updateLocationLabels swaps the texts of both location buttons between row and column wording.
   */
  private JRadioButton aboveSelectionButton = new JRadioButton();
  private JRadioButton belowSelectionButton = new JRadioButton();
    
  /**
   * Model whose transaction wraps the insertion; its metadata resolver is cast to
   * WebAppMetadataResolver for TableEditor.
   */
  private AbstractModel _mModel;
  private Node          _mTableNode;
  /**
   * Position indexes passed to TableEditor; a negative value rules out that mode, and also selects
   * the label, title and help topic.
   */
  private int           _mRowIndex;
  private int           _mColIndex;

  public InsertRowsColsDialog ( AbstractModel       model,
                                Node                tableNode, 
                                int                 rowIndex,
                                int                 colIndex )
  {
    super();
    // Any exception from building or running the dialog is printed and swallowed, so the
    // constructor returns normally even if the dialog never showed.
    try 
    {
      _mModel     = model;
      _mTableNode = tableNode;
      _mRowIndex  = rowIndex;
      _mColIndex  = colIndex;
      // jbInit both lays out the panel and runs the dialog, so no code after it runs until the
      // dialog closes.
      jbInit();
    } 
    catch(Exception e) 
    {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception
  {
    // ROW COUNT:
    
    JPanel topPanel = new JPanel();
    topPanel.setLayout( new GridBagLayout());
    {
      JPanel counterPanel = new JPanel();
      counterPanel.setLayout( new GridBagLayout());
      {
        JLabel numberLabel = new JLabel();
        // The label text depends on which index is negative: the default text when both are valid,
        // one text when the row index is negative, another when only the column index is negative.
        String labelText = HtmlArb.getString(148);
        if (_mRowIndex < 0)
          labelText = HtmlArb.getString(150);
        else if (_mColIndex < 0)
          labelText = HtmlArb.getString(149);
        ResourceUtils.resLabel( numberLabel, countSpinner, labelText);
        counterPanel.add( numberLabel, 
                          new GridBagConstraints( 
                                        0, 0, 1, 1, 0, 0,
                                        GridBagConstraints.CENTER,
                                        GridBagConstraints.NONE,
                                        new Insets( 3, 0, 3, 5), 
                                        0, 0));
        counterPanel.add( countSpinner, 
                          new GridBagConstraints( 
                                    1, 0, 1, 1, 0, 0,
                                    GridBagConstraints.CENTER,
                                    GridBagConstraints.NONE,
                                    new Insets( 0, 0, 0, 0), 
                                    0, 0));
      }

      topPanel.add( counterPanel, 
                    new GridBagConstraints( 
                                        0, 0, 1, 1, 1.0, 1.0,
                                        GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.BOTH,
                                        new Insets( 5, 5, 5, 0), 
                                        0, 0));
      
      // ROWS / COLUMNS:

      ResourceUtils.resButton( rows, HtmlArb.getString(151));
      ResourceUtils.resButton( cols, HtmlArb.getString(152));
      
      // Selection follows the index rule even when the buttons are never shown; with row index -1,
      // cols is selected and vetoableChange takes the column path.
      if(_mRowIndex >= 0)
        rows.setSelected( true);
      else 
        cols.setSelected( true);
      
      rows.addActionListener(new ActionListener() 
                              {
                                public void actionPerformed( ActionEvent e) 
                                {
                                  rowsActionPerformed( e);
                                }
                              });

      cols.addActionListener(new ActionListener() 
                              {
                                public void actionPerformed( ActionEvent e) 
                                {
                                  colsActionPerformed( e);
                                }
                              });

      ButtonGroup rowColSelectionGroup = new ButtonGroup();
      rowColSelectionGroup.add( rows);
      rowColSelectionGroup.add( cols);
      
      // The row/column choice is only offered when both indexes are valid; otherwise the buttons
      // stay off the panel, and their preselected state fixes the mode.
      if ((_mRowIndex >= 0) && (_mColIndex >= 0))
      {
        JPanel rowColPanel = new JPanel();
        rowColPanel.setLayout( new GridBagLayout());
        rowColPanel.add( rows, 
                        new GridBagConstraints( 
                                          0, 0, 1, 1, 1.0, 1.0,
                                          GridBagConstraints.WEST,
                                          GridBagConstraints.NONE,
                                          new Insets( 0, 5, 0, 5), 
                                          0, 0));
        rowColPanel.add( cols, 
                        new GridBagConstraints( 
                                          0, 1, 1, 1, 1.0, 1.0,
                                          GridBagConstraints.WEST,
                                          GridBagConstraints.NONE,
                                          new Insets( 0, 5, 0, 5), 
                                          0, 0));                      
        topPanel.add( rowColPanel, 
                      new GridBagConstraints( 
                                        1, 0, 1, 1, 0, 0,
                                        GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.NONE,
                                        new Insets( 5, 0, 5, 35), 
                                        0, 0));
      } // (_mRowIndex >= 0) && (_mColIndex >= 0)                        

    } // topPanel

    // Insert above / below
    JPanel locationPanel = new JPanel();
    locationPanel.setLayout( new GridBagLayout());

    JLabel locationLabel = new JLabel();
    ResourceUtils.resLabel( locationLabel, 
                            null, 
                            HtmlArb.getString(153));
    
    // Must run after the rows/cols preselection, since it reads rows.isSelected(); earlier,
    // neither button is selected and the column wording would be shown for row mode.
    updateLocationLabels();
    aboveSelectionButton.setSelected( true);

    ButtonGroup insertLocationGroup = new ButtonGroup();
    insertLocationGroup.add( aboveSelectionButton);
    insertLocationGroup.add( belowSelectionButton);

    locationPanel.add( locationLabel, 
                        new GridBagConstraints( 
                                          0, 0, 1, 2, 0, 0,
                                          GridBagConstraints.NORTHWEST,
                                          GridBagConstraints.NONE,
                                          new Insets( 0, 5, 5, 5), 
                                          0, 0));
    locationPanel.add( aboveSelectionButton, 
                        new GridBagConstraints( 
                                          1, 0, 1, 1, 0, 0,
                                          GridBagConstraints.NORTHWEST,
                                          GridBagConstraints.NONE,
                                          new Insets( 0, 5, 0, 0), 
                                          0, 0));
    locationPanel.add( belowSelectionButton, 
                      new GridBagConstraints( 
                                          1, 1, 1, 1, 0, 0,
                                          GridBagConstraints.NORTHWEST,
                                          GridBagConstraints.NONE,
                                          new Insets( 0, 5, 0, 0), 
                                          0, 0));

    setLayout( new GridBagLayout());
    
    add( topPanel, 
    new GridBagConstraints( 
                    0, 0, 1, 1, 1.0, 1.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    new Insets( 5, 5, 5, 5), 
                    30, 0));

    add( locationPanel, 
    new GridBagConstraints( 
                    0, 1, 1, 1, 1.0, 1.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    new Insets( 5, 5, 5, 5), 
                    30, 0));

    // The title uses the same negative-index rule as the count label.
    String dlgTitle = HtmlArb.getString(158);
    
    if(_mRowIndex < 0) 
      dlgTitle = HtmlArb.getString(161);
    else if(_mColIndex < 0) 
      dlgTitle = HtmlArb.getString(160);

    // The dialog is local, so this panel hears about closing only through the vetoable listener
    // registered below.
    JEWTDialog _dlg = new JEWTDialog( Ide.getMainWindow(), dlgTitle, 7);
    _dlg.setContent( this);
    // This registration routes the closing event to vetoableChange, where the table is actually
    // edited.
    _dlg.addVetoableChangeListener(this);
    String topicKey = "f1_htmltableinsertrowscolumns_html";
    // Only a negative row index switches the help topic; a negative column index keeps the
    // default.
    if(_mRowIndex < 0) topicKey = "f1_sfdbinsertcols_html"; 
    HelpSystem.getHelpSystem().registerTopic( this, topicKey);
    
    // Blocks until the user closes the dialog; the insertion has already happened in
    // vetoableChange by the time this returns.
    _dlg.runDialog();
  }
  
  /**
   * Each radio listener refreshes the location labels only when its own button is the selected
   * one.
   */
  private void rowsActionPerformed( ActionEvent e) 
  {
    if (rows.isSelected())
      updateLocationLabels();
  }

  private void colsActionPerformed( ActionEvent e) 
  {
    if (cols.isSelected()) 
      updateLocationLabels();
  }
  
  /**
   * Re-labels the same two location buttons from the current mode, so their selection state is
   * kept when the user switches between rows and columns.
   */
  private void updateLocationLabels()
  {
    if (rows.isSelected())
    {
      ResourceUtils.resButton( aboveSelectionButton, HtmlArb.getString(154));
      ResourceUtils.resButton( belowSelectionButton, HtmlArb.getString(155));
    }
    else
    {
      ResourceUtils.resButton( aboveSelectionButton, HtmlArb.getString(156));
      ResourceUtils.resButton( belowSelectionButton, HtmlArb.getString(157));
    }
  }
  
  /**
   * Acts only on a dialog-closing event and reads mode, location and count at that moment.
   * Example: rows selected, count 3, above selected and row index 2 call
   * TableEditor.insertRow(ttr, table, 2, 3, true).
   */
  public void vetoableChange( PropertyChangeEvent evt)
  throws PropertyVetoException
  {
    // User clicks OK of dialog: perform the insertion of rows
    if (  JEWTDialog.isDialogClosingEvent( evt))
    {
      boolean rowsSelected    = rows.isSelected();
      boolean aboveSelection  = aboveSelectionButton.isSelected();
      int     number          = countSpinner.getIntValue();
      
      String transName = (rowsSelected
                          ?HtmlArb.getString(160)
                          :HtmlArb.getString(161));
      
      // ok turns true only after the commit, so the finally block rolls back on any exception. An
      // XmlCommitException is swallowed after rollback, while unchecked exceptions roll back and
      // then propagate.
      boolean ok = false;

      try 
      {
        _mModel.startTransaction( transName);

        WebAppMetadataResolver ttr = 
            (WebAppMetadataResolver)_mModel.getXmlMetadataResolver();
        
        if(rowsSelected) 
        {
          TableEditor.insertRow( ttr, _mTableNode, _mRowIndex, number, 
                                  aboveSelection);
        } 
        else 
        {
          TableEditor.insertColumn( ttr, _mTableNode, _mColIndex, number, 
                                    aboveSelection);
        }
        _mModel.commitTransaction();
        ok = true;
      } 
      catch (XmlCommitException e) 
      {
        ok = false;
      } 
      finally 
      {
        if (!ok) 
        {
          _mModel.rollbackTransaction();
        }
      }
    }
  }
}
