/*
 * Builds a wizard page whose only control is a combo box for picking one validator to attach to a
 * JSF tag. The outer provider hands its nested ValidatorNodeInfoProvider to the multi-source page
 * framework, which calls initProvider to build the panel and fill the combo. getCurrentValidator
 * then reads that provider's current selection. The combo holds a leading "None" string, then
 * three unattached DOM elements for the core length and range validators, then the project's
 * validator ids as strings. A selection can therefore be a Node, a String or null.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.util.ResourceUtils;
import oracle.jdevimpl.webapp.common.html.HtmlUtils;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.FacesUtils;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.JsfArb;
import oracle.jdevimpl.webapp.wizards.multisource.DefaultSourceInfoProvider;
import oracle.jdevimpl.webapp.wizards.multisource.MultiSourcePageProvider;
import oracle.jdevimpl.webapp.wizards.multisource.SourceInfoProvider;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Validator Page for validator tag
 */
public class ValidatorPageProvider extends MultiSourcePageProvider
{
  /**
   * Created with the page, so getNodeInfoProvider and getCurrentValidator always work with the
   * same instance the framework drives.
   */
  private ValidatorNodeInfoProvider _nodeInfoProvider = new ValidatorNodeInfoProvider();  
  private boolean _active;
      
  public ValidatorPageProvider()
  {
  }

  protected SourceInfoProvider  getNodeInfoProvider()
  {
    return _nodeInfoProvider;    
  }
  
  protected String getHelpID()
  {
    return "f1_sfdbpanelgrid_adv_val_html"; //NOTRANS
  }

  /**
   * Returns the page long title
   */
  protected String getTitle()
  {
    return JsfArb.getString(108); 
  }

  /**
   * Returns null when "None" is chosen, otherwise the chosen DOM element or validator id string.
   */
  public  Object   getCurrentValidator()
  {
    return _nodeInfoProvider.getCurrentObject();
  }

  /**
   * SourceInfoProvider letting the user pick a validator
   */
  static private class ValidatorNodeInfoProvider extends DefaultSourceInfoProvider implements ItemListener
  { 
    private JComboBox _validators;
    private JPanel  _panel;
    /**
     * Selection mirrored from the combo; null stands for the "None" entry.
     */
    private Object  _curSel;
    /**
     * Holds DOM elements and id strings together; it is rebuilt on each call to _getValidatorIds.
     */
    private List _validatorIds;

    public ValidatorNodeInfoProvider()
    {

    }

    public JPanel getPanel()
    {
      return _panel;
    }

    public Component getInitialFocus()
    {
      return _validators;
    }

    public Object getCurrentObject()
    {
      return _curSel;
    }

    /**
     * Selects the combo entry equal to the given object; a null object selects "None"; if none
     * matches, the object is appended to the list so it can still be shown as the selection.
     */
    public void setCurrentObject(Object obj)
    {
      _curSel = obj;
      boolean set = false;
      
      // initProvider must have run first, since it creates _validators.
      int cnt = _validators.getItemCount();

      // The loop does not stop at a match, so among duplicate entries the last equal one ends up
      // selected; each setSelectedIndex also fires itemStateChanged, which recomputes _curSel from
      // the combo.
      for (int i = 0 ; i < cnt; i++) 
      {
        Object ob = _validators.getItemAt(i);
        // equals is called on the entry and never on _curSel, so a null selection matches nothing
        // and falls through to index 0, the "None" entry.
        if (ob.equals(_curSel)) 
        {
          _validators.setSelectedIndex(i);
          set = true;
        }
      }
      if (!set && _curSel == null)
        _validators.setSelectedIndex(0);
      else if (!set) 
      {
        // An object that is not in the list is appended so the combo can still show it as
        // selected.
        _validators.addItem(_curSel);
        _validators.setSelectedItem(_curSel);
      }
    }

