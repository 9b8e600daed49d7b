/*
 * Property editor for a Faces method-binding attribute. The custom editor looks up the
 * MethodBinding metadata for this attribute's key from the web-app metadata resolver. It then
 * builds a MethodBindingPropertyEditorPanel from the XML context, the owner element, the current
 * text and that metadata. A wrapper stores the panel's value with setAsText when the dialog
 * closes. A veto from setAsText is shown to the user and rethrown, which vetoes the close.
 */
package oracle.jdevimpl.webapp.inspector.propertyeditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import javax.swing.JPanel;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.faces.backingfile.MethodBinding;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.inspector.methodbinding.MethodBindingPropertyEditorPanel;

import org.w3c.dom.Element;

public class FacesMethodBindingPropertyEditor extends StringPropertyEditor
{
  public boolean supportsCustomEditor() 
  {
    return true;
  }
  
  public Component getCustomEditor()
  {
    // get a jdevcontext from the xmlcontext and grab the metadata resolver 
    // from its model.
    JDevXmlContext jdevXmlContext = 
      (JDevXmlContext)getXmlContext();
      
    // The model's resolver must be a WebAppMetadataResolver; the cast throws ClassCastException
    // otherwise.
    WebAppMetadataResolver webAppMetadataResolver =
      (WebAppMetadataResolver)jdevXmlContext.getModel().getXmlMetadataResolver();
      
    // The metadata for this attribute's key is passed to the panel together with the current text.
    MethodBinding methodBinding = 
      webAppMetadataResolver.getFacesMethodBinding(getKey());
    
    MethodBindingPropertyEditorPanel methodBindingPanel = 
      new MethodBindingPropertyEditorPanel(jdevXmlContext, (Element)getOwnerNode(), 
                                           getAsText(), methodBinding, false);

    MethodBindingPanelWrapper methodBindingPanelWrapper = 
      new MethodBindingPanelWrapper(methodBindingPanel);

    String helpTopic = webAppMetadataResolver.getHelpTopic(getKey());

    // A help ID is set only when the resolver defines a topic for this key.
    if (helpTopic != null)
      HelpUtils.setHelpID(methodBindingPanelWrapper, helpTopic);

    return methodBindingPanelWrapper;
  }

  /**
   * Acts only on dialog-closing events, when it copies the panel's value into the property.
   */
  private final class MethodBindingPanelWrapper extends JPanel implements VetoableChangeListener
  {
    public MethodBindingPanelWrapper(MethodBindingPropertyEditorPanel methodBindingPanel)
    {
      m_MethodBindingPanel = methodBindingPanel;
      setLayout(new BorderLayout());
      add(methodBindingPanel, BorderLayout.CENTER);
    }
    
    /**
     * Provides the mechanism for us to intervene when the dialog is closed.
     */
    public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException 
    {
      if (JEWTDialog.isDialogClosingEvent(evt))
      {
        try
        {
          setAsText( m_MethodBindingPanel.getValue() );
        } 
        catch (PropertyVetoException e)
        {
          // Unlike the plain binding editor, this one shows the veto's own message to the user.
          MessageDialog.error(this, e.getMessage(), 
                              "Error Setting Binding", null);
          // The veto is rethrown with the closing event, so the dialog close is vetoed as well.
          throw new PropertyVetoException(e.getMessage(), evt);
        }
      }
    }

    private final MethodBindingPropertyEditorPanel m_MethodBindingPanel;
  }  
}
