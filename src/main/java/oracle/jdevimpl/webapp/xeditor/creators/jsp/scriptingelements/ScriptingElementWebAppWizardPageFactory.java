package oracle.jdevimpl.webapp.xeditor.creators.jsp.scriptingelements;

import java.awt.Component;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPage;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPageFactoryAdapter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * Wizard page factory (factory method pattern) for creating wizard
 * pages that present JSP elements that contain code.
 * @see ScriptingElementPanel
 */
abstract class ScriptingElementWebAppWizardPageFactory
    extends WebAppWizardPageFactoryAdapter
{
    /**
     * Constructs a new <code>ScriptingElementWebAppWizardPageFactory</code>.
     */
    protected ScriptingElementWebAppWizardPageFactory()
    {
    }

    /**
     * Creates a new instance of {@link ScriptingElementPanelWebAppWizardPage}.
     * @param xmlContext The <code>XmlContext</code> to expose to the page panels.
     * @param info The <code>XmlKey</code> information.
     * @param selected The JSP element to edit.
     * @param position The paste location within the destination offset.
     * @param creating <code>true</code> if creating a new element,
     * <code>false</code> otherwise.
     * @return A new <code>WebAppWizardPage</code> instance.
     */
    public final WebAppWizardPage createWebAppWizardPage(
        XmlContext xmlContext,
        XmlKey info,
        Node selected,
        DomPosition position,
        boolean creating)
    {
        // The cast assumes the selected node is always an Element; any other node type throws
        // ClassCastException. Creating and editing use the same page, and the position argument is
        // ignored.
        return new ScriptingElementPanelWebAppWizardPage(
                new ScriptingElementPanel(),
                (Element)selected,
                getHelpID());
    }

    /**
     * Indicates that this page factory will not request any pages.
     * @return An empty array.
     */
    public final String[] getRequestedPages()
    {
        // Scripting elements need a single page only, so no extra wizard pages are requested.
        return NO_PAGES_REQUESTED;
    }

    /**
     * Returns the panel title for instances created by this factory.
     * @return The panel title.
     */
    protected abstract String getPanelTitle();

    /**
     * Returns the help ID for instances created by this factory.
     * @return The help ID.
     */
    protected abstract String getHelpID();

    /**
     * Wizard page for modifying a JSP element containing a scriptlet, expression,
     * or declaration that possesses a single expression.
     * @see ScriptingElementPanel 
     */
    private final class ScriptingElementPanelWebAppWizardPage
        extends WebAppWizardPage
    {
        /**
         * Creates a new instance of <code>ScriptingElementPanelWebAppWizardPage</code>.
         * @param scriptingElementPanel The panel to display in this wizard page.
         * @param element The JSP element that contains a "text/plain" child.
         * @param helpID The help ID.
         */
        public ScriptingElementPanelWebAppWizardPage(
            ScriptingElementPanel scriptingElementPanel,
            Element element,
            String helpID)
        {
            // The scripting panel is wrapped in a ContainingPanel that carries the help ID; the
            // title comes from the concrete factory subclass.
            super(new ContainingPanel(scriptingElementPanel, helpID),
                  ScriptingElementWebAppWizardPageFactory.this.getPanelTitle());
            m_ScriptingElementPanel = scriptingElementPanel;
            // Removes the panel's own border so it does not add a second frame inside the
            // containing panel.
            m_ScriptingElementPanel.setBorder(null);
            m_Element = element;
        }
        
        /**
         * Returns the component that should receive initial focus for this wizard page.
         * Overridden to return the {@link ScriptingElementPanel#getInitialFocus} result.
         * @return The component that should receive focus.
         * @see ScriptingElementPanel#getInitialFocus
         */
        public Component getInitialFocus()
        {
            return m_ScriptingElementPanel.getInitialFocus();
        }

        /**
         * Overridden to set the panel text from the element.
         */
        public void activate()
        {
            // An element with no child, or whose first child is not Text, starts with an empty
            // editor.
            String text = "";
            Node firstChild = m_Element.getFirstChild();
            if (firstChild instanceof Text)
            {
                Text textChild = (Text)firstChild;
                // Only the first child is read; code split over several text nodes shows only its
                // first part.
                text = textChild.getData();
            }
            m_ScriptingElementPanel.setText(text);
        }

        /**
         * Overridden to store the text in the model without carriage returns,
         * or to remove the child if necessary.
         */
        public void deactivate()
        {
            StringBuffer buff = new StringBuffer(m_ScriptingElementPanel.getText());
            // Walks backwards so deleting a character does not shift indexes still to be visited;
            // "a\r\nb" becomes "a\nb".
            for (int i = buff.length()-1; i >= 0; i--)
            {
                if (buff.charAt(i) == '\r')
                {
                    buff.deleteCharAt(i);
                }
            }
            String text = buff.toString();
            Node firstChild = m_Element.getFirstChild();
            // Empty text removes the first child whatever its type, leaving no empty text node in
            // the element.
            if (text.length() == 0)
            {
                if (firstChild != null)
                {
                    m_Element.removeChild(firstChild);
                }
            }
            else if (firstChild instanceof Text)
            {
                Text textChild = (Text)firstChild;
                // Reuses the existing text node so that node keeps its place in the element.
                textChild.setData(text);
            }
            else
            {
                // A new text node is appended after any existing non-text first child rather than
                // replacing it.
                m_Element.appendChild(
                    m_Element.getOwnerDocument().createTextNode(text));
            }
        }
        
        private final ScriptingElementPanel m_ScriptingElementPanel;
        private final Element m_Element;
    }
}
