package oracle.jdeveloper.webapp.metadata.types;

import java.util.Collections;
import java.util.Set;

import oracle.jdeveloper.el.DefaultProperty;
import oracle.jdeveloper.el.Property;

/**
 * A JSP variable that holds what it is given.
 */
public class DefaultJspVariable
  implements JspVariable
{
  /**
   * Equality and hashing use only the property's short label, never its type or children.
   */
  private final Property _property;
  private final Set _children;
  private final int _scope;
  private final int _operator;

  /**
   * A variable of the name and Java class (null when unknown), without children.
   */
  public DefaultJspVariable(String name, String className, int scope, int operator)
  {
    this(new DefaultProperty(name, className), null, scope, operator);
  }

  /**
   * A variable of the property, with the variables that are its properties (or null).
   */
  public DefaultJspVariable(Property property, Set childrenVariables, int scope, int operator)
  {
    if (property == null)
      throw new IllegalArgumentException("no property");
    _property = property;
    // Wraps the given set in an unmodifiable view, so changes cannot be made through
    // getChildrenVariables.
    _children = childrenVariables == null ? null : Collections.unmodifiableSet(childrenVariables);
    _scope = scope;
    _operator = operator;
  }

  public Property getProperty()
  {
    return _property;
  }

  public int getScope()
  {
    return _scope;
  }

  public int getOperator()
  {
    return _operator;
  }

  public Set getChildrenVariables()
  {
    return _children;
  }

  public boolean equals(Object o)
  {
    // Equality ignores the type and the children. Two variables with the same short label, scope
    // and operator are equal.
    if (!(o instanceof DefaultJspVariable))
      return false;
    DefaultJspVariable other = (DefaultJspVariable)o;
    return _scope == other._scope && _operator == other._operator &&
           _name().equals(other._name());
  }

  public int hashCode()
  {
    // The operator is left out, which keeps this consistent with equals. For example, label "a" in
    // scope 1 gives 97 * 31 + 1 = 3008.
    return _name().hashCode() * 31 + _scope;
  }

  public String toString()
  {
    return _name() + (_operator == REMOVE ? " (removed)" : "") + " [scope " + _scope + "]";
  }

  private String _name()
  {
    // A null label becomes "", so equals, hashCode and toString never throw on it.
    String name = _property.getShortLabel();
    return name == null ? "" : name;
  }
}
