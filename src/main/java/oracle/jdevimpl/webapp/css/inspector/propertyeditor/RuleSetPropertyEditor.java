/*
 * A property editor that keeps the base value and text handling and offers no custom editor.
 */
package oracle.jdevimpl.webapp.css.inspector.propertyeditor;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

public class RuleSetPropertyEditor extends PropertyEditorSupport {

  public boolean supportsCustomEditor() {
    return false;
  }

  public Component getCustomEditor() {
        return null;
  }

}
