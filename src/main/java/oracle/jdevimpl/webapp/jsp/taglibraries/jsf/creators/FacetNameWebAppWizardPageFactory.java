/*
 * Supplies the wizard page that edits a facet's name attribute. createWebAppWizardPage builds a
 * FacetNamePanel for the node and wraps it in a page that copies the element's name into the panel
 * on activate, writes the panel's value back on deactivate, and rejects an empty name during
 * validation. supportsContext limits when the page is offered while creating.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators;

import java.awt.Component;

import oracle.bali.ewt.event.Cancelable;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.panels.FacetNamePanel;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPage;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPageFactoryAdapter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class FacetNameWebAppWizardPageFactory
        extends WebAppWizardPageFactoryAdapter {
    public FacetNameWebAppWizardPageFactory() {
    }


    private static final String NAME_PROPERTY_NAME = "name";


    /**
     * Holds the panel and the element it edits; activate and deactivate copy the name attribute
     * between the two, one direction each.
     */
    private static final class FacetNameWebAppWizardPage
            extends WebAppWizardPage {

        public FacetNameWebAppWizardPage(final FacetNamePanel facetNamePanel,
                                         final Element element) {
            super(new ContainingPanel(facetNamePanel, "f1_editffacet_html"), "Edit Facet");
            m_FacetNamePanel = facetNamePanel;
            m_FacetNamePanel.setBorder(null);
            m_Element = element;
        }

        public void activate() {
            m_FacetNamePanel.setFacetName(getAttributeValue(m_Element,
                                                            NAME_PROPERTY_NAME));
        }

        public void deactivate() {
            setAttributeValue(m_Element, NAME_PROPERTY_NAME,
                              m_FacetNamePanel.getFacetName());
        }

        /**
         * Null and empty names both fail: an error dialog is shown and the wizard event is
         * cancelled, which requires the event to implement Cancelable.
         */
        public void validate(WizardEvent wizardEvent) {
            if ((m_FacetNamePanel.getFacetName() == null) ||
                (m_FacetNamePanel.getFacetName().length() == 0)) {
                MessageDialog.error(m_FacetNamePanel,
                                    "Name Property Can Not Be Empty",
                                    "Error Setting Name Property", null);
                ((Cancelable)wizardEvent).cancel();
            }
        }

        public Component getInitialFocus() {
            return m_FacetNamePanel.getInitialFocus();
        }

        private final FacetNamePanel m_FacetNamePanel;
        private final Element m_Element;
    }

    /**
     * While creating, the page is refused when the key's qualified name already has an attribute
     * value; when editing, it is always offered.
     */
    public boolean supportsContext(XmlContext xmlContext, XmlKey xmlKey,
                                   boolean isCreating) {
        if (isCreating) {
            QualifiedName qualifiedName = xmlKey.getElementQName();
            if ((qualifiedName != null) &&
                qualifiedName.getAttributeValue() != null) {
                return false;
            }
        }

        return true;
    }

    /**
     * The node is cast to Element for the page, so it must be an element node.
     */
    public WebAppWizardPage createWebAppWizardPage(XmlContext xmlContext,
                                             XmlKey xmlKey, Node node,
                                             DomPosition domPosition,
                                             boolean isCreating) {
        final FacetNamePanel facetNamePanel =
            new FacetNamePanel((JDevXmlContext)xmlContext, node, domPosition,
                               isCreating);
        return new FacetNameWebAppWizardPage(facetNamePanel, (Element)node);
    }

    public String[] getRequestedPages() {
        return NO_PAGES_REQUESTED;
    }

}
