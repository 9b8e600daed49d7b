/*
 * Builds the wizard page that creates or edits an HTML table and applies the user's choices to the
 * DOM. On activate, the page loads the table element's spacing, padding, border, alignment and
 * width into a TablePanel, and on deactivate it writes them back. When the wizard finishes, rows
 * are applied before columns. An existing table grows or shrinks at its end through TableEditor,
 * while a new table gets tr cells built directly in the document. After a row change, the panel
 * values are copied into TableSettings, which seed the panel of the next table created.
 */
package oracle.jdevimpl.webapp.xeditor.creators.html;

import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlContext;
import oracle.jdeveloper.palette.wizard.TablePanel;
import oracle.jdevimpl.webapp.common.TableSettings;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.html.HtmlArb;
import oracle.jdevimpl.webapp.html.table.TableCellsInfo;
import oracle.jdevimpl.webapp.html.table.TableEditor;
import oracle.jdevimpl.webapp.html.table.TableUtil;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPage;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPageFactoryAdapter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 *  TableWebAppWizardPageFactory  creates wizard page for editing Table .
 *
 */
public class TableWebAppWizardPageFactory extends WebAppWizardPageFactoryAdapter {
  /**
   * Creates a WebAppWizardPage.
   */
  public WebAppWizardPage createWebAppWizardPage(XmlContext context,
                                                 XmlKey key, Node node, 
                                                 DomPosition position,
                                                 boolean isCreating) {
    String helpid = "f1_htmledittable_html";
    TableWebAppWizardPage wwp = new TableWebAppWizardPage(context,
                                                          key, 
                                                          new TablePanel(isCreating), 
                                                          (Element)node, 
                                                          isCreating, 
                                                          helpid);
    wwp.setLargeWizardSize(true);
    return wwp;
  }

 public String[] getRequestedPages() {
   return new String[] { "ADDITIONAL" };
 }

