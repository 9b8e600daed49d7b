// Stand-in for the IDE's menu section and weight constants.
package oracle.jdeveloper;

public final class JDeveloperMenuConstants
{
  public static final float SECTION_DYNAMIC_CTXT_MENU = 1.0f;
  public static final float SECTION_NAV_TAGLIB_NODE_CTXT_MENU = 2.0f;
  public static final float WEIGHT_DESIGN_TABLE = 1.0f;
  public static final float WEIGHT_DESIGN_FACETS = 2.0f;

  private JDeveloperMenuConstants()
  {
  }
}
