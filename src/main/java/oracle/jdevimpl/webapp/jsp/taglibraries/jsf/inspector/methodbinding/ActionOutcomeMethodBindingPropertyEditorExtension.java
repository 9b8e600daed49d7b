package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.inspector.methodbinding;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.jdeveloper.webapp.XMLSourceNodeDelegateIdentifierUtils;
import oracle.jdeveloper.webapp.XMLSourceNodeDelegateIdentifiers;
import oracle.jdeveloper.webapp.faces.methodbinding.MethodBindingPropertyEditorExtension;
import oracle.jdevimpl.webapp.faces.backingfile.MethodBinding;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.FacesUtils;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.JsfArb;

import org.w3c.dom.Element;

/**
 * Action attribute editor that lets the user pick or type a plain action outcome
 * instead of a method binding, e.g. action="dx_index.jsp"
 */
public class ActionOutcomeMethodBindingPropertyEditorExtension extends MethodBindingPropertyEditorExtension
{
  /**
   * Returned by getID; the panel looks this extension up by this value in isOutcome, so it must
   * stay unique among registered extensions.
   */
  public static final String ID = "ActionOutcomeMethodBindingPropertyEditorExtension";

  public static final String ACTION_PROPERTY = "ACTION_PROPERTY";

  public ActionOutcomeMethodBindingPropertyEditorExtension()
  {
  }

  public Object getID()
  {
    return ID;
  }

  public boolean supportsContext(JDevXmlContext context, Element element,
                                 MethodBinding methodBinding, boolean isAction)
  {
    // Offered only on JSP or Facelet source nodes, and only for action attributes, never for other
    // method bindings such as listeners.
    boolean isSupported = XMLSourceNodeDelegateIdentifierUtils.isNode(context.getIdeDocument(), context.createContext(), XMLSourceNodeDelegateIdentifiers.JSP_AND_FACELET_IDENTIFIERS);

    if(isSupported && isAction)
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  public String getLabel()
  {
    return JsfArb.getString(120);
  }

  public JComponent createGUI(JDevXmlContext context, Element element, String value,
                              MethodBinding methodBinding)
  {
    // Each instance backs exactly one combo box; a second call would orphan the first and its
    // listeners.
    if (m_OutcomeComboBox != null)
    {
      throw new IllegalStateException("createGUI called multiple times");
    }

    m_OutcomeComboBox = new JComboBox();
    m_OutcomeComboBox.setEditable(true);

    List actionOutComes = getActionOutcomes(context);

    // With no known outcomes the combo keeps its empty default model and still accepts typed text.
    if(!actionOutComes.isEmpty())
    {
      m_OutcomeComboBox.setModel(new DefaultComboBoxModel(actionOutComes.toArray()));
    }

    return m_OutcomeComboBox;
  }

  /**
   * Gets a List of Strings that represent each valid action outcome for the given context
   */
  protected List getActionOutcomes(JDevXmlContext context)
  {
    return FacesUtils.getPossibleActionOutcomes(context);
  }

  /**
   * Listeners are registered both on the combo and on the support object, so combo property
   * changes and delayed text-edit events both reach them.
   */
  public void addPropertyChangeListener(PropertyChangeListener l)
  {
    if (m_OutcomeComboBox == null)
    {
      throw new IllegalStateException("createGUI never called");
    }

    m_OutcomeComboBox.addPropertyChangeListener(l);
    m_PropertyChangeSupport.addPropertyChangeListener(l);
  }

  public int getShouldBeSelectedWeight(String value)
  {
    // Any non-empty value gets weight 10, below the 20 that an EL value gets from the default
    // extension, so "#{...}" values go there and plain text comes here; empty values get 0.
    return (value.length() != 0) ? 10 : 0;
  }

  public void select(String value)
  {
    if (m_OutcomeComboBox == null)
    {
      throw new IllegalStateException("createGUI never called");
    }

    // set the selected item
    m_OutcomeComboBox.setSelectedItem(value);

    // however, this method can also be called when the user wants to manually
    // put the value in the combo's textfield even though there is not
    // an action outcome, so, set the text
    ((JTextField)m_OutcomeComboBox.getEditor().getEditorComponent()).setText(value);
  }

  public String getValue() throws PropertyVetoException
  {
    // the combo is editable, so the value is taken from the editor's textfield

    if (m_OutcomeComboBox == null)
    {
      throw new IllegalStateException("createGUI never called");
    }

    // Reads the editor text rather than the selected item, so typed values that are not in the
    // list are returned as well.
    return ((JTextField)m_OutcomeComboBox.getEditor().getEditorComponent()).getText();
  }

  public void guiInitialized()
  {
    if (m_OutcomeComboBox == null)
    {
      throw new IllegalStateException("createGUI never called");
    }

    // There is no way to listen for editable text changes without getting
    // the field and putting a listener on its document
    ((JTextComponent)m_OutcomeComboBox.getEditor().getEditorComponent()).getDocument().addDocumentListener(m_InnerListeners);
  }

  public void setEnabled(boolean enabled)
  {
    if (m_OutcomeComboBox == null)
    {
      throw new IllegalStateException("createGUI never called");
    }

    m_OutcomeComboBox.setEnabled(enabled);
  }

  private final class InnerListeners implements DocumentListener
  {
    public void insertUpdate(DocumentEvent e)
    {
      fireDelayed();
    }

    public void removeUpdate(DocumentEvent e)
    {
      fireDelayed();
    }

    public void changedUpdate(DocumentEvent e)
    {
    }
  }

  /**
   * Deferred to the event thread's next turn so listeners that call getValue see the document
   * after the edit is fully applied.
   */
  private void fireDelayed()
  {
    /**
     * NOTE: Any event that happens as a result of changes to the combobox's
     * textfield will require this fired as well
     */
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        // Old and new values differ (0 and 1) so PropertyChangeSupport never suppresses the event
        // as unchanged; the numbers carry no meaning.
        m_PropertyChangeSupport.firePropertyChange(ACTION_PROPERTY, 0, 1);
      }
    });
  }

  private JComboBox m_OutcomeComboBox;

  private final InnerListeners m_InnerListeners = new InnerListeners();
  private final PropertyChangeSupport m_PropertyChangeSupport = new PropertyChangeSupport(this);
}
