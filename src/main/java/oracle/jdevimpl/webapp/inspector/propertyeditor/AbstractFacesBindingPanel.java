/*
 * Swing panel for choosing a managed bean and a method name, and for turning that choice into or
 * from a "#{...}" binding string. The constructor builds the layout and looks up the project's
 * faces configuration and merged configuration; initialize must then be called to fill the bean
 * list, attach listeners and apply the initial binding. Bean and method changes go out as
 * MANAGED_BEAN_PROPERTY and METHOD_NAME_PROPERTY events. Subclasses supply the method label, react
 * to bean changes in managedBeanChanged and handle the second "New..." button.
 */
package oracle.jdevimpl.webapp.inspector.propertyeditor;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.util.ResourceUtils;
import oracle.jdeveloper.el.ELManager;
import oracle.jdeveloper.faces.model.FacesConfig;
import oracle.jdeveloper.faces.model.JDevFacesConfig;
import oracle.jdeveloper.faces.model.managedBean.ManagedBean;
import oracle.jdeveloper.webapp.faces.config.FacesConfigManager;
import oracle.jdevimpl.webapp.common.VisualArb;
import oracle.jdevimpl.webapp.faces.config.flateditor.FacesConfigEditor;
import oracle.jdevimpl.webapp.faces.config.flateditor.managedBean.NewManagedBeanPanel;

import org.w3c.dom.Element;

public abstract class AbstractFacesBindingPanel extends JPanel
{

  /**
   * Sentinel shown first in the bean list; code tests for it by identity, so it is never a
   * ManagedBean.
   */
  protected final static String NONE = VisualArb.getString(95);

  protected final FacesConfig m_MergedFacesConfig;  
  protected final FacesConfig m_FacesConfig;
  protected final Project     m_Project;
  protected final Element     m_Element;
  
  private final InnerListeners         m_InnerListeners = new InnerListeners();
  private final PropertyChangeSupport  m_PropertyChangeSupport =
                                                    new PropertyChangeSupport(this);
  /**
   * Sorted beans with NONE always at index 0, kept in step with the bean combo box model.
   */
  private final ArrayList              m_ManagedBeans = new ArrayList();
  private final String                 m_InitialBinding;  

  protected boolean                    m_EditableMode;
  protected boolean                    m_ManagedBeanChangeable = true;


  public AbstractFacesBindingPanel()
  {
    this(null, null, null);
  }

