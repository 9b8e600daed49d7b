/*
 * Provides the palette wizard page for entering a JSP EL expression, keeping the expression body
 * as text inside the element. The factory resolves the node that gives the builder its JSP
 * location, initializes an ELExpressionBuilderPanel and wraps it in the page. The page loads the
 * element's first text child into the builder on activate, writes it back on deactivate, and its
 * validate step rejects an unescaped "${" in the body.
 */
package oracle.jdevimpl.webapp.xeditor.creators.jsp;

import java.awt.Component;
import java.awt.Dimension;

import oracle.bali.ewt.event.Cancelable;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdeveloper.el.ELType;
import oracle.jdeveloper.el.expressionbuilder.ELExpressionBuilderPanel;
import oracle.jdevimpl.webapp.jsp.el.JspLocation;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPage;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPageFactoryAdapter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * Creator factory for the EL Expression wizard from the palette.
 * The EL Expression wizard allows the intelligent entry of EL expressions.
 */
public class ELExpressionWebAppWizardPageFactory
  extends WebAppWizardPageFactoryAdapter
{
  @Override
  public WebAppWizardPage createWebAppWizardPage(XmlContext context, XmlKey key, Node node,
                                                  DomPosition position, boolean isCreating)
  {
    // When an insert position is given, the builder's location comes from the stop node at that
    // position; otherwise the edited node itself is used.
    final Node stopNode = position != null ?
      XmlDomUtils.getStopNode(context.getModel(), position) : node;
    
    final ELExpressionBuilderPanel builderPanel =
        new ELExpressionBuilderPanel(JDevXmlContext.createContext((JDevXmlContext)context),
                                     new JspLocation(stopNode, null), ELType.JSP, true, null);
    // The panel is initialized here, before the page wraps it.
    builderPanel.initialize();

    return new ELExpressionWebAppWizardPage(builderPanel, (Element)node);
  }

  @Override
  public String[] getRequestedPages()
  {
    return NO_PAGES_REQUESTED;
  }
  
  @Override
  /**
   * Sets the initial size of the wizard page.
   */
  public Dimension getSizeOverride()
  {
    // Fixed at 640 by 660 pixels.
    return new Dimension(640, 660);
  }

  private static final class ELExpressionWebAppWizardPage
    extends WebAppWizardPage
  {
    public ELExpressionWebAppWizardPage(final ELExpressionBuilderPanel contentPanel,
                                        final Element element)
    {
      super(new ContainingPanel(contentPanel, "f1_insertelexpression_html"), "EL Expression");

      m_BuilderPanel = contentPanel;
      m_BuilderPanel.setBorder(null);
      m_Element = element;
    }

    /**
     * Scans the expression, making sure that none of the legal EL delimeters
     * exist.
     * The legal EL delimeters are: ${.
     *
     * @param wizardEvent the event which initiated this method
     */
    @Override
    public void validate(WizardEvent wizardEvent)
    {
      final String scriptingElementValue = m_BuilderPanel.getExpressionText();

      boolean foundStartDelim = false;

      int index = 0;
      // Each search starts at the current index, so a skipped match must move the index forward or
      // the loop would find the same spot again.
      while ((index = scriptingElementValue.indexOf("${", index)) != -1)
      {
        // If the ${ is enclosed in apostrophes, it is escaped and
        // not a true match.
        if (index > 0 && scriptingElementValue.charAt(index-1) == '\'' &&
            (index+2) < scriptingElementValue.length() &&
            scriptingElementValue.charAt(index+2) == '\'')
        {
          // Don't repeat the same spot twice!
          index += 2;
          continue;
        }

        foundStartDelim = true;
        break;
      }

      // Cancelling the event keeps the user on the page.
      if (foundStartDelim)
      {
        MessageDialog.error(m_BuilderPanel,
                            "Expression body contains ${ which is illegal inside an expression. "+
                                "${ may be escaped via'${'.",
                            "Error Setting Expression Body",
                            null);

        ((Cancelable)wizardEvent).cancel();
      }
    }

    @Override
    public void activate()
    {
      // Only a Text first child is loaded; an element whose first child is missing or is another
      // kind of node starts with an empty expression.
      String scriptingElementValue = "";
      Node node = m_Element.getFirstChild();
      if (node instanceof Text)
      {
        Text text = (Text)node;
        scriptingElementValue = text.getData();
      }

      m_BuilderPanel.setExpressionText(scriptingElementValue);
    }

    @Override
    public void deactivate()
    {
      final String scriptingElementValue = m_BuilderPanel.getExpressionText();
      final Node node = m_Element.getFirstChild();
      // An empty expression removes only the first child, whatever its kind.
      if (scriptingElementValue.length() == 0)
      {
        if (node != null)
          m_Element.removeChild(node);
      }
      else
      {
        // A Text first child is updated in place; otherwise a new text node is appended after any
        // existing children.
        if (node instanceof Text)
        {
          ((Text)node).setData(scriptingElementValue);
        }
        else
          m_Element.appendChild(m_Element.getOwnerDocument().createTextNode(scriptingElementValue));
      }
    }

    @Override
    public Component getInitialFocus()
    {
      return m_BuilderPanel.getInitialFocus();
    }

    private final ELExpressionBuilderPanel m_BuilderPanel;
    private final Element m_Element;
  }
}
