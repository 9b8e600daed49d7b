/*
 * Builds the editor for a method-binding attribute by asking each registered extension whether it
 * supports the context and, for each that does, adding a radio button with the extension's own GUI
 * below it in a GridBag column. The constructor then picks the extension whose weight for the
 * current value is highest, calls select on it, checks its radio button and finally calls
 * guiInitialized on every extension. Selecting a radio button enables only that extension's GUI;
 * both selection changes and extension property changes are re-fired to this panel's listeners as
 * ACTION_PROPERTY. getValue reads from whichever extension's button is selected.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.inspector.methodbinding;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.logging.Level;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.util.ResourceUtils;
import oracle.jdeveloper.webapp.faces.FacesMethodBindingPanel;
import oracle.jdeveloper.webapp.faces.methodbinding.MethodBindingPropertyEditorExtension;
import oracle.jdeveloper.webapp.faces.methodbinding.MethodBindingPropertyEditorManager;
import oracle.jdevimpl.webapp.faces.backingfile.MethodBinding;
import oracle.jdevimpl.webapp.util.Debug;

import org.w3c.dom.Element;

/**
 * Looks through all registered MethodBindingPropertyEditorExtension instances
 */
public class MethodBindingPropertyEditorPanel extends JPanel
{
  /**
   * Fired with old value 0 and new value 1 so PropertyChangeSupport sees differing values and
   * always delivers the event.
   */
  public static final String ACTION_PROPERTY = "ACTION_PROPERTY";