    private void _getValidatorIds()
    {
      _validatorIds = new ArrayList();
      // The three core validators are elements created in the model's document but not inserted
      // into it; the renderer shows them by local name.
      Document doc = getXmlContext().getModel().getDocument();
      _validatorIds.add(doc.createElementNS("http://java.sun.com/jsf/core", "validateLength"));
      _validatorIds.add(doc.createElementNS("http://java.sun.com/jsf/core", "validateDoubleRange"));      
      _validatorIds.add(doc.createElementNS("http://java.sun.com/jsf/core", "validateLongRange"));
      JDevXmlContext jctxt = (JDevXmlContext)getXmlContext();
      Context c = JDevXmlContext.createContext(jctxt);
      Project p = c.getProject();      
      // Without a project, only the three core entries are offered.
      if (p != null) 
      {
        String[] vids = FacesUtils.getValidatorIds(c);
        for (int i = 0; i < vids.length; i++) 
        {
          // Skips the standard ids whose tags are already offered as elements above, so each core
          // validator appears once.
          if ((vids[i].compareTo("javax.faces.LongRange") != 0) && //NOTRANS
              (vids[i].compareTo("javax.faces.Length") != 0) && //NOTRANS
              (vids[i].compareTo("javax.faces.DoubleRange") != 0))
            _validatorIds.add(vids[i]);
        }
      }
    }

    protected void initProvider()
    {
      _getValidatorIds();
      _panel = new JPanel(new GridBagLayout());

      JLabel descLbl = new JLabel();
      ResourceUtils.resLabel(descLbl, null, JsfArb.getString(110));

      JLabel vLbl = new JLabel();
      _validators = new JComboBox();
      ResourceUtils.resLabel(vLbl, _validators, JsfArb.getString(112));      
      _validators.setRenderer(new ListCellRendererImpl());
      // Installs the model with "None" at index 0, so selecting index 0 below starts the page with
      // no validator.
      _initValidatorModel(_validatorIds);
      
      _validators.setEditable(false);
      _validators.setSelectedIndex(0);
      
      // The listener is added after the initial selection, so that selection does not fire an
      // object change.
      _validators.addItemListener(this);
      
      _panel.add(descLbl, 
                 new GridBagConstraints(0,0,2,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,
                                             new Insets(5,5,5,5),0,0));

      _panel.add(vLbl, 
                 new GridBagConstraints(0,1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,
                                             new Insets(5,5,5,5),0,0));

      _panel.add(_validators, 
                 new GridBagConstraints(1,1,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,
                                             new Insets(5,5,5,5),0,0));

    }
    private void _initValidatorModel(List ids)
    {
      DefaultComboBoxModel model = null;
      if ((ids != null) && (ids.size() > 0)) {
        model = new DefaultComboBoxModel(ids.toArray());
      }
      else
        model = new DefaultComboBoxModel();
      // add None as the first one
      model.insertElementAt("None", 0); //NOTRANS
      _validators.setModel(model);
       
    }

    /**
     * Swing calls this for both the deselected and the selected item, and both calls read the
     * combo's current item, so on the second call oldSel already equals the new value.
     */
    public void itemStateChanged(ItemEvent ev)
    {
      Object ob = _validators.getSelectedItem();
      Object oldSel = _curSel;
      if ((ob instanceof String ) && 
          (((String)ob).compareTo("None") == 0)) //NOTRANS
        _curSel = null;
      else
        _curSel = ob;
      fireObjectChangeProperty(oldSel, _curSel);
    }
    
    static private class ListCellRendererImpl extends DefaultListCellRenderer
    {
      public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
      {
        // Element entries are shown by their local name passed through HtmlUtils.makeItReadable;
        // string ids are shown unchanged.
        if (value instanceof org.w3c.dom.Node) {
          Node node = (Node)value;
          String v = HtmlUtils.makeItReadable(node.getLocalName());
          return super.getListCellRendererComponent(list, v, index, isSelected, cellHasFocus);
        }
        return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
      }
    
    }
    
  }
}
