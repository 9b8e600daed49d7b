/*
 * Property editor for a Faces binding attribute whose custom editor is a FacesBindingPanel. The
 * panel is seeded with the owner element and the current text and placed in a wrapper. When the
 * dialog closes, the wrapper stores the panel's binding with setAsText. If that store is vetoed,
 * the wrapper shows an error and vetoes the close event in turn.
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

import org.w3c.dom.Element;

public class FacesBindingPropertyEditor extends StringPropertyEditor
{
  public boolean supportsCustomEditor() 
  {
    return true;
  }
  
  public Component getCustomEditor()
  {
    JDevXmlContext jdevXmlContext = 
      (JDevXmlContext)getXmlContext();
    // Without a JDeveloper XML context there is no way to look up help topics, so no custom editor
    // is offered.
    if (jdevXmlContext == null)
      return null;

    FacesBindingPanel methodBindingPanel = 
      new FacesBindingPanel((Element)getOwnerNode(), getAsText(), getContext());
      
    methodBindingPanel.initialize();
    MethodBindingPanelWrapper methodBindingPanelWrapper = 
      new MethodBindingPanelWrapper(methodBindingPanel);

    String helpTopic = 
      jdevXmlContext.getModel().getXmlMetadataResolver().
        getHelpTopic(getKey());
    
    // A help ID is attached only when the metadata resolver defines a topic for this property's
    // key.
    if (helpTopic != null)
      HelpUtils.setHelpID(methodBindingPanelWrapper, helpTopic);
      
    return methodBindingPanelWrapper;
  }

  /**
   * Listens for vetoable changes and acts only on dialog-closing events; other events pass through
   * untouched.
   */
  private final class MethodBindingPanelWrapper extends JPanel implements VetoableChangeListener
  {
    public MethodBindingPanelWrapper(FacesBindingPanel methodBindingPanel)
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
          setAsText( m_MethodBindingPanel.getBinding() );
        }
        catch (PropertyVetoException e)
        {
          // A fixed message is shown whatever the veto's own text; the veto is then rethrown
          // against the closing event.
          MessageDialog.error(this, 
            "Binding is missing a property name.",
            "Error Setting Binding", null);
          throw new PropertyVetoException(e.getMessage(), evt);
        }
      }
    }
    private final FacesBindingPanel m_MethodBindingPanel;
  }  
}
