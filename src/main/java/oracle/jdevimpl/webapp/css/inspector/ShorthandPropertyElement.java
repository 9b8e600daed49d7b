/*
 * Represents a shorthand CSS property in the inspector, exposing its parts as a nested
 * StyleRulePropertyModel. A change to one part is written back into the shorthand declaration.
 */
package oracle.jdevimpl.webapp.css.inspector;

import java.util.Map;

import oracle.bali.xml.grammar.ElementDef;
import oracle.jdevimpl.webapp.model.css.CSSOptions;
import oracle.jdevimpl.webapp.model.css.Property;
import oracle.jdevimpl.webapp.model.css.ShorthandProperty;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValueList;
import oracle.jdevimpl.webapp.model.css.dom.PropertyDecl;

public class ShorthandPropertyElement extends PropertyElement {

    public ShorthandPropertyElement(StyleRulePropertyModel ruleSet,ShorthandProperty property,ElementDef element,Map metadata) {
        super(ruleSet,property,element,metadata);
    }

    /**
     * Get special model for this property.  The resulting object can be
     * used to initialize an inspector table.
     */
    public Object getModel() {
        // Built on the first call and reused afterwards.
        if (model == null)
            model = new StyleRulePropertyModel(m_RuleSet, this);
        return model;
    }

    /**
     * Returns false when the property is not part of this shorthand, or when an exception occurs
     * before a change is recorded.
     */
    public boolean setPartialValue(Property property, String newValue) {
        ShorthandProperty shorthandProperty = (ShorthandProperty) m_Property;
        int index = shorthandProperty.getIndexFor(property);
        if (index == -1)
            return false;

        boolean changed = false;
        try {
            PropertyDecl decl = m_RuleSet._mModel.getDeclaration(shorthandProperty.getName());
            // With no declaration yet, an empty value changes nothing. Otherwise the part's text
            // is parsed as the whole shorthand value and becomes a new declaration, and the result
            // of addDecl is returned.
            if (decl == null) {
                if(newValue == null || newValue.length() == 0){
                    return false;
                }
                OCSSValue value = shorthandProperty.parseValue(newValue, CSSOptions.getOptions().getEditingMetadata());
                decl = m_RuleSet._mModel.createDeclaration(shorthandProperty, value);
                decl.setAsText(newValue);
                changed = m_RuleSet._mModel.addDecl(decl);
            } else {
                OCSSValueList valueList = (OCSSValueList)decl.getValue();
                OCSSValue value = null;
                if(newValue == null || newValue.length() == 0){
                    value = null;
                } else {
                    value = property.parseValue(newValue, CSSOptions.getOptions().getEditingMetadata());
                }

                // Replaces the part at its index, a null value clearing it, then renders the whole
                // shorthand again. If that render is empty the part's own text is used, and if
                // that is empty too the declaration is removed, so clearing the only set part
                // deletes the shorthand.
                valueList.setProperty(index, value);
                String shorthandStringValue = shorthandProperty.toString(valueList);
                if(shorthandStringValue.length() == 0){
                    shorthandStringValue = newValue;
                }
                if(shorthandStringValue.length() == 0){
                    m_RuleSet._mModel.removeDeclaration(shorthandProperty.getName());
                } else {
                    decl.setAsText(shorthandStringValue);
                    m_RuleSet._mModel.setDecl(decl);
                }
                changed = true;
            }
        } catch (Exception exc) {
        }
        return changed;
    }

    private StyleRulePropertyModel model;
}
