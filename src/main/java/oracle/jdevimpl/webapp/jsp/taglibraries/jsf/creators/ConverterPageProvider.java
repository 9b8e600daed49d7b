/*
 * Provides a wizard page for choosing the converter of a JSF component. The page provider hands
 * its panel and selection state to a single ConverterNodeInfoProvider. That provider's combo box
 * lists a "None" entry, the two core converters as DOM elements, and the converter IDs found for
 * the project. Choosing an entry updates the current object and fires a property change with the
 * old and new values, and setCurrentObject selects the matching entry from outside. initProvider
 * must run before the panel, the focus component or setCurrentObject are used, because it creates
 * the combo box.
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

public class ConverterPageProvider extends MultiSourcePageProvider
{
  public ConverterPageProvider()
  {
  }

  protected SourceInfoProvider getNodeInfoProvider()
  {
    return _nodeInfoProvider;
  }

  protected String getHelpID()
  {
    return "f1_sfdbpanelgrid_adv_conv_html";
  }

  protected String getTitle()
  {
    return JsfArb.getString(107);
  }

  /**
   * Null stands for "None". An entry chosen from the list is either an Element for a core
   * converter or a String converter ID.
   */
  public Object getCurrentConverter()
  {
    return _nodeInfoProvider.getCurrentObject();
  }
  
  private static class ConverterNodeInfoProvider extends DefaultSourceInfoProvider
    implements ItemListener
  {
    public ConverterNodeInfoProvider()
    {
    }

    public JPanel getPanel()
    {
      return _panel;
    }
    
    public Component getInitialFocus()
    {
      return _converters;
    }
    
    public Object getCurrentObject()
    {
      return _curSel;
    }
    
    /**
     * The loop does not stop at a match, so with duplicate entries the last equal one ends up
     * selected. Changing the selection here also runs itemStateChanged through the listener, which
     * fires a change event.
     */
    public void setCurrentObject(Object obj)
    {
      _curSel = obj;
      boolean set = false;
      int cnt = _converters.getItemCount();
      for (int i = 0; i < cnt; i++)
      {
        Object ob = _converters.getItemAt(i);
        if (ob.equals(_curSel))
        {
          _converters.setSelectedIndex(i);
          set = true;
        }
      }
      // A null object selects "None". Any other object not in the list is appended and selected,
      // so any current converter can still be shown.
      if (!set && _curSel == null)
        _converters.setSelectedIndex(0);
      else if (!set)
      {
        _converters.addItem(_curSel);
        _converters.setSelectedItem(_curSel);
      }
    }
    
    // get the list of valid converter id's; this will include... 
    // - framework defined  
    // - defined in the project (can be server specific)
    private void _getConverterIds()
    {
      // The list mixes types. The two core converters are added as Elements in the JSF core
      // namespace and project IDs as plain Strings, and both the renderer and itemStateChanged
      // handle either kind.
      _converterIds = new ArrayList();

      Document doc = getXmlContext().getModel().getDocument();
      _converterIds.add(doc.createElementNS("http://java.sun.com/jsf/core", "convertNumber"));
      _converterIds.add(doc.createElementNS("http://java.sun.com/jsf/core", "convertDateTime"));
      
      JDevXmlContext jctxt = (JDevXmlContext)getXmlContext();
      Context c = JDevXmlContext.createContext(jctxt);
      Project p = c.getProject();
      // Without a project, only the two core converters are offered.
      if(p != null)
      {
        String[] cids = FacesUtils.getConvertorIds(c);
        for(int i = 0 ; i < cids.length ; i++)
        {
          // skip the framework-defined's; we started with them!
          if(cids[i].compareTo("javax.faces.Number") != 0 && cids[i].compareTo("javax.faces.DateTime") != 0)
            _converterIds.add(cids[i]);
        }
      }
    }
    
    /**
     * The model and renderer are set and index 0 ("None") is selected before the listener is
     * attached, so this first selection fires no change event.
     */
    protected void initProvider()
    {
      _getConverterIds();

      _panel = new JPanel(new GridBagLayout());
      JLabel descLbl = new JLabel();
      ResourceUtils.resLabel(descLbl, null, JsfArb.getString(109));
      JLabel vLbl = new JLabel();
      _converters = new JComboBox();
      ResourceUtils.resLabel(vLbl, _converters, JsfArb.getString(111));
      _converters.setRenderer(new ListCellRendererImpl());
      _initConverterModel(_converterIds);
      _converters.setEditable(false);
      _converters.setSelectedIndex(0);
      _converters.addItemListener(this);
      
      _panel.add(descLbl, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
                                               GridBagConstraints.NORTHWEST, 
                                               GridBagConstraints.HORIZONTAL,
                                               new Insets(5, 5, 5, 5), 0, 0));
      _panel.add(vLbl, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.WEST, 
                                               GridBagConstraints.NONE,
                                               new Insets(5, 5, 5, 5), 0, 0));
      _panel.add(_converters, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.NORTHWEST, 
                                               GridBagConstraints.NONE,
                                               new Insets(5, 5, 5, 5), 0, 0));      
    }
    
    
    /**
     * "None" is always inserted at index 0, so an empty or null list yields a model with a single
     * entry.
     */
    private void _initConverterModel(List ids)
    {
      DefaultComboBoxModel model = null;
      if (ids != null && ids.size() >0)
        model = new DefaultComboBoxModel(ids.toArray());
      else
        model = new DefaultComboBoxModel();

      model.insertElementAt("None", 0);
      _converters.setModel(model);
    }
  
    public void itemStateChanged(ItemEvent ev)
    {
      Object ob = _converters.getSelectedItem();
      Object oldSel = _curSel;
      // The "None" placeholder maps back to null, the same value setCurrentObject uses to select
      // it.
      if(ob instanceof String && ((String)ob).compareTo("None") == 0)
        _curSel = null; // no converter
      else
        _curSel = ob;
      // Listeners receive both the previous and the new selection, so they can react to a change
      // of converter.
      fireObjectChangeProperty(oldSel, _curSel);
    }

  
    private JComboBox _converters;
    private JPanel _panel;
    private Object _curSel;
    private List _converterIds;
    
    private static class ListCellRendererImpl extends DefaultListCellRenderer
    {
      /**
       * Elements are shown as a readable form of their local name, and dotted String IDs as the
       * part after the last dot: "com.example.MyConverter" is shown as "MyConverter". "None" and
       * other values without a dot are shown unchanged.
       */
      public Component getListCellRendererComponent(JList list, Object value, int index, 
                                               boolean isSelected, boolean cellHasFocus)
      {
        if(value instanceof Node)
        {
          Node node = (Node)value;
          String v = HtmlUtils.makeItReadable(node.getLocalName());
          return super.getListCellRendererComponent(list, v, index, isSelected, cellHasFocus);
        }
        else if(value instanceof String)
        {
          String v = (String)value;
          int idx = v.lastIndexOf(".");
          if(idx != -1)
          {
            idx++;
            v = v.substring(idx);
            return super.getListCellRendererComponent(list, v, index, isSelected, cellHasFocus);
          }
        }
        return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
      }
    }
  }
  
  
  /**
   * Created together with the page provider, and getCurrentConverter reads its selection.
   */
  private ConverterNodeInfoProvider _nodeInfoProvider = new ConverterNodeInfoProvider();
  private boolean _active;
}
