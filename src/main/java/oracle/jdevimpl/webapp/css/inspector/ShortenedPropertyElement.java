/*
 * Represents one part of a shorthand CSS property. Its value is read from and written to the
 * shorthand's declaration, not a declaration of its own, through the owning
 * ShorthandPropertyElement.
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

public class ShortenedPropertyElement extends PropertyElement {

    public ShortenedPropertyElement(StyleRulePropertyModel ruleSet, Property property, ElementDef element, Map metadata,
                                    ShorthandPropertyElement shorthandElement) {
        super(ruleSet,property, element, metadata);
        m_ShorthandPropertyElement = shorthandElement;
    }

    /**
     * Finds this property's position in the shorthand and formats the value there. A missing
     * declaration, unknown position, null value or empty slot each give an empty string.
     */
    public String getValue() {
        PropertyDecl decl = m_RuleSet._mModel.getDeclaration(m_ShorthandPropertyElement.m_Property.getName());
        if (decl == null)
            return "";
        int index = ((ShorthandProperty) decl.getProperty()).getIndexFor(m_Property);
        if (index == -1)
            return "";
        if (decl.getValue() == null)
            return "";
        OCSSValue value = ((OCSSValueList)decl.getValue()).getProperty(index);
        if (value == null)
            return "";
        return m_Property.toString(value);
    }

    public boolean setValue(String newValue) {
        // Guards against a nested setValue on the same element; such a call returns false.
        if (valueChanging)
            return false;

        valueChanging = true;

        try {
            boolean changed = false;
            if(newValue == null || newValue.length() == 0){
                changed = m_ShorthandPropertyElement.setPartialValue(m_Property, newValue);
            } else {
                // check if the value is a valid value of this property
                try {
                    // Parsing with the editing metadata checks the text first. Text that parses to
                    // null or throws leaves changed false and the shorthand untouched, while an
                    // empty value goes straight through to clear this part.
                    OCSSValue value = m_Property.parseValue(newValue, CSSOptions.getOptions().getEditingMetadata());
                    if (value != null)
                        changed = m_ShorthandPropertyElement.setPartialValue(m_Property, newValue);
                } catch (Exception exc) {
                }
            }
            return changed;
        }
        finally {
            valueChanging = false;
        }
    }

    private final ShorthandPropertyElement m_ShorthandPropertyElement;
    private boolean valueChanging;
}
