/*
 * Holds the English entries for the CSS editor bundle, in the same 31-slot order as the base class
 * and with the same image paths and labels. It defines no static getters, so lookup goes through
 * the ArrayResourceBundle methods over getContents. The constants here only restate the base
 * class's index layout, so the two lists must change together.
 */
package oracle.jdevimpl.webapp.css.editor;

import oracle.ide.util.ArrayResourceBundle;

public final class CSSEditorArb_en extends ArrayResourceBundle
{


    /**
     * Must equal the base class's constants, since code indexes with those; for example, FONT_TAB
     * is 21 in both.
     */
    public static final int COLOR_EDITOR_ICON = 0;
    public static final int VALUE_EDITOR_ICON = 1;
    public static final int INHERIT_ICON = 2;
    public static final int KEYWORD_ICON = 3;
    public static final int LENGTH_EDITOR_NAME = 4;
    public static final int TIME_EDITOR_NAME = 5;
    public static final int FREQUENCY_EDITOR_NAME = 6;
    public static final int ANGLE_EDITOR_NAME = 7;
    public static final int PERCENTAGE_EDITOR_NAME = 8;
    public static final int URI_EDITOR_NAME = 9;
    public static final int COLOR_EDITOR_NAME = 10;
    public static final int HTML_SELECTOR_ICON = 11;
    public static final int ADF_SELECTOR_ICON = 12;
    public static final int COMPONENT_SELECTOR_ICON = 13;
    public static final int STYLE_PROPERTIES = 14;
    public static final int UPDATE_STYLE = 15;
    public static final int VALUE_SET_ICON = 16;
    public static final int AURAL_TAB = 17;
    public static final int BOX_TAB = 18;
    public static final int COLOR_BACKGROUND_TAB = 19;
    public static final int CLASSIFICATION_TAB = 20;
    public static final int FONT_TAB = 21;
    public static final int GENERATE_TAB = 22;
    public static final int PAGE_TAB = 23;
    public static final int TABLES_TAB = 24;
    public static final int TEXT_TAB = 25;
    public static final int VISUAL_TAB = 26;
    public static final int POSITION_TAB = 27;
    public static final int CATEGORIES_PANE = 28;
    public static final int CSS_REFORMAT = 29;
    public static final int PREFPANEL_INFO_MSG = 30;

    /**
     * Supplies the array that ArrayResourceBundle lookups index into.
     */
    protected Object[] getContents()
    {
        return contents;
    }

    /**
     * Entry count and positions must match the base array: 31 entries, with icon paths at 0 to 3,
     * 11 to 13 and 16.
     */
    private static final Object[] contents =
    { "/oracle/jdevimpl/icons/images/j2ee/coloreditor.gif", "/oracle/jdevimpl/icons/images/j2ee/dotdotdot.gif",
      "/oracle/jdevimpl/icons/images/j2ee/inherit.gif", "/oracle/jdevimpl/icons/images/j2ee/keyword.gif", "Choose Length...",
      "Choose Time...",
      "Choose Frequency...",
      "Choose Angle...",
      "Choose Percentage...",
      "Choose URI...",
      "Choose Color...",
      "/oracle/jdevimpl/icons/images/j2ee/htmlSelector.png", "/oracle/jdevimpl/icons/images/j2ee/adfSelector.png", "/oracle/jdevimpl/icons/images/j2ee/componentSelector.png", "style properties", "Update style"
      , "/oracle/jdevimpl/icons/images/j2ee/set.gif", "Aural", "Box", "Color Background", "Classification"
      , "Font", "Generate", "Page", "Tables", "Text"
      , "Visual", "Position", "CategoriesPane", "Reformat", "Your <a href=\"http:java_coding_prefs\">Java coding preferences</a> also apply to the CSS Editor."
       };


}
