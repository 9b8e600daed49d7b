/*
 * Serves the page-flow wizard's display strings by index. A class-wide bundle is loaded once
 * through BundleLoader under this class's name and class loader. The static getters hand each int
 * key to that bundle, and the constants below name the keys.
 */
package oracle.jdevimpl.webapp.pageflow;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.BundleLoader;

public final class PageFlowArb
  extends ArrayResourceBundle
{
  private static final ArrayResourceBundle resources =
    (ArrayResourceBundle)BundleLoader.getBundle( PageFlowArb.class.getName(),
                                                 PageFlowArb.class.getClassLoader() );

  public static final ArrayResourceBundle getInstance()
  {
    return resources;
  }

  @Override
  protected Object[] getContents()
  {
    return contents;
  }

  public static String getString( int key )
  {
    return resources.getStringImpl(key);
  }

  public static char getChar( int key )
  {
    return resources.getCharImpl(key);
  }

  public static Integer getInteger( int key )
  {
    return resources.getIntegerImpl(key);
  }


  /**
   * Position in this array is the lookup key, so the order must match the constants below, where
   * index 1 is the prompt.
   */
  private final static Object[] contents =
  {
    "Page Flow Technology",
    "Choose a page flow technology to add to the web project.",
    "None",
  };

  /**
   * To add a string, append it to contents and declare the next index, 3.
   */
  public static final int PAGE_FLOW_TECHNOLOGY_TRAVERSABLE_PANEL_TITLE = 0;
  public static final int PAGE_FLOW_TECHNOLOGY_TRAVERSABLE_PANEL_PROMPT = 1;
  public static final int PAGE_FLOW_TECHNOLOGY_TRAVERSABLE_PANEL_NONE = 2;
}
