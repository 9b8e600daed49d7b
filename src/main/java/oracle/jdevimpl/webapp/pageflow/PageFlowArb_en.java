/*
 * String table holding the same three English strings at the same positions as the base table, so
 * the shared index constants 0 to 2 pick matching text here.
 */
package oracle.jdevimpl.webapp.pageflow;

import oracle.ide.util.ArrayResourceBundle;

public final class PageFlowArb_en
  extends ArrayResourceBundle
{

  @Override
  protected Object[] getContents()
  {
    return contents;
  }

  private final static Object[] contents =
  {
    "Page Flow Technology",
    "Choose a page flow technology to add to the web project.",
    "None",
  };

  public static final int PAGE_FLOW_TECHNOLOGY_TRAVERSABLE_PANEL_TITLE = 0;
  public static final int PAGE_FLOW_TECHNOLOGY_TRAVERSABLE_PANEL_PROMPT = 1;
  public static final int PAGE_FLOW_TECHNOLOGY_TRAVERSABLE_PANEL_NONE = 2;
}