  /**
   * Calls jbInit, findFacesConfig and getPairLabel during construction, so overrides run before
   * subclass fields are initialized and must not rely on them. A null context is replaced by a new
   * IDE context.
   */
  public AbstractFacesBindingPanel(final Element element, final String binding, Context context)
  {
    try
    {
      this.jbInit();
    }
    catch ( Exception exception )
    {
      exception.printStackTrace();
    }

    if (context == null)
      context = Context.newIdeContext();

    m_Element = element;
    m_InitialBinding = binding;
    
    m_FacesConfig = findFacesConfig(context);
    m_MergedFacesConfig = FacesConfigManager.getMergedFacesConfig(context);

    m_Project = context.getProject();

    // resource-based internationalized strings
    ResourceUtils.resLabel(m_MethodLabel, m_MethodNameComboBox, getPairLabel());
    ResourceUtils.resLabel(m_ManagedBeanLabel, m_ManagedBeanComboBox, VisualArb.getString(96));
    ResourceUtils.resButton(m_NewManagedBeanButton, VisualArb.getString(97));
    ResourceUtils.resButton(m_NewButton, VisualArb.getString(98));
  }

  
  /**
   * Overridable lookup of the configuration that new managed beans are written into.
   */
  protected FacesConfig findFacesConfig(Context context)
  {
    return FacesConfigManager.findOrCreate(context);
  }  

  
  /**
   * AbstractFacesBindingPanel must be fully constructed before calling
   * this routine.
   */
  public final void initialize()
  {
    // Copy and sort the managed beans
    if ( m_MergedFacesConfig != null )
    {
      // Copies the merged beans so that filtering and sorting leave the configuration's own list
      // unchanged.
      final ArrayList mbs = new ArrayList(m_MergedFacesConfig.getManagedBeans());
      
      Iterator mbIter = mbs.iterator();
      while ( mbIter.hasNext() )
      {
        ManagedBean mb = (ManagedBean) mbIter.next();
        if (shouldAddManagedBeanToInitialList(mb))
          m_ManagedBeans.add(mb);
      }
      
      Collections.sort(m_ManagedBeans, new ManagedBeanSortByName());
      m_ManagedBeans.add(0, NONE);

      // A DefaultComboBoxModel built from a non-empty array selects its first item, so NONE starts
      // out selected.
      m_ManagedBeanComboBox.setModel(new DefaultComboBoxModel(m_ManagedBeans.toArray()));
    }
    
    // Add listeners
    m_ManagedBeanComboBox.addItemListener(m_InnerListeners);
    // Listeners are attached before the initial binding is parsed, so selecting a bean below runs
    // managedBeanChanged and fires MANAGED_BEAN_PROPERTY before the method name is applied.
    m_ManagedBeanComboBox.setRenderer(new ManagedBeanListCellRenderer());
    m_MethodNameComboBox.addItemListener(m_InnerListeners);
    ((JTextComponent)m_MethodNameComboBox.getEditor().getEditorComponent()).getDocument().addDocumentListener(m_InnerListeners);

    // Parse & initialize the initial binding
    if ( m_InitialBinding == null || m_InitialBinding.length() == 0 )
    {
      // NONE is usually already selected, so no item event fires; managedBeanChanged is therefore
      // called directly.
      m_ManagedBeanComboBox.setSelectedItem(NONE);
      managedBeanChanged();
    }
    else if ( m_InitialBinding.startsWith("#{") &&
              m_InitialBinding.endsWith("}") )
    {
      boolean changedSelection = false;
      
      // Only the text between "#{" and "}" is tokenized. A value that is non-empty but lacks these
      // delimiters is left unparsed, and managedBeanChanged is not called for it.
      final List tokens =
        ELManager.getELManager().tokenizeExpression(m_InitialBinding.substring(2, m_InitialBinding.length()-1));
      // A leading scope token is dropped. For example, tokens [sessionScope, cart, save] become
      // [cart, save].
      if ( tokens.size() == 3 )
      {
        final String possibleScopeName = (String) tokens.get(0);
        if ( "requestContext".equals(possibleScopeName) ||
             "applicationScope".equals(possibleScopeName) ||
             "sessionScope".equals(possibleScopeName) ||
             "pageFlowScope".equals(possibleScopeName) ||
             "viewScope".equals(possibleScopeName) ||
             "backingBeanScope".equals(possibleScopeName) )
          tokens.remove(0);
      }

      if ( tokens.size() == 2 )
      {
        final String managedBeanName = (String) tokens.get(0);
        boolean found = false;
        // Walks down to index 1 so the NONE entry at index 0 is never cast to ManagedBean. If no
        // name matches, the bean selection stays as it was.
        for (int i=m_ManagedBeans.size()-1; i>=1; --i)
        {
          final ManagedBean mb = (ManagedBean) m_ManagedBeans.get(i);
          if (mb.getManagedBeanName().equals(managedBeanName))
          {
            m_ManagedBeanComboBox.setSelectedItem(mb);
            found = true;
            break;
          }
        }
        
        final String methodName = (String) tokens.get(1);
        m_MethodNameComboBox.setSelectedItem(methodName);
        changedSelection = true;
        // A name missing from the combo's items is not selected, so the combo is made editable and
        // the name is placed in its editor text instead.
        if ( ! methodName.equals(m_MethodNameComboBox.getSelectedItem()) )
          m_MethodNameComboBox.setEditable(true);
        ((JTextComponent)m_MethodNameComboBox.getEditor().getEditorComponent()).setText(methodName);
      }

      if (!changedSelection)
      {
        m_ManagedBeanComboBox.setSelectedItem(NONE);
        managedBeanChanged();
      }
    }
    
    // An immutable configuration cannot take new beans, so the new-bean button is disabled.
    // setEnabled(true) turns it back on.
    if ( ! m_FacesConfig.isMutable() )
    {
      // An immutable configuration can't take new managed beans.
      m_NewManagedBeanButton.setEnabled(false);
    }
    m_NewManagedBeanButton.addActionListener(m_InnerListeners);
    m_NewButton.addActionListener(m_InnerListeners);

  }

  
  public void setNewButtonVisible(boolean visible)
  {
    m_NewButton.setVisible(visible);
  }
  
