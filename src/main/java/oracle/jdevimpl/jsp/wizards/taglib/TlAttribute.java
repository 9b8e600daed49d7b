/*
 * Holds the wizard input for one tag attribute: its name, whether it is required, whether it may
 * be evaluated at request time, a default value, an associated variable and a type. Setters store
 * values unchecked; strings start null and flags false.
 */
package oracle.jdevimpl.jsp.wizards.taglib;

public class TlAttribute {
  private String _attrName;

  private boolean _required;

  private boolean _evaluateAtRequestTime;

  private String _defaultValue;

  private String _associatedVariable;

  /**
   * Exposed through getAttrType and setAttrType, not under the field's own name.
   */
  private String _attributeType;

  public TlAttribute() {
  }

  public void setAttrName(String attrName) {
    _attrName = attrName;
  }

  public String getAttrName() {
    return _attrName;
  }

  public void setRequired(boolean required) {
    _required = required;
  }

  public boolean getRequired() {
    return _required;
  }

  public void setEvaluateAtRequestTime(boolean evaluate) {
    _evaluateAtRequestTime = evaluate;
  }

  public boolean getEvaluateAtRequestTime() {
    return _evaluateAtRequestTime;
  }

  public void setDefaultValue(String defaultValue) {
    _defaultValue = defaultValue;
  }

  public String getDefaultValue() {
    return _defaultValue;
  }

  public void setAssociatedVariable(String associatedVariable) {
    _associatedVariable = associatedVariable;
  }

  public String getAssociatedVariable() {
    return _associatedVariable;
  }

  public void setAttrType(String attributeType) {
    _attributeType = attributeType;
  }

  public String getAttrType() {
    return _attributeType;
  }
}
