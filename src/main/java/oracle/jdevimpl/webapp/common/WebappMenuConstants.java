/*
 * Float weights for building the design menu, set in bands of hundreds, where each band ends with
 * a separator weight one below the next band's start.
 */
package oracle.jdevimpl.webapp.common;

/**
 * Contains weight constants useful for menu construction.
 */
public abstract class WebappMenuConstants
{
  /**
   * Within a band, items step by 10, which leaves room for new weights between existing items.
   */
  public static final float WEIGHT_DESIGNMENU_FORM          = 100;
  public static final float WEIGHT_DESIGNMENU_TABLE         = 110;
  /**
   * 199 lies between the table item (110) and the format item (200), so this separator falls
   * between those groups when items are ordered by weight.
   */
  public static final float WEIGHT_SEPARATOR1               = 199;

  public static final float WEIGHT_DESIGNMENU_FORMAT        = 200;
  public static final float WEIGHT_DESIGNMENU_FACE          = 210;
  public static final float WEIGHT_DESIGNMENU_SIZE          = 220;
  public static final float WEIGHT_SEPARATOR2               = 299;

  public static final float WEIGHT_DESIGNMENU_STYLE         = 300;
  public static final float WEIGHT_DESIGNMENU_ALIGN         = 310;
  public static final float WEIGHT_DESIGNMENU_LIST          = 320;
  public static final float WEIGHT_DESIGNMENU_INDENT        = 330;
  public static final float WEIGHT_DESIGNMENU_OUTDENT       = 340;
  public static final float WEIGHT_DESIGNMENU_FGCOLOR       = 350;
  public static final float WEIGHT_DESIGNMENU_BGCOLOR       = 360;
  public static final float WEIGHT_SEPARATOR3               = 399; 

  public static final float WEIGHT_DESIGNMENU_EDITTAG       = 400;
  public static final float WEIGHT_DESIGNMENU_INSERTHTML    = 410;
  public static final float WEIGHT_DESIGNMENU_INSERTHJSP    = 420;
  public static final float WEIGHT_DESIGNMENU_SHOW          = 430;
  public static final float WEIGHT_SEPARATOR4               = 499; 

  /**
   * 500 follows separator 499 and starts the last band.
   */
  public static final float WEIGHT_WEBAPP_TEMPLATE          = 500;
}
