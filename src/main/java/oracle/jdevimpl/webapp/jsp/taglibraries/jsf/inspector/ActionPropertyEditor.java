package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.inspector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.util.AttributeValueItem;
import oracle.bali.xml.util.AttributeValueItemProvider;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.faces.backingfile.MethodBinding;
import oracle.jdevimpl.webapp.inspector.propertyeditor.StringPropertyEditor;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.FacesUtils;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.inspector.methodbinding.MethodBindingPropertyEditorPanel;

import org.w3c.dom.Element;

/**
 * Property editor for JSF action attributes: it offers a method-binding dialog as its custom
 * editor and the possible navigation outcomes as list values, so the attribute can hold either a
 * method expression or a plain outcome string.
 */
public class ActionPropertyEditor
  extends StringPropertyEditor
  implements AttributeValueItemProvider  {
  
  /**
   * Subclasses which override this method so that it returns true are 
   * responsible for implementing getCustomEditor to return the pointer to 
   * the custom editor component.   
   * @return True if this PropertyEditor provides a custom editor - in this 
   * case, the subclass is responsible for implementing getCustomEditor to 
   * provide the pointer to this custom editor component.  If false, then 
   * getCustomEditor will not be called.
   */
  @Override 
  public boolean supportsCustomEditor() 
  {
    return true;
  }


  /**
   * Answer the pointer to the PropertyEditor component that can be used to 
   * set the property - will only be called if the supportsCustomEditor method 
   * returns true, but if it is called, then implementers must return a 
   * non-null value.
   * @return The pointer to value-setting component in this inspector.
   */
  public Component getCustomEditor() 
  {
    // The casts assume a JDeveloper XML context whose model resolver is a WebAppMetadataResolver;
    // any other context fails here with a ClassCastException.
    JDevXmlContext jdevXmlContext = (JDevXmlContext)getXmlContext();
    WebAppMetadataResolver resolver = 
      (WebAppMetadataResolver)jdevXmlContext.getModel().getXmlMetadataResolver();
    // The binding description is looked up by this property's key, so the dialog knows which
    // method signature the action expects.
    MethodBinding methodBinding = resolver.getFacesMethodBinding(getKey());
    MethodBindingPropertyEditorPanel actionPanel = new MethodBindingPropertyEditorPanel(jdevXmlContext
                                                                                        ,(Element)getOwnerNode()
                                                                                        ,getAsText()
                                                                                        ,methodBinding
                                                                                        ,true);
    // The panel is wrapped so that closing the dialog can push the chosen value back into this
    // editor and veto the close when that fails.
    MethodBindingPropertyEditorPanelWrapper actionPanelWrapper = new MethodBindingPropertyEditorPanelWrapper(actionPanel);
    // A help topic is attached only when the resolver knows one for this key; without it the panel
    // has no help link.
    String actionHelpTopic = resolver.getHelpTopic(getKey());
    if (actionHelpTopic != null)
      HelpUtils.setHelpID(actionPanelWrapper, actionHelpTopic);
    
    return actionPanelWrapper;
  }

  /**
   * Hosts the method-binding panel and listens for vetoable dialog events so the edited value is
   * committed at the moment the dialog closes.
   */
  private final class MethodBindingPropertyEditorPanelWrapper 
    extends JPanel 
    implements VetoableChangeListener
  {
    private final MethodBindingPropertyEditorPanel m_MethodBindingPropertyEditorPanel;
    public MethodBindingPropertyEditorPanelWrapper(MethodBindingPropertyEditorPanel methodBindingPanel)
    {
      m_MethodBindingPropertyEditorPanel = methodBindingPanel;
      setLayout(new BorderLayout());
      add(methodBindingPanel, BorderLayout.CENTER);
    }

    public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException
    {
      // Only the dialog-closing event commits the value; every other vetoable change passes
      // without effect.
      if(JEWTDialog.isDialogClosingEvent(evt))
      {              
        try
        {
          setAsText(m_MethodBindingPropertyEditorPanel.getValue());
        }
        catch(PropertyVetoException e)
        {
           // The user sees the error first, and the rethrow, tied to the dialog's own event, keeps
           // the dialog open so the binding can be corrected.
           MessageDialog.error(this, e.getMessage(), "Error Setting Binding", null);
           throw new PropertyVetoException(e.getMessage(), evt);
        }
      }
    }
  }

  /**
   * Answer the list of possible values for the property that is being edited
   * for which this ListPaneProvider is answering custom components.  If
   * this method returns a null list, the ListPaneProvider will be asked
   * for a custom renderer.
   * @return The possible values for the property - [] if there isn't a 
   * fixed list of values. 
   */
  public List getAttributeValueItems() 
  {
   // Outcomes are offered in the list; method bindings are chosen through the custom editor
   // instead.
   return FacesUtils.getPossibleActionOutcomeAttributeValueItems((JDevXmlContext)getXmlContext());
  }

  /**
   * Specifies whether this ListPaneProvider returns custom components for
   * rendering the {@link oracle.bali.xml.util.AttributeValueItem} values for the property that is being edited
   * - if so, it will be called for custom components to use in rendering 
   * the {@link oracle.bali.xml.util.AttributeValueItem} values. 
   * @return True if this ListPaneProvider provides custom components for
   * rendering the {@link oracle.bali.xml.util.AttributeValueItem} values for the property that is being edited
   * - if false it will not be called.
   */
  public boolean hasCustomRenderer() 
  {
    return false;
  }

  /**
   * Answers a component which will be used to render the specified value 
   * item in a list - if ListPaneProvider.addsDefaultRenderer returns true, 
   * it can still return different renderers for different values using this
   * method.
   * @param item The {@link oracle.bali.xml.util.AttributeValueItem} which needs to be rendered - if 
   * ListPaneProvider.hasCustomRenderer returns false, this method will not be
   * called - otherwise it will be called
   * for the values in the list of possible values, and must return a component
   * which can render this box.
   * @return The rendering component - null if this item cannot be rendered
   * by any of the components that this ListPaneProvider provides in the 
   * method.
   */
  public ListCellRenderer getCustomListCellRenderer(AttributeValueItem item)  
  {
    return null;
  }
}
