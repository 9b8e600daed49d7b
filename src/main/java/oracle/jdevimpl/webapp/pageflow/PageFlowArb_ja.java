/*
 * Locale variant of the string table: three escaped Unicode strings at positions 0 to 2, matching
 * the shared index constants. The second entry is two literals joined with +, which the compiler
 * folds into one constant, so the array still has exactly three elements.
 */
package oracle.jdevimpl.webapp.pageflow;

import oracle.ide.util.ArrayResourceBundle;

public final class PageFlowArb_ja
  extends ArrayResourceBundle
{

  @Override
  protected Object[] getContents()
  {
    return contents;
  }

  private final static Object[] contents =
  {
    "\u30da\u30fc\u30b8\u30fb\u30d5\u30ed\u30fc\u30fb\u30c6\u30af\u30ce\u30ed\u30b8",
    "Web\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u306b\u8ffd\u52a0\u3059\u308b" +
    "\u30da\u30fc\u30b8\u30fb\u30d5\u30ed\u30fc\u30fb\u30c6\u30af\u30ce\u30ed\u30b8\u3092\u9078\u629e\u3057\u307e\u3059\u3002",
    "\u306a\u3057",
  };

  public static final int PAGE_FLOW_TECHNOLOGY_TRAVERSABLE_PANEL_TITLE = 0;
  public static final int PAGE_FLOW_TECHNOLOGY_TRAVERSABLE_PANEL_PROMPT = 1;
  public static final int PAGE_FLOW_TECHNOLOGY_TRAVERSABLE_PANEL_NONE = 2;
}
