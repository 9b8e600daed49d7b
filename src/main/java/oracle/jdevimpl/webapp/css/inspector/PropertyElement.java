/*
 * Binds one CSS property to the style rule model held by a StyleRulePropertyModel, reading and
 * writing that property's declaration as text. Subclasses replace getValue, setValue and getModel
 * for shorthand properties and their parts. Editors come from DefaultCSSPropertyEditor.
 */
package oracle.jdevimpl.webapp.css.inspector;

import java.beans.PropertyEditor;
import java.util.Map;

import oracle.bali.xml.grammar.ElementDef;
import oracle.javatools.util.ModelUtil;
import oracle.jdevimpl.webapp.css.inspector.propertyeditor.DefaultCSSPropertyEditor;
import oracle.jdevimpl.webapp.model.css.Property;
import oracle.jdevimpl.webapp.model.css.dom.PropertyDecl;

/**
 *<p>
 * Generic implementation of PropertyElement for a custom
 * PropertyModel
 *
 * This implementation uses a given property and the corresponding
 * declaration of the style rule model to get/set the value
 *
 */
class PropertyElement {
    public PropertyElement(StyleRulePropertyModel ruleSet,
                           Property property, ElementDef element,
                           Map metadata) {


        m_RuleSet = ruleSet;
        m_Property = property;
        m_ElementDef = element;
        m_Metadata = metadata;
    }

    public final Object getID() {
        return m_Property.getName();
    }

    public final String getName() {
        return m_Property.getName();
    }
    
    public final String getDisplayName(){
        return m_Property.getDisplayName();
    }
    
    /**
     * An empty or null description falls back to the property name.
     */
    public final String getDescription(){    
      String descr = m_Property.getDescription();
      
      if ((descr == null) || "".equals(descr))
      {
          descr = getName();
      }      
      return descr;
    }

    public String getValue() {
        // While setValue is updating the model, a getValue call returns the pending value instead
        // of reading the declaration being changed.
        if(settingValue){
            return newValue;
        }
        
        PropertyDecl decl = m_RuleSet._mModel.getDeclaration(m_Property.getName());
        if(decl == null){
            return "";
        }
        return decl.getValueAsString();

    }

    /**
     * Get special model for this property, typically for properties that expand.
     */
    public Object getModel() {
        return null;
    }

    /**
     * Returns true only when the model changed. An empty or null value removes the declaration; a
     * missing declaration is created and added; an existing one is updated only if its text
     * differs, so setting red over red returns false. A call made while another setValue is
     * running returns false and does nothing.
     */
    public boolean setValue(String newValue)
    {
        if (settingValue) {
            return false;
        }
        boolean succed = false;
        try {
            settingValue = true;
            
            this.newValue = newValue;
        
            if(newValue == null || newValue.length() == 0){
                m_RuleSet._mModel.removeDeclaration(m_Property.getName());
                succed = true;
            } else {
                PropertyDecl decl = m_RuleSet._mModel.getDeclaration(m_Property.getName());
                if(decl == null){
                    decl = m_RuleSet._mModel.createDeclaration(this.m_Property, null);
    
                    decl.setAsText(newValue);
                    m_RuleSet._mModel.addDecl(decl);
                    succed = true;
                } else if(ModelUtil.areDifferent(decl.getValueAsString(), newValue)) { 
                    decl.setAsText(newValue);
                    m_RuleSet._mModel.setDecl(decl);
                    succed = true;
                }
            }
        } finally {
            // Reset in finally so an exception from the model doesn't leave every later call
            // returning false.
            settingValue = false;
        }
        return succed;
    }

    /**
     * A new editor is made on every call.
     */
    public final PropertyEditor getPropertyEditor() {
        PropertyEditor editor = null;
        editor = new DefaultCSSPropertyEditor(m_Property);

        return editor;
    }

    public String toString() {
        return m_Property.getName();
    }
    
    final Map m_Metadata;
    final ElementDef m_ElementDef;
    final Property m_Property;
    final StyleRulePropertyModel m_RuleSet;
    /**
     * Guard flag and pending value, shared by getValue and setValue.
     */
    private boolean settingValue = false;
    private String newValue = "";
}
