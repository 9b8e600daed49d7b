/*
 * Holds one scripting variable's settings: how it is determined, its name, an attribute, its type,
 * its scope and a new-declaration flag.
 */
package oracle.jdevimpl.jsp.wizards.taglib;

/**
 * TlScriptingVar is the data structure used to hold data pertaining
 * to a scripting variable.
 */
public class TlScriptingVar {
  /**
   * FIXED, FROM_ATTRIBUTE and OTHER are the intended values for _determined; setHowDetermined
   * accepts any int without checking.
   */
  public static final int FIXED = 0;

  public static final int FROM_ATTRIBUTE = 1;

  public static final int OTHER = 2;

  /**
   * Starts at 0, which equals FIXED, so a new instance reads as fixed until set.
   */
  private int _determined;

  private String _variableName;

  private String _attribute;

  private String _variableType;

  private String _scope;

  public TlScriptingVar() {
  }

  public void setHowDetermined(int determined) {
    _determined = determined;
  }

  public int getHowDetermined() {
    return _determined;
  }

  public void setVariableName(String variableName) {
    _variableName = variableName;
  }

  public String getVariableName() {
    return _variableName;
  }

  public void setAttribute(String attribute) {
    _attribute = attribute;
  }

  public String getAttribute() {
    return _attribute;
  }

  public void setVariableType(String variableType) {
    _variableType = variableType;
  }

  public String getVariableType() {
    return _variableType;
  }

  public void setScope(String scope) {
    _scope = scope;
  }

  public String getScope() {
    return _scope;
  }

  /**
   * Stays false until setNewDeclaration is called.
   */
  private boolean _newDeclaration = false;

  public void setNewDeclaration(boolean newDeclaration) {
    _newDeclaration = newDeclaration;
  }

  public boolean getNewDeclaration() {
    return _newDeclaration;
  }
}
