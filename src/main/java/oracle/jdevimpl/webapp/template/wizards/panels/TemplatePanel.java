/*
 * Lists the URLs of the project's nodes of a given class as selectable templates, shown by file
 * name, with a checkbox below the list. The list starts with its first entry selected and the
 * checkbox ticked; when it is empty, the list and checkbox are disabled and a different prompt is
 * shown. Later selection changes update the wizard's Next and Finish buttons through the
 * traversable context and fire TEMPLATE_PROP with the old and new URL. updateTemplateInfo writes
 * the choice and the checkbox state into a namespace.
 */
package oracle.jdevimpl.webapp.template.wizards.panels;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.URL;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.ide.panels.TraversableContext;
import oracle.ide.util.Namespace;
import oracle.ide.util.ResourceUtils;
import oracle.jdevimpl.webapp.template.TemplateArb;
import oracle.jdevimpl.webapp.template.TemplateUtils;
import oracle.jdevimpl.webapp.util.WebAppUtils;

/**
 * Panel listing the available templates for selection.
 */
public class TemplatePanel extends JPanel implements ListSelectionListener {
  public static final String TEMPLATE_PROP = "Template.Selection";

  /**
   * Last list index handled by valueChanged; it stays -1 until the user changes the selection,
   * because the initial selection is made before the listener is added.
   */
  private int index = -1;
  private Project _project;
  private TraversableContext _context;

  public TemplatePanel(Project project, Class templateClass) {
    super(new GridBagLayout());
    _project = project;
    init(templateClass);
  }
  
  private void init(Class templateClass) {
    // The fields declared at the end of the class are initialised before the constructor body
    // runs, so they are ready here.
    _templatelist.setCellRenderer(new URLListCellRenderer(_templatelist.getCellRenderer()));
    _updateTemplateList(templateClass); 
    _templatelist.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    
    ResourceUtils.resButton(_updateFromTemplate, 
                            TemplateArb.getString(11));
    Insets infoInsets = new Insets(0, 0, 5, 0);
    Insets inset = new Insets(0, 5, 5, 0);
    add(_select, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                            GridBagConstraints.NORTHWEST,
                                            GridBagConstraints.NONE,
                                            infoInsets, 0, 0));
    add(_templatescroll, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                                            GridBagConstraints.NORTHWEST,
                                            GridBagConstraints.BOTH,
                                            inset, 0, 0));
    add(_updateFromTemplate, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                              GridBagConstraints.SOUTHWEST,
                                              GridBagConstraints.NONE,
                                              inset, 0, 0));
   // An empty list disables the list and the checkbox, and getTemplateURL then returns null.
   if (_templatelist.getModel().getSize() == 0) { 
      disableAll();
      _select.setText(TemplateArb.getString(14));
   }
   else {
      _templatelist.setSelectedIndex(0);
      _select.setText(TemplateArb.getString(13));
      // Runs before setTraversableContext can be called, so _context is still null and no buttons
      // change here.
      _updateButtons();
      _updateFromTemplate.setSelected(true);
    }
   // Added last so the initial selection above fires no property change.
   _templatelist.getSelectionModel().addListSelectionListener(this);
  }

  @Override
  public void valueChanged(ListSelectionEvent evt) {
    int newIndex = _templatelist.getSelectedIndex();
    // Ignores cleared selections and repeated events for an index already handled.
    if (newIndex != -1 && index != newIndex) {
      _updateButtons();  
        Object oldUrl = _selectedUrl;
        _selectedUrl = _templatelist.getSelectedValue();
        firePropertyChange(TEMPLATE_PROP, oldUrl, _selectedUrl);
      index = newIndex;
    }
  }

  public void setTraversableContext(TraversableContext context) {
    _context = context;
  }
  
  private void _updateButtons() {
    // Does nothing until a context has been set.
    if (_context != null) {
      Boolean next = Boolean.TRUE;
      Boolean finish = Boolean.TRUE;
      if (getTemplateURL() == null) {
        next = finish = Boolean.FALSE;
      }
      _context.getWizardCallbacks().wizardEnableButtons(null, next, finish);
    }
  }

  public URL getTemplateURL() {

    URL url = (URL)_templatelist.getSelectedValue();
    return url;
  }
  
  public void updateTemplateInfo(Namespace ns) {
    // The copy-use flag is the inverse of the checkbox: ticked stores FALSE, unticked stores TRUE.
    TemplateUtils.updateTemplateCopyUse(ns,
      _updateFromTemplate.isSelected() ? Boolean.FALSE : Boolean.TRUE);
    TemplateUtils.updateTemplateUrl(ns, getTemplateURL());
  }
  
  private void disableAll() {
    _templatelist.setEnabled(false);  
    _updateFromTemplate.setEnabled(false);
  }
  
  private void _updateTemplateList(Class templateClass) {
    // A fresh model replaces any earlier list, and the entries keep the order the iterator returns
    // them in.
    DefaultListModel list = new DefaultListModel();
    _templatelist.setModel(list);    
    Iterator it = WebAppUtils.findNodeURLs(_project, templateClass);
    while (it.hasNext()) {
        URL url = (URL)it.next();
        list.addElement(url);
    }
  }

   private JLabel _select = new JLabel();   
   private JCheckBox _updateFromTemplate = new JCheckBox();  
   private JList _templatelist = new JList();
   private JScrollPane _templatescroll = new JScrollPane(_templatelist);
   
    
  /**
   * Selection last reported by valueChanged, sent as the old value of the next event.
   */
  private Object _selectedUrl;    
    
    /**
     * Wraps the list's default renderer so URL entries show only their file name while keeping the
     * default look.
     */
    private static class URLListCellRenderer implements ListCellRenderer {
        
        private final ListCellRenderer defaultRenderer;
        
        public URLListCellRenderer(ListCellRenderer defaultRenderer) {
            this.defaultRenderer = defaultRenderer;
        }
        
        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            if (value instanceof URL) {
                value = URLFileSystem.getFileName((URL) value);
            }
            
            return defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        }        
    }
}
