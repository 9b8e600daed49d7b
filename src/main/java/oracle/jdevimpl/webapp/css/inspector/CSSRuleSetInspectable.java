/*
 * Supplies the inspector with a CSS rule set to edit. setContext chooses a target from the IDE
 * context and clears the cached property model. getPropertyModel then builds a
 * StyleRulePropertyModel for that target on first use.
 */
package oracle.jdevimpl.webapp.css.inspector;

import java.awt.Component;
import java.beans.Customizer;

import oracle.bali.inspector.PropertyModel;
import oracle.ide.Context;
import oracle.ide.inspector.DefaultInspectable;
import oracle.ide.model.Element;
import oracle.jdevimpl.webapp.css.addin.CSSSourceNode;
import oracle.jdevimpl.webapp.model.css.dom.OCSSStyleDeclaration;

public class CSSRuleSetInspectable extends DefaultInspectable {

    public CSSRuleSetInspectable() {
        int inspect = 1;
    }

    public void setContext(Context c) {
        super.setContext(c);

        if (c != null) {
            Element[] selection = c.getSelection();

            // With no selection the context node is used, otherwise the selected element. Its data
            // becomes the target, or the node or element itself when that data is null.
            if (selection == null || selection.length < 1) {
                m_Target = c.getNode().getData();
                m_TargetName = c.getNode().getShortLabel();
            } else {
                m_Target = c.getElement().getData();
                m_TargetName = c.getElement().getShortLabel();
            }

            if (m_Target == null)
                m_Target =
                        (selection == null || selection.length < 1) ? c.getNode() :
                        c.getElement();

            // The cast requires the context node to be a CSSSourceNode.
            _mCSSTextNode = (CSSSourceNode)c.getNode();
        }

        // Cleared even for a null context, so the next getPropertyModel rebuilds from the current
        // fields. A null context leaves the target and name as they were.
        m_PropertyModel = null;
    }

    public Object getTarget() {
        return m_Target;
    }

    /**
     * The target must be an OCSSStyleDeclaration for this cast.
     */
    public PropertyModel getPropertyModel() {
        if (m_PropertyModel == null)
            m_PropertyModel =
                    new StyleRulePropertyModel((OCSSStyleDeclaration)m_Target,
                                               m_TargetName, _mCSSTextNode,
                                               true, false);

        return m_PropertyModel;
    }

    public Customizer getCustomizer() {
        return null;
    }

    public Component[] getAdditionalTabPages() {
        return null;
    }

    protected Object m_Target;
    protected String m_TargetName;
    protected PropertyModel m_PropertyModel;
    protected CSSSourceNode _mCSSTextNode;
}
