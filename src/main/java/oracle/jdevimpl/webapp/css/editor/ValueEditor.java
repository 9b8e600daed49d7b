/*
 * Editor contract: a Swing component, property and value input, the chosen value, its CSS text and
 * a help id.
 */
package oracle.jdevimpl.webapp.css.editor;

import java.awt.Component;

import oracle.jdevimpl.webapp.model.css.SimpleProperty;

public interface ValueEditor {
    public Component getComponent();
    public void setProperty(SimpleProperty prop);    
    public void setValue(Object obj);
    public Object getValue();
    public String getPresentationText();    
    public String getHelpID();
}