  public void setEditableMode( final boolean editableMode )
  {
    m_EditableMode = editableMode;
    // Also decides where getMethodName reads from: the editor text when the combo is editable, the
    // selected item otherwise.
    m_MethodNameComboBox.setEditable(editableMode);
    ((JTextField)m_MethodNameComboBox.getEditor().getEditorComponent()).setColumns(20);
  }

  public void setManagedBeanChangeable(final boolean managedBeanChangeable)
  {
    m_ManagedBeanChangeable = managedBeanChangeable;
    // Both components are removed first so that only the chosen one occupies grid cell (1,1). A
    // read-only bean is shown by name in the label.
    remove(m_ManagedBeanComboBox);
    remove(m_ManagedBeanNameLabel);
    Component component;
    if (managedBeanChangeable)
      component = m_ManagedBeanComboBox;
    else
      component = m_ManagedBeanNameLabel;
    this.add(component, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(5, 5, 5, 5), 0, 0));
    
    m_NewManagedBeanButton.setVisible(managedBeanChangeable);
    
    this.revalidate();
    this.repaint();
  }

  public ManagedBean getManagedBean()
  {
    final Object managedBean = m_ManagedBeanComboBox.getSelectedItem();
    // Selecting NONE yields null.
    return (managedBean == NONE) ? null : (ManagedBean) managedBean;
  }

  /**
   * Selects the first bean with a matching name, if any. The label text is set whether or not a
   * bean matched.
   */
  public void setManagedBeanByName(String managedBeanName)
  {
    for (Iterator each = m_ManagedBeans.iterator(); each.hasNext();)
    {
      Object o = each.next();
      if (o instanceof ManagedBean)
      {
        ManagedBean mb2 = (ManagedBean) o;
        if (mb2.getManagedBeanName().equals(managedBeanName))
        {
          m_ManagedBeanComboBox.setSelectedItem(mb2);
          break;
        }
      }
      
    }
    
    m_ManagedBeanNameLabel.setText(managedBeanName);
  }
  
  public String getMethodName()
  {
    final String methodName =
      m_MethodNameComboBox.isEditable() ?
            ((javax.swing.text.JTextComponent)m_MethodNameComboBox.
             getEditor().getEditorComponent()).getText() :
            (String) m_MethodNameComboBox.getSelectedItem();
    // An empty or null name is reported as null.
    return ((methodName == null || methodName.length() == 0) ? null : methodName);
  }

  /**
   * Builds the EL binding from the current selection. It returns "" when NONE is selected and
   * throws a veto when no method name is given. Only the pageFlow, view and backingBean scopes add
   * a scope token. For example, a view-scoped bean "cart" with method "save" gives the tokens
   * [viewScope, cart, save], which are joined by ELManager and wrapped in "#{" and "}".
   */
  public String getBinding()
    throws PropertyVetoException
  {
    final Object managedBean = m_ManagedBeanComboBox.getSelectedItem();
    if ( managedBean == NONE )
      return "";
    
    final Object methodName = getMethodName();
    if ( methodName == null )
      throw new PropertyVetoException(VisualArb.getString(99), null);
    
    final ManagedBean mb = (ManagedBean) managedBean;
    final List tokens = new ArrayList(3);
    final String scope = mb.getManagedBeanScope();
    if ( "pageFlow".equals(scope) )
      tokens.add("pageFlowScope");
    else if ( "view".equals(scope) )
        tokens.add("viewScope");
    else if ( "backingBean".equals(scope) )
	    	tokens.add("backingBeanScope");

    tokens.add(mb.getManagedBeanName());
    tokens.add((String) methodName);
    return "#{" +
           ELManager.getELManager().getExpression(tokens) +
           "}";
  }

  
  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    m_PropertyChangeSupport.addPropertyChangeListener(listener);
  }
  
  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    m_PropertyChangeSupport.removePropertyChangeListener(listener);
  }

  
  @Override
  public void setEnabled(final boolean enabled)
  {
    // Acts only on a real change of state. Enabling keeps the current method selection, runs
    // managedBeanChanged and then restores that selection. Enabling does not itself enable the
    // method combo or m_NewButton.
    if ( isEnabled() != enabled )
    {
      if (enabled)
      {
        m_ManagedBeanComboBox.setEnabled(true);
        m_NewManagedBeanButton.setEnabled(true);
        final Object methodName = m_MethodNameComboBox.getSelectedItem();
        managedBeanChanged();
        if ( methodName != null )
          m_MethodNameComboBox.setSelectedItem(methodName);
      }
      else
      {
        m_NewManagedBeanButton.setEnabled(false);
        m_NewButton.setEnabled(false);
        m_MethodNameComboBox.setEnabled(false);
        m_ManagedBeanComboBox.setEnabled(false);
      }
    }
    super.setEnabled(enabled);
  }

  
  /**
   * Subclasses can override this to filter which merged beans appear in the list.
   */
  protected boolean shouldAddManagedBeanToInitialList(ManagedBean mb)
  {
    // Meant to be overridden
    return true;
  }

  
  // Called by our inner listener
  protected abstract void handleNewButton();

  
  /**
   * Called whenever the bean selection changes through the combo, and directly when the initial
   * binding is empty or unparsed.
   */
  protected abstract void managedBeanChanged();


  // -- Inner Class --------------------------------------------------
  private class ManagedBeanSortByName implements Comparator<ManagedBean>
  {
    public int compare(final ManagedBean o1, final ManagedBean o2)
    {
      // Beans without a name sort ahead of named ones. Named beans compare case-insensitively.
      if (o1.getManagedBeanName() == null)
        return -1;
      if (o2.getManagedBeanName() == null)
        return 1;
      
      return o1.getManagedBeanName().compareToIgnoreCase(
        o2.getManagedBeanName());
    }
  }

  private final static class ManagedBeanListCellRenderer
    extends DefaultListCellRenderer
  {
    @Override
	public Component getListCellRendererComponent(final JList list,
                                                  final Object value,
                                                  final int index,
                                                  final boolean isSelected,
                                                  final boolean cellHasFocus)
    {
      // Shows the bean's name in place of the ManagedBean object. The NONE string is shown as it
      // is.
      return super.getListCellRendererComponent(
        list,
        value != NONE ?
            ((ManagedBean) value).getManagedBeanName() :
            NONE,
        index,
        isSelected,
        cellHasFocus);
    }
  }

  private final class InnerListeners
    implements ItemListener, DocumentListener, ActionListener
  {
    @Override
	public void itemStateChanged(ItemEvent ie)
    {
      // Deselection events are ignored, so each change of selection is handled once.
      if ( (ie.getStateChange() & ItemEvent.SELECTED) != 0 )
      {
        if ( ie.getSource() == m_ManagedBeanComboBox )
        {
          managedBeanChanged();
          // Passing a null old value makes PropertyChangeSupport fire even when the new value is
          // null or unchanged.
          m_PropertyChangeSupport.
            firePropertyChange(
              MANAGED_BEAN_PROPERTY,
              null,
              getManagedBean());
        }
        else
        {
          m_PropertyChangeSupport.
            firePropertyChange(
              METHOD_NAME_PROPERTY,
              null,
              getMethodName());
        }
      }
    }

    @Override
	public void insertUpdate(DocumentEvent de)
    {
      // Deferring the event until after the document notification ends keeps listeners from
      // mutating the text field's document while it is still notifying, which Swing does not
      // allow.
      fireDelayed();
    }
    
    @Override
	public void removeUpdate(DocumentEvent de)
    {
      fireDelayed();
    }
    
    @Override
	public void changedUpdate(DocumentEvent de)
    {
      // Does not matter for plain text
    }

    @Override
	public void actionPerformed(ActionEvent ae)
    {
      if (ae.getSource() == m_NewManagedBeanButton)
        handleNewManagedBean();
      else
        AbstractFacesBindingPanel.this.handleNewButton();
    }
  }

  
  private void fireDelayed()
  {
    SwingUtilities.invokeLater(
      new Runnable()
      {
        @Override
		public void run()
        {
          m_PropertyChangeSupport.
            firePropertyChange(
              METHOD_NAME_PROPERTY,
              null,
              getMethodName());
        }
      });
  }

  
  private void handleNewManagedBean()
  {
    // Casting to JDevFacesConfig requires m_FacesConfig to be that type. A null result means no
    // bean was created, and nothing changes.
    final ManagedBean mb =
      NewManagedBeanPanel.createManagedBean(this,
                                            ((JDevFacesConfig)m_FacesConfig).getJDevXmlContext(),
                                            m_FacesConfig);
    if ( mb != null )
    {
      // The add is wrapped in a transaction that is committed in finally, even if the add throws.
      m_FacesConfig.startTransaction(FacesConfigEditor.getTranslatedString("TRANS_ADD_MANAGED_BEAN"));
      try
      {
        m_FacesConfig.getManagedBeans().add(mb);
      }
      finally
      {
        m_FacesConfig.commitTransaction();
      }
      
      m_ManagedBeans.add(mb);
      // NONE is taken out before sorting and then put back at index 0, so it stays first and the
      // comparator never sees a String.
      m_ManagedBeans.remove(NONE);
      Collections.sort(m_ManagedBeans,
                       new ManagedBeanSortByName());
      m_ManagedBeans.add(0, NONE);
      m_ManagedBeanComboBox.setModel(new DefaultComboBoxModel(m_ManagedBeans.toArray()));
      // Selecting the new bean fires the item listener, which runs managedBeanChanged and
      // MANAGED_BEAN_PROPERTY.
      m_ManagedBeanComboBox.setSelectedItem(mb);
    }
  }

  
  // -- UI Stuff -----------------------------------------------------
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private JLabel m_MethodLabel = new JLabel();
  private JLabel m_ManagedBeanLabel = new JLabel();
  private JButton m_NewManagedBeanButton = new JButton();
  protected JButton m_NewButton = new JButton();
  protected JComboBox m_MethodNameComboBox = new JComboBox();
  protected JComboBox m_ManagedBeanComboBox = new JComboBox();
  protected JLabel m_ManagedBeanNameLabel = new JLabel();
  
  /**
   * Lays out the grid: row 1 holds the bean label, combo and new-bean button; row 2 holds the
   * method label, combo and m_NewButton. The method label's weighty of 1.0 takes up the extra
   * vertical space.
   */
  private void jbInit() throws Exception
  {
    this.setLayout(gridBagLayout1);
    m_MethodLabel.setText(getPairLabel());
    m_MethodLabel.setLabelFor(m_MethodNameComboBox);
    m_ManagedBeanLabel.setText("Managed Bean:");
    m_ManagedBeanLabel.setLabelFor(m_ManagedBeanComboBox);
    m_NewManagedBeanButton.setText("New...");
    m_NewButton.setText("New...");
    
    this.add(m_MethodNameComboBox, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        new Insets(5, 5, 5, 5), 0, 0));
    this.add(m_ManagedBeanComboBox, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(5, 5, 5, 5), 0, 0));
    this.add(m_MethodLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        new Insets(7, 5, 5, 5), 0, 0));
    this.add(m_ManagedBeanLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(5, 5, 5, 5), 0, 0));
    this.add(m_NewManagedBeanButton, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE,
        new Insets(5, 5, 5, 5), 0, 0));
    this.add(m_NewButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        new Insets(5, 5, 5, 5), 0, 0));
  }


  public static final String MANAGED_BEAN_PROPERTY = "MANAGED_BEAN_PROPERTY";
  public static final String METHOD_NAME_PROPERTY  = "METHOD_NAME_PROPERTY";
  /**
   * Called from jbInit and from the constructor, before subclass fields are initialized.
   */
  protected abstract String getPairLabel();
}
