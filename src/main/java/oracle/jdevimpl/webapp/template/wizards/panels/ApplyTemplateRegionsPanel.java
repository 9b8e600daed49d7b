/*
 * Wizard page that maps each editable region of the current document to a region of the template
 * chosen on the previous page. A document that is not template based is treated as having one
 * region, "BodyContent". init fills a two-column table of region name and status, and the map
 * _ermap, with "unresolved" entries read under the model's read lock. onEntry loads the selected
 * template's node and refills the combo box with its region names when the template has changed.
 * Choosing a combo entry maps the selected row, and the check box applies the choice to every row.
 * Finish is enabled only when no row is unresolved, and onExit publishes the map under
 * ER_TO_NEWER_MAP.
 */
package oracle.jdevimpl.webapp.template.wizards.panels;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.controls.JMultiLineLabel;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.ResourceUtils;
import oracle.jdevimpl.webapp.IdeHelper;
import oracle.jdevimpl.webapp.template.TemplateArb;
import oracle.jdevimpl.webapp.template.TemplateUtils;
import oracle.jdevimpl.webapp.wizards.AbstractWebAppTraversablePanel;

import org.w3c.dom.Document;

public class ApplyTemplateRegionsPanel extends AbstractWebAppTraversablePanel implements ActionListener 
{
  /**
   * Context key under which onExit stores the region-to-template-region map.
   */
  public static final String ER_TO_NEWER_MAP = "Er2NewErMap";  
  /**
   * Sentinel used in three places: the status column, the map value for an unmapped region, and
   * the first combo entry.
   */
  private static final String UNRESOLVED = "unresolved";
  private static final String RESOLVED = "resolved";
  
  private JTable _table;
  private DefaultTableModel _model;
  
  public ApplyTemplateRegionsPanel() 
  {
    try 
    {
      jbInit();
    }
    catch (Exception e) 
    {
      e.printStackTrace();
    }
  }

