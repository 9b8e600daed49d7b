/*
 * Marks the databound string editor as editing only an expression's body.
 */
package oracle.jdevimpl.webapp.inspector.propertyeditor;

public class DataboundStringBodyPropertyEditor
extends DataboundStringPropertyEditor {
  protected boolean editingBodyOfExpression() {
    return true;
  }
}
