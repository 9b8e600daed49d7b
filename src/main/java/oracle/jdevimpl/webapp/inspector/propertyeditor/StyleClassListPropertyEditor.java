/*
 * Property editor for a JSF style-class list. It opens a StyleClassListPanel in JSF mode, so
 * values are comma separated and the chosen classes can be reordered. setContext picks the CSS
 * context handle that supplies the available classes and their resolved styles.
 * setCSSContextHandleSource must therefore be called before setContext for the given source to be
 * used. When the dialog closes, the wrapper writes the joined list back through setAsText.
 */
package oracle.jdevimpl.webapp.inspector.propertyeditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import javax.swing.JPanel;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.xml.model.metadata.PropertyEditorContext;
import oracle.jdevimpl.webapp.model.css.CSSValues;

public class StyleClassListPropertyEditor extends StringPropertyEditor implements CSSContextHandleTarget {
    private CSSContextHandleSource m_CssContextHandleSource;
    private CSSContextHandleSource.Handle m_CssContextHandle;

    @Override
    public void setContext(PropertyEditorContext context) {
        super.setContext(context);
        // The handle source is optional; without one, classes are resolved from the node's own XML
        // context. A null context clears the handle.
        if (context == null) {
            m_CssContextHandle = null;
        } else if (m_CssContextHandleSource != null) {
            m_CssContextHandle = m_CssContextHandleSource.getHandle(context.getOwnerNode());
        } else {
            m_CssContextHandle = new DefaultCSSContextHandle(context.getXmlContext(), context.getOwnerNode());
        }
    }
    
    @Override
    public boolean supportsCustomEditor() {
        // Returns false when the context was cleared or the handle reports no classes, so the
        // dialog is only offered when there is something to pick.
        return !getAvailableClasses().isEmpty();
    }    

    @Override
    public Component getCustomEditor() {
        // Each call builds a new panel from the current text, so edits that were abandoned are not
        // carried over.
        Collection<String> availableClasses = getAvailableClasses();
        Map<String,CSSValues> resolvedCSSValues = getResolvedClassStyles();            
        StyleClassListPanel styleClassListPanel =
            new StyleClassListPanel(getXmlContext(), getOwnerNode(), availableClasses, getAsText(), resolvedCSSValues, true);
        return new StyleClassListPanelWrapper(styleClassListPanel);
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
    
    /**
     * Hosts the panel and copies its joined list into the property only on a dialog-closing event.
     * It ignores every other event and never throws a veto.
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

    @Override
    public void setCSSContextHandleSource(CSSContextHandleSource handleSource) {
        // This only affects handles made by later setContext calls; a handle already built is
        // kept.
        m_CssContextHandleSource = handleSource;
    }
}