  protected void init(TraversableContext traversableContext) 
  {
    Context context = (Context)traversableContext.get("Context"); //NOI18N      
    JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);
    try 
    {
      xmlContext.getModel().acquireReadLock();
      Document d = xmlContext.getModel().getDocument();        
              
      if(d != null) 
      {
        _updateTable(xmlContext,d);
      }
    }
    finally 
    {
      xmlContext.getModel().releaseReadLock();
      // Added in finally so selection changes refresh the UI even if reading the document throws.
      _table.getSelectionModel().addListSelectionListener(new SelectionListenerInner());
    }
  }

  public void onEntry(TraversableContext traversableContext) 
  {
    super.onEntry(traversableContext);
    Context context = (Context)traversableContext.get("Context"); //NOI18N      
    JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);        
    XMLSourceNode n = null;

    // URL stored by ApplyTemplateSelectionPanel.onExit; n stays null when it is absent or the file
    // no longer exists.
    URL templateURL = (URL)traversableContext.get(ApplyTemplateSelectionPanel.SELECTED_TEMPLATE_URL);

    if(templateURL != null && URLFileSystem.exists(templateURL)) 
    {
      n = (XMLSourceNode)NodeFactory.findOrCreateOrFail(templateURL);
    }

    // The combo is rebuilt only when the template node differs from the one last loaded, or when
    // none was recorded yet, so returning to this page with the same template keeps the combo as
    // it was.
    if(_selNode == null || _selNode != n) 
    {
      _selNode = n;        
      _updateComboBoxModel(xmlContext,_selNode);        
    }  
    
    _updateUI();
  }

  public void onExit(TraversableContext traversableContext) throws TraversalException 
  {
    // Values are either "unresolved" or a template region name, keyed by the document's region
    // names.
    traversableContext.put(ER_TO_NEWER_MAP,_ermap);
  }

  private void jbInit() 
  {
    this.setLayout(new GridBagLayout());
    JMultiLineLabel lbl = new JMultiLineLabel();    
    lbl.setText(TemplateArb.getString(65));
    JLabel mlbl = new JLabel();
    ResourceUtils.resLabel(mlbl,_newers,TemplateArb.getString(66));
    _newers.setEditable(false);
    JPanel pl = new JPanel();
    pl.setLayout(new GridBagLayout());
    _mall.setText(TemplateArb.getString(67));
    
    pl.add(mlbl,new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    pl.add(_newers, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));    
    pl.add(_mall, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));        
    
    // Column 0 holds the region name and column 1 holds the status; the rest of the class reads
    // the table by these indexes.
    String[] cn = 
        {
          TemplateArb.getString(68)
          ,
          TemplateArb.getString(69)
        };

    
    // The table starts with no rows; _updateTable adds one row per region.
    _model = new DefaultTableModel(cn,0);
    _table = new JTable(_model);

    _table.setTableHeader(_table.getTableHeader());    
    JScrollPane scrollPane = new JScrollPane(_table);
    this.add(lbl, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    this.add(scrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    this.add(pl, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));    
    
    _newers.addActionListener(this);
    _mall.addActionListener(this);
  }

  private void _updateTable(JDevXmlContext xmlContext,Document d) 
  {
    boolean templateBased = TemplateUtils.isTemplateBasedDocument(d);
    List ers = null;
    
    if(templateBased) 
    {
      ers = TemplateUtils.getEditableRegionNames(xmlContext,d);
    }
    else 
    {
      // A document that is not template based gets a single region, so the user still maps its
      // whole body onto one template region.
      ers = new ArrayList();
      ers.add("BodyContent");
    }
    
    Iterator it = ers.iterator();
    
    while(it.hasNext()) 
    {
      String n = (String)it.next();        
      // Each region starts unresolved both in the table and in the map, which is what keeps Finish
      // disabled until every region is mapped.
      _model.addRow(new Object[] {n,UNRESOLVED});      
      _ermap.put(n,UNRESOLVED);
    }
  }

  private void _updateComboBoxModel(JDevXmlContext xmlContext,XMLSourceNode n) 
  {
    // The listener is detached so that clearing and refilling the model, which can change the
    // selected item, does not reach actionPerformed and overwrite the selected row's mapping. It
    // is reattached in finally.
    _newers.removeActionListener(this);        
    _cmodel.removeAllElements();
    // "unresolved" is always the first choice, so the user can undo a mapping.
    _cmodel.addElement(UNRESOLVED);
  
    XmlModel model = IdeHelper.getXmlContext(n,xmlContext).getModel();
    
    model.acquireReadLock();
    try 
    {
      Document d = model.getDocument();
      List ers = TemplateUtils.getEditableRegionNames(xmlContext,d);
      
      // The identity check against Collections.EMPTY_LIST skips iteration when no regions were
      // found.
      if(ers != null && ers != Collections.EMPTY_LIST) 
      {
        for (Iterator it = ers.iterator(); it.hasNext();) 
        {
          String ern = (String)it.next();
          _cmodel.addElement(ern);
        }        
      }        
    }
    finally 
    {
      model.releaseReadLock();
      _newers.addActionListener(this);        
    }        
  }

  private void _updateUI() 
  {
    if (getTraversableContext() != null) 
    {
      // Next is always disabled and Finish follows _shouldEnableFinish.
      getTraversableContext().getWizardCallbacks().wizardEnableButtons(null,Boolean.FALSE,_shouldEnableFinish());          
    }

    boolean mallenable = false;
    // The anchor index is -1 when no row has been selected.
    int idx = _table.getSelectionModel().getAnchorSelectionIndex();
    
    if(idx != -1) 
    {
      String er = (String)_model.getValueAt(idx,0);
      String newer = (String)_ermap.get(er);
      // The "apply to all" check box is enabled only when the selected row already has a real
      // mapping to spread.
      if(newer.equals(UNRESOLVED)) 
      {
        newer = UNRESOLVED;
      }
      else 
      {
        mallenable = true;
      }
      
      // The combo shows the row's mapping only if the current template offers that name; otherwise
      // it keeps its previous selection. Selecting can fire the combo's action event, which writes
      // the same value back for this row.
      if(_cmodel.getIndexOf(newer) != -1) 
      {
        _cmodel.setSelectedItem(newer);
      }
    }

    _mall.setEnabled(mallenable);
  }

  /**
   * Returns TRUE for an empty table. With rows A resolved and B unresolved, the loop reaches B and
   * returns FALSE.
   */
  private Boolean _shouldEnableFinish() 
  {
    int rc = _model.getRowCount();

    if(rc == 0) 
    {
      return Boolean.TRUE;
    }
    
    for(int i = 0; i < rc; i++) 
    {
      String v = (String)_model.getValueAt(i,1);          
          
      if(v.equals(UNRESOLVED)) 
      {
        return Boolean.FALSE;
      }    
    }

    return Boolean.TRUE;
  }

  public void actionPerformed(ActionEvent e) 
  {
    Object src = e.getSource();
    
    if(src == _newers) 
    {
      String newer = (String)_cmodel.getSelectedItem();

      // Blank selections are ignored, so an empty combo cannot clear a mapping.
      if(newer != null && newer.trim().length() > 0) 
      {
        int idx = _table.getSelectionModel().getAnchorSelectionIndex();
        if(idx != -1) 
        {
          String st = RESOLVED;
          
          // Choosing the sentinel marks the row unresolved again and stores the sentinel in the
          // map.
          if(newer.equals(UNRESOLVED)) 
          {
            st = UNRESOLVED;
            newer = st;
          }

          _model.setValueAt(st,idx,1);
          // The map is keyed by the region name from column 0 of the same row.
          _ermap.put(_model.getValueAt(idx,0),newer);
          _updateUI();
        }
      }
    }

    else if(src == _mall) 
    {
      String newer = (String)_cmodel.getSelectedItem();

      if(newer != null && newer.trim().length() > 0) 
      {
        int ct = _model.getRowCount();
        
        for(int i = 0;i < ct;i++) 
        {
          String cer = (String)_model.getValueAt(i,0);
          _model.setValueAt(newer.equals(UNRESOLVED) ? UNRESOLVED : RESOLVED,i,1);
          _ermap.put(cer,newer);
        }

        _updateUI();
      }
    }
  }

  /**
   * Refreshes the combo and check box whenever the table selection moves to another row.
   */
  public class SelectionListenerInner implements ListSelectionListener 
  {
    public void valueChanged(ListSelectionEvent event) 
    {
      _updateUI();
    }
  }

  /**
   * Shared model behind _newers, rebuilt from the selected template's region names.
   */
  private DefaultComboBoxModel _cmodel = new DefaultComboBoxModel();
  private JComboBox _newers = new JComboBox(_cmodel);
  private JCheckBox _mall = new JCheckBox();
  /**
   * Region name to template region name or "unresolved"; written by _updateTable and
   * actionPerformed and published on exit.
   */
  private HashMap _ermap = new HashMap();
  /**
   * Template node whose regions currently fill the combo; compared in onEntry to avoid needless
   * rebuilds.
   */
  private XMLSourceNode _selNode;
}
