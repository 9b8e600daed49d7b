/*
 * First wizard page of the template flow. It lists the URLs of the project's nodes of the class
 * stored under "Template.Class", shows each one by file name, and lets the user pick exactly one.
 * The first entry is preselected. Next is enabled only while a template is selected, and Finish is
 * never enabled here. onExit stores the chosen URL under SELECTED_TEMPLATE_URL, where
 * ApplyTemplateRegionsPanel reads it.
 */
package oracle.jdevimpl.webapp.template.wizards.panels;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.URL;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.jdevimpl.webapp.util.WebAppUtils;
import oracle.jdevimpl.webapp.wizards.AbstractWebAppTraversablePanel;

public class ApplyTemplateSelectionPanel extends AbstractWebAppTraversablePanel implements ListSelectionListener 
{
    /**
     * Context key shared with ApplyTemplateRegionsPanel.onEntry.
     */
    public static final String SELECTED_TEMPLATE_URL = "WebApp.Template.SelectedTemplate";

  public ApplyTemplateSelectionPanel() 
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
    // When no class is stored, the list stays empty and Next stays disabled.
    Class cls = (Class)traversableContext.get("Template.Class");
        
    if(cls != null) 
    {
      _updateTemplateList(cls,context.getProject());
    }        
    
    _updateButtons();      
  }

  public void onEntry(TraversableContext traversableContext) 
  {
      super.onEntry(traversableContext);
  }

  public void onExit(TraversableContext traversableContext) throws TraversalException 
  {    
    // Stores null when nothing is selected; the regions page then finds no template node.
    traversableContext.put(SELECTED_TEMPLATE_URL,_templatelist.getSelectedValue());
  }

  public void valueChanged(ListSelectionEvent e) 
  {
    _updateButtons();
  }

  private void jbInit() 
  {
    this.setLayout(new GridBagLayout());
    
    JLabel lbl = new JLabel();
    lbl.setText("Select a template from the list.");
    
    // Single selection makes getSelectedValue the user's only choice.
    _templatelist.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    _templatelist.getSelectionModel().addListSelectionListener(this);
    // Wraps the list's default renderer so that URLs show as file names while keeping the default
    // look.
    _templatelist.setCellRenderer(new URLListCellRenderer(_templatelist.getCellRenderer()));
    this.add(lbl, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    this.add(_templatescroll, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));    
  }

  private void _updateTemplateList(Class cls,Project prj) 
  {
    // A fresh model replaces any entries from an earlier call.
    DefaultListModel listModel = new DefaultListModel();
    
    _templatelist.setModel(listModel);
    Iterator it = WebAppUtils.findNodeURLs(prj,cls);
        
    while (it.hasNext()) 
    {
      URL tURL = (URL)it.next();
      listModel.addElement(tURL);
    }
    // the first template is preselected, as the regions page needs one
    if (!listModel.isEmpty())
      _templatelist.setSelectedIndex(0);
  }
  
  /**
   * Next follows whether a template is selected; Finish is always disabled on this page.
   */
  private void _updateButtons() 
  {
    if (getTraversableContext() != null) 
    {
      if(_templatelist.getSelectedValue() == null) 
      {
        getTraversableContext().getWizardCallbacks()
                             .wizardEnableButtons(null,Boolean.FALSE,Boolean.FALSE);
      }
      else 
      {
        getTraversableContext().getWizardCallbacks()
                             .wizardEnableButtons(null,Boolean.TRUE,Boolean.FALSE);              
      }
    }
  }
  
  private JList _templatelist = new JList();
  private JScrollPane _templatescroll = new JScrollPane(_templatelist);

  /**
   * Renderer that swaps a URL value for its file name before delegating, so a URL ending in
   * main.jspx shows as main.jspx.
   */
  private static class URLListCellRenderer implements ListCellRenderer 
            {

                private final ListCellRenderer defaultRenderer;

                public URLListCellRenderer(ListCellRenderer defaultRenderer) 
                {
                    this.defaultRenderer = defaultRenderer;
                }


                @Override
                public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) 
                {
                    // Values that are not URLs pass through to the default renderer unchanged.
                    if (value instanceof URL) 
                    {
                        value = URLFileSystem.getFileName((URL)value);
                    }

                    return defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                }
            }
}
