// Stand-in for the IDE's floating-palette constants.
package oracle.javatools.ui.ghost;

public class UIConstants
{
  /** Client property key: a component marked with it keeps its own look inside a palette. */
  public static final String VETO_HIERARCHY_CONVERSION = "VETO_HIERARCHY_CONVERSION";

  /** The look of a palette. */
  public enum Look
  {
    LIGHT
  }
}
