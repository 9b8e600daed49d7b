/*
 * Builds and runs a modal dialog that splits one table cell into several rows or columns, and
 * applies the split when the dialog closes. The constructor stores the XML context, table and cell
 * nodes and calls jbInit, which lays out the panel, preselects rows or columns from the cell's
 * current spans, and blocks in runDialog. vetoableChange does the split inside a transaction on
 * the context's active view. After runDialog returns, or when Escape is released in the spinner
 * field, the dialog is disposed and the cell and context references are cleared.
 */
package oracle.jdevimpl.webapp.html.table;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlCommitException;
import oracle.ide.Ide;
import oracle.ide.help.HelpSystem;
import oracle.ide.util.ResourceUtils;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.html.HtmlArb;

import org.w3c.dom.Node;

public class SplitCellDialog extends JPanel
                              implements VetoableChangeListener
{
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private JPanel jPanel2 = new JPanel();
  private GridBagLayout gridBagLayout3 = new GridBagLayout();
  private JLabel number = new JLabel();
  /**
   * Number of parts; the model starts at 2 and allows 2 to 50 in steps of 1.
   */
  private JSpinner jSpinner1 =  new JSpinner (new SpinnerNumberModel(2, 2, 50, 1));
  private JPanel jPanel1 = new JPanel();
  private GridBagLayout gridBagLayout2 = new GridBagLayout();
  private JRadioButton rows = new JRadioButton();
  private JRadioButton cols = new JRadioButton();
  /**
   * Illustration whose icon follows the mode: icon 164 is paired with rows and 165 with columns,
   * both here and in the action listeners.
   */
  private JLabel rowcolsimg = new JLabel(HtmlArb.getIcon(164));
  private final ButtonGroup buttonGroup = new ButtonGroup();
  private JDevXmlContext _mXmlContext;
  private Node           _mTableNode;
  private Node           _mCellNode;
  /**
   * Kept as a field so the Escape key listener can dispose the dialog.
   */
  private JEWTDialog _dlg;
  
  public SplitCellDialog( JDevXmlContext       xmlContext,
                          Node                tableNode,
                          Node                cellNode)
  {
    super();
    // Exceptions from building or running the dialog are printed and swallowed, so the constructor
    // returns normally.
    try
    {
      _mXmlContext  = xmlContext;
      _mTableNode = tableNode;
      _mCellNode = cellNode;
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception
  {
    ResourceUtils.resLabel(number, jSpinner1, HtmlArb.getString(148));
    ResourceUtils.resButton(rows, HtmlArb.getString(151));
    ResourceUtils.resButton(cols, HtmlArb.getString(152));
    setLayout(gridBagLayout1);
    setSize(new Dimension(400, 165));
    jPanel2.setLayout(gridBagLayout3);
    String tableBorder = 
      HtmlArb.getString(163);
    jPanel2.setBorder(BorderFactory.createTitledBorder(tableBorder));
    jSpinner1.setMinimumSize(new Dimension(41, 24));
    jSpinner1.setPreferredSize(new Dimension(41, 24));
    jPanel1.setLayout(gridBagLayout2);

    _selectRowsOrCols();
    
    rows.addActionListener(new ActionListener() 
                { 
                  public void actionPerformed(ActionEvent e) 
                  {
                    rows_actionPerformed(e);
                  }
                });

    cols.addActionListener(new ActionListener() 
                { 
                  public void actionPerformed(ActionEvent e) 
                  {
                    cols_actionPerformed(e);
                  }
                });

    buttonGroup.add(rows);
    buttonGroup.add(cols);
    jPanel1.add(rows, 
                  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                          ,GridBagConstraints.WEST, 
                                          GridBagConstraints.NONE, 
                                          new Insets(0, 0, 0, 0), 0, 0));
    jPanel1.add(cols, 
                  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                          ,GridBagConstraints.WEST, 
                                          GridBagConstraints.NONE, 
                                          new Insets(0, 0, 0, 0), 0, 0));
    jPanel2.add(jPanel1, 
                    new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                                            ,GridBagConstraints.CENTER, 
                                            GridBagConstraints.NONE, 
                                            new Insets(0, 10, 0, 0), 0, 0));
    jPanel2.add(number, 
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                            ,GridBagConstraints.CENTER, 
                                            GridBagConstraints.NONE, 
                                            new Insets(0, 0, 0, 5), 0, 0));
    jPanel2.add(jSpinner1, 
                    new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                            ,GridBagConstraints.CENTER, 
                                            GridBagConstraints.NONE, 
                                            new Insets(0, 0, 0, 0), 0, 0));
    jPanel2.add(rowcolsimg, 
                    new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0
                                            ,GridBagConstraints.EAST, 
                                            GridBagConstraints.NONE, 
                                            new Insets(0, 25, 0, 0), 0, 0));
    add(jPanel2, 
        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                               ,GridBagConstraints.CENTER, 
                               GridBagConstraints.NONE, 
                               new Insets(0, 0, 0, 0), 133, 0));

    _dlg = new JEWTDialog( Ide.getMainWindow(), 
                           HtmlArb.getString(162), 
                           7);
    _dlg.setContent( this);
    _dlg.addVetoableChangeListener( this);
    HelpSystem.getHelpSystem().registerTopic( (JComponent)_dlg.getContent(), "f1_htmltablesplitrowscolumns_html");

    // The cast relies on the spinner's default editor, which for a SpinnerNumberModel is a
    // NumberEditor, a subclass of JSpinner.DefaultEditor.
    JComponent tf = ((JSpinner.DefaultEditor)jSpinner1.getEditor()).getTextField();
    tf.addKeyListener( new KeyAdapter() 
                               {  
                                  @Override
                                  public void keyReleased(KeyEvent e) 
                                  { 
                                    // Releasing Escape in the spinner's text field disposes the
                                    // dialog and drops the cell and context references, the same
                                    // cleanup that runs after runDialog returns.
                                    if (e.getKeyCode() == KeyEvent.VK_ESCAPE) 
                                    {
                                      _dlg.dispose();
                                      _mCellNode = null;
                                      _mXmlContext = null;
                                    }
                                  }
                               });

    // Blocks until the dialog closes; any split has already run in vetoableChange, so the cleanup
    // below only releases the dialog and references.
    _dlg.runDialog();
    _dlg.dispose();
    _mCellNode = null;
    _mXmlContext = null;
  }
  
  /**
   * Row span takes priority: a cell with rowspan above 1 starts in rows mode with the spinner at
   * that span; otherwise columns mode is chosen with the colspan. Example: rowspan 1 and colspan 3
   * select cols, show icon 165 and set the spinner to 3.
   */
  private void _selectRowsOrCols()
  {
    int span = TableUtil.getRowSpan(_mCellNode);

    if(span > 1)
    {
      rows.setSelected(true);
    }
    else
    {
      span = TableUtil.getColSpan(_mCellNode);
      cols.setSelected(true);
      rowcolsimg.setIcon(HtmlArb.getIcon(165));
    }
    // A span of 1 keeps the model's initial value of 2, its minimum.
    if(span > 1)
    {
      jSpinner1.setValue(span);
    }
  }

  private void rows_actionPerformed(ActionEvent e)
  {
    if(rows.isSelected())
    {
      rowcolsimg.setIcon(HtmlArb.getIcon(164));
    }
  }

  private void cols_actionPerformed(ActionEvent e)
  {
    if(cols.isSelected())
    {
      rowcolsimg.setIcon(HtmlArb.getIcon(165));
    }
  }
  
  /**
   * Reads mode and count when the dialog closes and calls TableEditor.splitCell with true for rows
   * and false for columns. Example: cols selected and count 4 give splitCell(ttr, table, cell, 4,
   * false).
   */
  public void vetoableChange ( PropertyChangeEvent evt)
  throws PropertyVetoException
  {
    if (  JEWTDialog.isDialogClosingEvent(evt)) 
    {
      boolean rowsSelected    = rows.isSelected();
      int     number = ((javax.swing.SpinnerNumberModel)jSpinner1.getModel()).getNumber().intValue();

      WebAppMetadataResolver ttr;
      
      try
      {
        ttr = (WebAppMetadataResolver)_mXmlContext.getModel().getXmlMetadataResolver();

        // The transaction is started and committed on the context's active view, not on the model.
        _mXmlContext.getActiveView().startTransaction( 
          HtmlArb.getString(162));
        
        if(rowsSelected)
          TableEditor.splitCell( ttr, _mTableNode, _mCellNode, number, true);
        else
          TableEditor.splitCell( ttr, _mTableNode, _mCellNode, number, false);
      }
      catch( Exception ce)
      {
        // failures are ignored; the transaction is still committed below
      }
      finally
      {
        // A commit failure is only printed; this method never throws PropertyVetoException, so it
        // never vetoes the close.
        try
        {
          _mXmlContext.getActiveView().commitTransaction();
        }
        catch (XmlCommitException ce)
        {
          ce.printStackTrace();
        }
      }
    }
  }
}
