/*
 * Supplies the expression-language choice for a method-binding attribute by embedding a
 * FacesMethodBindingPanel on JSP and Facelet nodes. createGUI must run first and only once: it
 * builds and initializes the panel, and the listener, enable and value methods then delegate to
 * that panel, throwing IllegalStateException if it does not exist yet. Its weight of 20 for values
 * starting with "#{" lets it outrank choices that return smaller weights when the host panel picks
 * the initial selection.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.inspector.methodbinding;

import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;

import javax.swing.JComponent;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;
import oracle.jdeveloper.webapp.XMLSourceNodeDelegateIdentifierUtils;
import oracle.jdeveloper.webapp.XMLSourceNodeDelegateIdentifiers;
import oracle.jdeveloper.webapp.faces.FacesMethodBindingPanel;
import oracle.jdeveloper.webapp.faces.methodbinding.MethodBindingPropertyEditorExtension;
import oracle.jdevimpl.webapp.faces.backingfile.MethodBinding;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.JsfArb;

import org.w3c.dom.Element;

public class DefaultMethodBindingPropertyEditorExtension extends MethodBindingPropertyEditorExtension
{
  public static final String ID = "DefaultMethodBindingPropertyEditorExtension";

  public DefaultMethodBindingPropertyEditorExtension()
  {
  }

  public Object getID()
  {
    return ID;
  }

  /**
   * Unlike the outcome extension, isAction is ignored, so this choice is offered for both action
   * and non-action attributes on any JSP or Facelet node.
   */
  public boolean supportsContext(JDevXmlContext context, Element element,
                                 MethodBinding methodBinding, boolean isAction)
  {
    return XMLSourceNodeDelegateIdentifierUtils.isNode(context.getIdeDocument(), context.createContext(), XMLSourceNodeDelegateIdentifiers.JSP_AND_FACELET_IDENTIFIERS);
  }

  public String getLabel()
  {
    return JsfArb.getString(119);
  }

  public JComponent createGUI(JDevXmlContext context, Element element, String value,
                              MethodBinding methodBinding)
  {
    // create the EL editor panel
    if (m_MethodBindingPanel != null)
    {
      throw new IllegalStateException("createGUI called multiple times");
    }

    // The panel comes from the overridable factory below and is initialized before being returned,
    // so it is ready to show when the host panel adds it.
    m_MethodBindingPanel = createEmbeddedFacesMethodBindingPanel(context.createContext(), element, value, methodBinding);
    m_MethodBindingPanel.initialize();
    return m_MethodBindingPanel;
  }

  /**
   * Protected hook so a subclass can return its own FacesMethodBindingPanel built from the same
   * element, value, IDE context and method descriptor.
   */
  protected FacesMethodBindingPanel createEmbeddedFacesMethodBindingPanel(Context ctx,
                                                                          Element element,
                                                                          String value,
                                                                          MethodBinding methodDescriptor)
  {
    return new FacesMethodBindingPanel(element, value, ctx, methodDescriptor);
  }

  public void addPropertyChangeListener(PropertyChangeListener l)
  {
    if (m_MethodBindingPanel == null)
    {
      throw new IllegalStateException("createGUI not called yet");
    }

    m_MethodBindingPanel.addPropertyChangeListener(l);
  }

  public int getShouldBeSelectedWeight(String value)
  {
    // For example "#{bean.save}" gives 20 and "home" gives 0; the host panel keeps the highest
    // positive weight, so EL values select this choice.
    return value.startsWith("#{") ? 20 : 0;
  }

  /**
   * Nothing to do here because the panel already received the value in createGUI.
   */
  public void select(String value)
  {
    // the panel is pre initialized
  }

  public String getValue() throws PropertyVetoException
  {
    if (m_MethodBindingPanel == null)
    {
      throw new IllegalStateException("createGUI never called");
    }

    return m_MethodBindingPanel.getBinding();
  }

  /**
   * No extra wiring is needed; change events reach listeners through addPropertyChangeListener on
   * the panel.
   */
  public void guiInitialized()
  {
  }

  public void setEnabled(boolean enabled)
  {
    if (m_MethodBindingPanel == null)
    {
      throw new IllegalStateException("createGUI not called yet");
    }

    m_MethodBindingPanel.setEnabled(enabled);
  }

  /**
   * Returns the embedded method binding panel, or null if createGUI was not called.
   */
  public FacesMethodBindingPanel getEmbeddedFacesMethodBindingPanel()
  {
    return m_MethodBindingPanel;
  }

  /**
   * Stays null until createGUI; a non-null value is what makes a second createGUI call fail.
   */
  private FacesMethodBindingPanel m_MethodBindingPanel;
}
