/*
 * Edits an HTML attribute value as a JSP EL expression. The custom editor is an
 * ELExpressionBuilderPanel for this node and attribute, seeded with the current value. That value
 * is unwrapped through HTMLAttributeSpecialCaseUtils and put into ${...} form. When the dialog
 * closes, the builder's text is wrapped again and stored with setAsText.
 */
package oracle.jdevimpl.webapp.inspector.propertyeditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import javax.swing.JPanel;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.help.HelpSystem;
import oracle.jdeveloper.el.ELType;
import oracle.jdeveloper.el.expressionbuilder.ELExpressionBuilderPanel;
import oracle.jdevimpl.webapp.jsp.el.HTMLAttributeSpecialCaseUtils;
import oracle.jdevimpl.webapp.jsp.el.JspLocation;

public class HtmlDataboundStringPropertyEditor extends StringPropertyEditor
{
  public boolean supportsCustomEditor()
  {
    return true;
  }
  
  public Component getCustomEditor()
  {
    ELExpressionBuilderPanel elBuilderPanel = new ELExpressionBuilderPanel(
      getContext(), new JspLocation(getNode(), getAttributeDef()),
        ELType.JSP, false, null);
    elBuilderPanel.initialize();

    String expression = HTMLAttributeSpecialCaseUtils.unwrapExpression(getAsText());
    // Forces the builder's text into ${...} form; for example "user.name" becomes "${user.name}",
    // while "${user.name}" is left as it is.
    if (!(expression.startsWith("${") && expression.endsWith("}")))
      expression = "${"  + expression + "}";
      
    elBuilderPanel.setExpressionText(expression);
    DataboundStringPanelWrapper databoundStringPanelWrapper = 
      new DataboundStringPanelWrapper(elBuilderPanel);
    // The help topic is registered on the wrapper, which is the component returned to the dialog.
    HelpSystem.getHelpSystem().registerTopic(
      databoundStringPanelWrapper, "f1_bindingdialog_html");
    return databoundStringPanelWrapper;
  }
  
  private final class DataboundStringPanelWrapper extends JPanel implements VetoableChangeListener
  {
    public DataboundStringPanelWrapper(ELExpressionBuilderPanel elBuilderPanel)
    {
      m_ELBuilderPanel = elBuilderPanel;
      setLayout(new BorderLayout());
      add(elBuilderPanel, BorderLayout.CENTER);
    }
    
    public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException
    {
      if (JEWTDialog.isDialogClosingEvent(evt))
      {
        String parsedValue = m_ELBuilderPanel.getExpressionText();
        // Wrapping reverses the unwrap done when the editor opened. A PropertyVetoException from
        // setAsText propagates out of vetoableChange and so vetoes the close.
        setAsText(HTMLAttributeSpecialCaseUtils.wrapExpression(parsedValue));
      }
    }
    
    private final ELExpressionBuilderPanel m_ELBuilderPanel;
  }
}
