package oracle.jdeveloper.webapp.metadata.types;

import java.util.Set;

import oracle.jdeveloper.el.Property;

/**
 * A variable a JSP tag makes available to the EL expressions of the page: its property (name and
 * type), the scope it lives in, whether the tag adds or removes it, and the variables that are
 * its properties in turn.
 */
public interface JspVariable
{
  /** Scope of a variable: the page. */
  public static final int PAGE_SCOPE = 0;
  /** Scope of a variable: the request. */
  public static final int REQUEST_SCOPE = 1;
  /** Scope of a variable: the session. */
  public static final int SESSION_SCOPE = 2;
  /** Scope of a variable: the application. */
  public static final int APPLICATION_SCOPE = 3;

  /** Operator: the tag adds (declares) the variable. */
  public static final int ADD = 0;
  /** Operator: the tag removes the variable. */
  public static final int REMOVE = 1;

  /**
   * The variable's property: its name (the short label) and type.
   */
  public Property getProperty();

  /**
   * The scope the variable lives in: {@link #PAGE_SCOPE}, {@link #REQUEST_SCOPE},
   * {@link #SESSION_SCOPE} or {@link #APPLICATION_SCOPE}.
   */
  public int getScope();

  /**
   * {@link #ADD} or {@link #REMOVE}.
   */
  public int getOperator();

  /**
   * The variables that are properties of this one (of the same scope), or null when none are
   * known.
   */
  public Set getChildrenVariables();
}