  public MethodBindingPropertyEditorPanel(JDevXmlContext context, Element element,
                                          String value, MethodBinding methodBinding,
                                          boolean isAction)
  {
    try
    {
      // jbInit installs the GridBagLayout, which must be in place before components are added with
      // GridBagConstraints below.
      jbInit();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }

    ButtonGroup buttonGroup = new ButtonGroup();
    int y = 0;
    
    // The manager's order sets the vertical order of the choices and decides ties in the weight
    // loop.
    for(MethodBindingPropertyEditorExtension mbpee : MethodBindingPropertyEditorManager.getMethodBindingPropertyEditorManager().getMethodBindingPropertyEditorExtensions())
    {
      // A failure in one extension is logged and the loop moves on to the next.
      try
      {
        
        if (mbpee.supportsContext(context, element, methodBinding, isAction))
        {
          JRadioButton rb = new JRadioButton();
          ResourceUtils.resButton(rb, mbpee.getLabel());
  
          JComponent ui = mbpee.createGUI(context, element, value, methodBinding);
  
          rb.addItemListener(m_InnerListeners);
          buttonGroup.add(rb);
  
          // Each extension takes two rows: its button at row y and its GUI at y + 1, indented 20
          // pixels; for example the second supported extension uses rows 2 and 3.
          add(rb, new GridBagConstraints(0, y, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
          add(ui, new GridBagConstraints(0, y + 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 5), 0, 0));
  
          // Added after createGUI because extensions such as the outcome one throw if their GUI
          // does not exist yet.
          mbpee.addPropertyChangeListener(m_InnerListeners);
  
          m_ExtensionElements.add(new ExtensionElement(mbpee, rb, ui));
          y += 2;
        }
        
      }
      catch(Throwable t)
      {
        Debug.getLogger().log(Level.SEVERE, "Error instantiating " + mbpee.getClass().getName(), t);
      }
    }

    // With a single choice the radio button is not shown, only the GUI; the button stays in the
    // group and is still selected below, so getValue keeps working.
    if (m_ExtensionElements.size() == 1)
    {
      // remove all the components and re-add just the first ExtensionElement which will be
      // the single ExtensionElement
      removeAll();
      add(m_ExtensionElements.get(0).m_ExtensionGUI, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }

    // get the selected MethodBindingPropertyEditorExtension
    int weight = 0;
    // Starting from weight 0 means only strictly positive weights are chosen and ties keep the
    // earlier extension; for "home" the outcome extension gives 10 and the default 0, while
    // "#{bean.go}" gives 20 to the default.
    ExtensionElement selectedExtensionElement = null;
    for(ExtensionElement ee : m_ExtensionElements)
    {
      try                         
      {
        int mbpeeWeight = ee.m_MethodBindingPropertyEditorExtension.getShouldBeSelectedWeight(value);

        if (mbpeeWeight > weight)
        {
          weight = mbpeeWeight;
          selectedExtensionElement = ee;
        }
      }
      catch(Throwable t)
      {
        Debug.getLogger().log(Level.SEVERE, "Error calling guiInitialized for " + ee.getClass().getName(), t);
      }
    }

    // When every weight is 0, such as for an empty value, the first supported extension is used.
    if (selectedExtensionElement == null)
    {
      selectedExtensionElement = m_ExtensionElements.get(0);
    }

    selectedExtensionElement.m_MethodBindingPropertyEditorExtension.select(value);
    // Selecting the button fires itemStateChanged, which disables the other GUIs; no outside
    // listener is registered yet during construction.
    selectedExtensionElement.m_ExtensionRadioButton.setSelected(true);

    // call guiInitialized (now that everything has been selected)
    for(ExtensionElement ee : m_ExtensionElements)
    {
      try
      {
        // Called after select so listeners an extension attaches here, such as the outcome
        // editor's document listener, are not fired by the initial text.
        ee.m_MethodBindingPropertyEditorExtension.guiInitialized();
      }
      catch(Throwable t)
      {
        Debug.getLogger().log(Level.SEVERE, "Error calling guiInitialized for " + ee.getClass().getName(), t);
      }
    }

  }


  public void addPropertyChangeListener(PropertyChangeListener l)
  {
    m_PropertyChangeSupport.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l)
  {
    m_PropertyChangeSupport.removePropertyChangeListener(l);
  }

  /**
   * A veto from the selected extension propagates, other errors are logged and the loop continues,
   * and "" is returned when no button is selected.
   */
  public String getValue() throws PropertyVetoException
  {
    for(ExtensionElement ee : m_ExtensionElements)
    {
      try
      {
        if (ee.m_ExtensionRadioButton.isSelected())
        {
          String value = ee.m_MethodBindingPropertyEditorExtension.getValue();
          return value;
        }
      }
      catch(PropertyVetoException pve)
      {
        throw pve;
      }
      catch(Throwable t)
      {
        Debug.getLogger().log(Level.SEVERE, "Error calling isSelected or getValue for " + ee.getClass().getName(), t);
      }

    }

    return "";
  }

  /**
   * Returns the FacesMethodBindingPanel embedded in the MethodBindingPropertyEditorPanel.
   */
  public FacesMethodBindingPanel getEmbeddedFacesMethodBindingPanel()
  {
    ExtensionElement ee = getExtensionElementByID(DefaultMethodBindingPropertyEditorExtension.ID);
    return ((DefaultMethodBindingPropertyEditorExtension)ee.m_MethodBindingPropertyEditorExtension).getEmbeddedFacesMethodBindingPanel();
  }

  public boolean isOutcome()
  {
    ExtensionElement ee = getExtensionElementByID(ActionOutcomeMethodBindingPropertyEditorExtension.ID);

    // False when the outcome extension was not added, for example on a non-action attribute.
    return (ee != null) ? ee.m_ExtensionRadioButton.isSelected() : false;
  }

  /**
   * Ties one supported extension to its radio button and the GUI it created.
   */
  private static final class ExtensionElement
  {
    public ExtensionElement(MethodBindingPropertyEditorExtension methodBindingPropertyEditorExtension,
                            JRadioButton extensionRadioButton, JComponent extensionGUI)
    {
      m_MethodBindingPropertyEditorExtension = methodBindingPropertyEditorExtension;
      m_ExtensionRadioButton = extensionRadioButton;
      m_ExtensionGUI = extensionGUI;
    }

    public final MethodBindingPropertyEditorExtension m_MethodBindingPropertyEditorExtension;
    public final JRadioButton m_ExtensionRadioButton;
    public final JComponent m_ExtensionGUI;
  }

  private final class InnerListeners implements ItemListener, PropertyChangeListener
  {
    public void itemStateChanged(ItemEvent e)
    {
      // Only the SELECTED change acts, so switching choices fires once rather than also for the
      // deselected button.
      if ((e.getStateChange() & ItemEvent.SELECTED) != 0)
      {
        adustButtons();

        m_PropertyChangeSupport.firePropertyChange(ACTION_PROPERTY, 0, 1);
      }
    }

    /**
     * Relays any change reported by an extension's GUI as this panel's own event.
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
      m_PropertyChangeSupport.firePropertyChange(ACTION_PROPERTY, 0, 1);
    }
  }

  /**
   * Enables the GUI of the extension whose button is selected and disables every other one.
   */
  private void adustButtons()
  {
    for(ExtensionElement ee : m_ExtensionElements)
    {
      boolean selected = ee.m_ExtensionRadioButton.isSelected();

      try
      {
        ee.m_MethodBindingPropertyEditorExtension.setEnabled(selected);
      }
      catch(Throwable t)
      {
        Debug.getLogger().log(Level.SEVERE, "Error calling guiInitialized for " + ee.getClass().getName(), t);
      }
    }
  }

  /**
   * Linear search comparing getID with equals; returns null when no supported extension has that
   * ID.
   */
  private ExtensionElement getExtensionElementByID(Object ID)
  {
    for(ExtensionElement ee : m_ExtensionElements)
    {
      try
      {
        if (ID.equals(ee.m_MethodBindingPropertyEditorExtension.getID()))
        {
          return ee;
        }
      }
      catch(Throwable t)
      {
        Debug.getLogger().log(Level.SEVERE, "Error calling guiInitialized for " + ee.getClass().getName(), t);
      }
    }

    return null;
  }

  /**
   * Holds only the extensions that supported the context, in manager order.
   */
  private final ArrayList<ExtensionElement> m_ExtensionElements = new ArrayList<ExtensionElement>();
  private final InnerListeners m_InnerListeners = new InnerListeners();
  private final PropertyChangeSupport m_PropertyChangeSupport = new PropertyChangeSupport(this);

  private void jbInit() throws Exception
  {
    this.setLayout( gridBagLayout );
  }

  private GridBagLayout gridBagLayout = new GridBagLayout();

}