 /**
  * Holds the DOM's row and column counts when the page opened, the panel, and whether a new table
  * is being created.
  */
 private static final class TableWebAppWizardPage
   extends HtmlBaseWebAppWizardPage {

   public TableWebAppWizardPage(XmlContext context,
                                XmlKey key, 
                                TablePanel tablePanel, 
                                Element element,
                                boolean isCreating, 
                                String helpid) {

     super(context,
           new ContainingPanel(tablePanel, helpid),
           element,
           HtmlArb.getString(112));
     _mXmlKey = key;
     _mTablePanel = tablePanel;
     _mTablePanel.setBorder(null);
     _mIsCreating = isCreating;
     // A new table starts at 0 rows and 0 columns, so any entered count counts as added rows. The
     // panel is seeded from settings, and _mInit makes the first activate skip reading the
     // element, so those settings are not overwritten.
     _mInit = false;
     if(isCreating) {
       _mCurrentCols = 0;
       _mCurrentRows = 0;
       _loadTableSetting();
       _mInit = true;
     } else {
        // For an existing table, the real row and column counts are measured so handleFinished can
        // compare them with what the user enters.
        WebAppMetadataResolver resolver = 
             (WebAppMetadataResolver)context.getModel().getXmlMetadataResolver();
        TableCellsInfo<Node> cellsInfo = 
                TableUtil.getTableCellsInfo(resolver, element); 
        int rows = cellsInfo.getRowCount();
        int cols = cellsInfo.getColCount();
        String rowsString = Integer.toString(rows);
        String colsString = Integer.toString(cols);
       _mCurrentRows = rows;
       _mCurrentCols = cols;
       _mTablePanel.setRows(rowsString);
       _mTablePanel.setColumns(colsString);
     }
   }

   public void activate() {
     // The first activation after creation only clears the flag; every later activation reloads
     // the panel from the element.
     if(_mInit) {
       _mInit = false; 
     } else {
       // load the panel from the element's current attributes
       _mTablePanel.setCellSpacing(getAttributeValue("cellspacing"));
       _mTablePanel.setCellPadding(getAttributeValue("cellpadding"));
       String val = getAttributeValue("border");
       if(val != null && val.trim().length() > 0) {
         _mTablePanel.setBorderSize(val);
       }
        val = getAttributeValue("align");
       if(val != null && val.trim().length() > 0) {
         _mTablePanel.setAlignment(val);
       }
       val = getAttributeValue("width");
       if(val != null && val.trim().length() > 0) {
         // A width such as "50%" becomes "50" with percent selected; "200" stays as is with pixels
         // selected.
         int percentIndex = val.indexOf("%");
         if(percentIndex != -1){
           val = val.substring(0, percentIndex);
           _mTablePanel.selectPercent();
         } else {
           _mTablePanel.selectPixel();
         }
         _mTablePanel.setWidthNo(val);
       } else {
         // No width shows as 0, which deactivate turns back into no width attribute.
         _mTablePanel.setWidthNo("0");
       }              
     }
   }
   
   public void deactivate() {
     setAttributeValue("cellspacing", _mTablePanel.getCellSpacing());
     setAttributeValue("cellpadding", _mTablePanel.getCellPadding());
     setAttributeValue("border", _mTablePanel.getBorderSize());
     setAttributeValue("align", _mTablePanel.getAlignment());
     String newWidth = _mTablePanel.getWidthNo();
     // A width of "" or "0" removes the attribute; otherwise "50" with percent chosen is written
     // as "50%".
     if(newWidth.length() > 0 && newWidth.trim().compareTo("0") != 0) {
       if(_mTablePanel.usePercent()){
         setAttributeValue("width", (newWidth +'%'));
       } else {
         setAttributeValue("width", newWidth);
       }        
     } else {
      getElement().removeAttributeNS(null, "width");
     }
   }
    private void _loadTableSetting() {
      _mTableSettings = getTableSettings();
      _mTablePanel.setWidthNo(_mTableSettings.getWidth());
      _mTablePanel.setUsePercent(_mTableSettings.getUsePercent());
      _mTablePanel.setBorderSize(_mTableSettings.getBorderSize());
      _mTablePanel.setCellPadding(_mTableSettings.getCellPadding());
      _mTablePanel.setCellSpacing(_mTableSettings.getCellSpacing());
      _mTablePanel.setRows(_mTableSettings.getRows());
      _mTablePanel.setColumns(_mTableSettings.getColumns());
      _mTablePanel.setHeader(_mTableSettings.getHeader());      
    }

  /**
   * Rows go first. For a new table, rows are built with the panel's column count, so the column
   * step returns without work.
   */
  public void handleFinished(WizardEvent wizardEvent) {
     addOrRemoveRows();    // handle Rows
     addOrRemoveCols(); // handle columns
  }

  private void addOrRemoveCols() {
    if(_mIsCreating) 
      return;
    // The panel's column text must parse as an integer, or new Integer throws
    // NumberFormatException.
    int newCols = (new Integer(_mTablePanel.getColumns())).intValue();
    if(newCols == _mCurrentCols) {
      return;
    }
    WebAppMetadataResolver resolver = 
            (WebAppMetadataResolver)getXmlContext().getModel().getXmlMetadataResolver();
    TableCellsInfo<Node> cellsInfo = 
            TableUtil.getTableCellsInfo(resolver, getElement());
    try {
    // Example: with 3 current columns, entering 5 gives diff 2 and inserts two columns after index
    // 2; entering 1 gives diff -2 and deletes the last column twice.
    int diff = newCols - _mCurrentCols;
    if(diff > 0) {
      // add new Cols to the end of each row at last column position
      TableEditor.insertColumn(resolver, cellsInfo, cellsInfo.getColCount()-1, diff, false);
    } else {
      // remove last n columns.
      diff = -diff;
      for(;diff-- > 0;) {
         TableEditor.deleteColumn(resolver, cellsInfo, cellsInfo.getColCount()-1);
       }
    }
    } catch(XmlCommitException xce) {
      // A commit failure is printed and the remaining steps in the try are skipped; the wizard
      // still finishes.
      xce.printStackTrace();
    }
  }
  
  private void addOrRemoveRows() {
    int newRows = (new Integer(_mTablePanel.getRows())).intValue();
    // Returns early when the count is unchanged, which also skips saving the panel into
    // TableSettings below.
    if(newRows == _mCurrentRows) {
      return;
    }
    int newCols = (new Integer(_mTablePanel.getColumns())).intValue();
    WebAppMetadataResolver resolver = 
            (WebAppMetadataResolver)getXmlContext().getModel().getXmlMetadataResolver();
    TableCellsInfo<Node> cellsInfo = 
            TableUtil.getTableCellsInfo(resolver, getElement());
    // New rows and cells take the namespace of the table element's key so they match it.
    QualifiedName elementQName = _mXmlKey.getElementQName();
    String ns = elementQName.getNamespace();
    try {
    if(newRows > _mCurrentRows) {
      // While creating, _mCurrentRows is 0, so newRowCount equals the requested row count.
      int newRowCount = newRows - _mCurrentRows;
      if (_mIsCreating) {
        _createNewCells(ns, newRowCount, newCols);
      } else {
        int rowCount = cellsInfo.getRowCount();
        // add new row at the end.
        if (rowCount > 0) {
          // Appends after the last existing row, at index rowCount - 1.
          TableEditor.insertRow(resolver, cellsInfo, rowCount - 1,
                                newRowCount, false);
        } else {
          // table has no rows yet, build them from scratch
          _createNewCells(ns, newRows, newCols);
        }
      }
    } else {
      // remove last n rows.
      int diff = _mCurrentRows - newRows;
      // Deletes the last row once per removed row; going from 5 to 3 deletes twice.
      for(;diff-- > 0;) {
         TableEditor.deleteRow(resolver, cellsInfo, cellsInfo.getRowCount()-1);
       }
    }
    } catch(XmlCommitException xce) {
      xce.printStackTrace();
    }
    // Copies the panel into the settings that _loadTableSetting reads for the next created table.
    TableSettings setting = getTableSettings();
    setting.setWidth(_mTablePanel.getWidthNo());
    setting.setUsePercent(_mTablePanel.usePercent());
    setting.setBorderSize(_mTablePanel.getBorderSize());
    setting.setCellPadding(_mTablePanel.getCellPadding());
    setting.setCellSpacing(_mTablePanel.getCellSpacing());
    setting.setRows(_mTablePanel.getRows());
    setting.setColumns(_mTablePanel.getColumns());
    setting.setHeader(_mTablePanel.getHeader());      
  }
    
  private void _createNewCells(String ns, int rowCount, int colCount){
    // Header choice: left makes each row's first cell a th, top makes the whole first row th, and
    // left-and-top makes both.
    boolean firstCellHeader = false;
    boolean firstRowHeader = false;
    if (!_mTablePanel.isHeaderNone()) {
      firstCellHeader = _mTablePanel.isHeaderLeft();
      firstRowHeader = _mTablePanel.isHeaderTop();
      if (!firstCellHeader && !firstRowHeader) {
        // handle "Left and Top" case. In this case both are true
        firstCellHeader = firstRowHeader = _mTablePanel.isHeaderLeftTop();
      }
    }

    Document doc = getDocument();
    // the table element the rows are appended to
    Node ele = getElement();
    for(int r = 0; r < rowCount; ++r){
      Node row = doc.createElementNS(ns, "tr");
      // Widths are spread to total 100%. With 3 columns each is round(33.3)=33, total 99, diff 1,
      // so the last cell gets 34%. With 6 columns each is 17, total 102, diff 2, so the last two
      // get 16%.
      int colWidth = (int)Math.round(100.0/colCount);
      int total  = (colWidth*colCount);
      int diff = Math.abs(total - 100);
      for (int c = 0; c < colCount; ++c){
        // create text and add
        Node text = doc.createTextNode("\u00a0"); // add txt now
        if ((r == 0 && firstRowHeader) || (firstCellHeader && c == 0)) {
          // Header cells get no width attribute.
          Node cell = doc.createElementNS(ns, "th");
          cell.appendChild(text);
          row.appendChild(cell);
        } else {
          // create td add text
          Element ecell = doc.createElementNS(ns, "td");
          // The last diff columns absorb the rounding error.
          if (c >= colCount - diff) {
            if (total > 100) {
              setAttributeValue(ecell, "width",
                                ((colWidth - 1) + "%"));
            } else {
              setAttributeValue(ecell, "width",
                                ((colWidth + 1) + "%"));
            }
            
          } else {
            setAttributeValue(ecell, "width",
                              (colWidth + "%"));
          }
          ecell.appendChild(text);
          row.appendChild(ecell);          
        }      
        
      } // end of cols
      // Rows are appended directly under the table element, after any children it already has.
      ele.appendChild(row);
    }// end of row
  }

  /**
   * Fetches the settings through TableSettings.getTableSettings(); both loading and saving go
   * through this call.
   */
  private TableSettings getTableSettings() {
    TableSettings settings = TableSettings.getTableSettings();
    return settings;
  }
  
   private int _mCurrentRows = 0;
   private int _mCurrentCols = 0;
   private boolean _mIsCreating;
   private final XmlKey _mXmlKey;
   /**
    * True only between the construction of a new table's page and its first activate.
    */
   private boolean _mInit;
   private final TablePanel _mTablePanel;
   private TableSettings _mTableSettings;
  }
}
