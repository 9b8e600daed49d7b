// Stand-in for the IDE's menu section and weight constants.
package oracle.ide.controller;

public class MenuConstants
{
  public static final float SECTION_SEARCH_CTXT_MENU = 5.0f;
  public static final float SECTION_SOURCE_CTXT_MENU = 6.0f;
  public static final float SECTION_SOURCE_CTXT_MENU_NON_EDITOR = 6.5f;
  public static final float SECTION_DYNAMIC_CTXT_MENU = 7.0f;
  public static final float SECTION_NAV_TAGLIB_NODE_CTXT_MENU = 8.0f;
  public static final float WEIGHT_COMP_PALETTE_REMOVE_PAGE = 3.0f;

  /** A weight just before the given one. */
  public static float decrement(float weight)
  {
    return Math.nextDown(weight);
  }
}
