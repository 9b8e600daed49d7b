/*
 * Property editor for a space-separated style-class attribute. Its custom editor is a
 * StyleClassListPanel in non-JSF mode, so classes that are already chosen are hidden on the "from"
 * side and the list cannot be reordered. The CSS context handle, set in setContext, supplies the
 * available classes and their resolved styles. It comes from the handle source when one was set
 * beforehand and is a default handle otherwise. As a value item provider it offers no suggested
 * items, but it supplies a shared styled cell renderer.
 */
package oracle.jdevimpl.webapp.inspector.propertyeditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.xml.model.metadata.PropertyEditorContext;
import oracle.bali.xml.util.AttributeValueItem;
import oracle.bali.xml.util.AttributeValueItemProvider;
import oracle.ide.help.HelpSystem;
import oracle.jdevimpl.webapp.css.inspector.propertyeditor.StyledItemCellRenderer;
import oracle.jdevimpl.webapp.model.css.CSSValues;

public class StyleClassPropertyEditor extends StringPropertyEditor implements AttributeValueItemProvider, CSSContextHandleTarget 
{
    @Override
    public void setContext(PropertyEditorContext context) {
        super.setContext(context);
        if (context != null && m_CssContextHandleSource != null) {
            // This branch needs both a context and a handle source; in every other case a default
            // handle is built from the context's XML context and owner node.
            m_CssContextHandle = m_CssContextHandleSource.getHandle(context.getOwnerNode());
        } else {
            m_CssContextHandle = new DefaultCSSContextHandle(context.getXmlContext(), context.getOwnerNode());
        }
    }    
    @Override
    public boolean supportsCustomEditor() {
        // The custom editor is only offered when the handle reports at least one class.
        return !getAvailableClasses().isEmpty();
    }
    
    @Override
    public Component getCustomEditor() {
        Collection<String> availableClasses = getAvailableClasses();
        Map<String, CSSValues> resolvedCSSValues = getResolvedClassStyles();
        StyleClassListPanel styleClassListPanel = new StyleClassListPanel(getXmlContext(), getOwnerNode(), availableClasses, getAsText(), resolvedCSSValues, false);
        JPanel panelWrapper = new StyleClassListPanelWrapper(styleClassListPanel);
        // The help topic is registered on the wrapper, which is the component that is returned,
        // not on the inner panel.
        HelpSystem.getHelpSystem().registerTopic(panelWrapper, "f1_adffaces_styleclass_html");
        return panelWrapper;
    }
    /**
     * Copies the panel's space-joined list into the property when the dialog closes. Other events
     * are ignored and are never vetoed.
     */
    private final class StyleClassListPanelWrapper extends JPanel implements VetoableChangeListener {
        private final StyleClassListPanel m_StyleClassListPanel;

        public StyleClassListPanelWrapper(StyleClassListPanel styleClassListPanel) {
            m_StyleClassListPanel = styleClassListPanel;
            setLayout(new BorderLayout());
            add(styleClassListPanel, BorderLayout.CENTER);
        }
        public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
            if (JEWTDialog.isDialogClosingEvent(evt))
                setAsText(m_StyleClassListPanel.getList());
        }
    }
    private Collection<String> getAvailableClasses() {
        if (m_CssContextHandle == null) {
            return Collections.emptyList();
        }
        return m_CssContextHandle.getAvailableClasses();        
    }
    private Map<String,CSSValues> getResolvedClassStyles() {
        if (m_CssContextHandle == null) {
            return Collections.emptyMap();
        }
        return m_CssContextHandle.getResolvedClassStyles();        
    }
    public List getAttributeValueItems() {
        // No items are suggested here, so this editor does not fill a value dropdown.
        return Collections.EMPTY_LIST;
    }

    public boolean hasCustomRenderer() {
        return true;
    }

    /**
     * One renderer instance is created per editor and returned for every item, whatever item is
     * passed in.
     */
    private final ListCellRenderer m_ListCellRenderer = new StyledItemCellRenderer();
    public ListCellRenderer getCustomListCellRenderer(AttributeValueItem adornerItem) 
    {
        return m_ListCellRenderer;
    }

    @Override
    public void setCSSContextHandleSource(CSSContextHandleSource handleSource) {
        m_CssContextHandleSource = handleSource;
    }
    private CSSContextHandleSource m_CssContextHandleSource;
    private CSSContextHandleSource.Handle m_CssContextHandle;    
}
