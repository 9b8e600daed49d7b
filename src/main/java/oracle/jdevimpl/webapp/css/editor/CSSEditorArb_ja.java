/*
 * Holds the Japanese entries for the CSS editor bundle, in the same 31-slot order as the base
 * class. Image paths at the icon indices are identical to the base ones, and the text entries are
 * written as Unicode escapes, so the source file holds only ASCII characters. Like the English
 * variant it defines no getters: lookups go through ArrayResourceBundle over getContents. The
 * index constants repeat the base layout, so any change there must be made here too.
 */
package oracle.jdevimpl.webapp.css.editor;

import oracle.ide.util.ArrayResourceBundle;

public final class CSSEditorArb_ja extends ArrayResourceBundle
{


    /**
     * Must match the base class numbering; a shifted constant would pick a neighbouring label, for
     * example TEXT_TAB 25 reading the entry meant for VISUAL_TAB at 26.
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
     * Keeps 31 entries. Entries 14 and 15 straddle a line break, so count by position, not by
     * line, when editing.
     */
    private static final Object[] contents =
    { "/oracle/jdevimpl/icons/images/j2ee/coloreditor.gif", "/oracle/jdevimpl/icons/images/j2ee/dotdotdot.gif",
      "/oracle/jdevimpl/icons/images/j2ee/inherit.gif", "/oracle/jdevimpl/icons/images/j2ee/keyword.gif", "\u9577\u3055\u306e\u9078\u629e...",
      "\u6642\u9593\u306e\u9078\u629e...",
      "\u983b\u5ea6\u306e\u9078\u629e...",
      "\u89d2\u5ea6\u306e\u9078\u629e...",
      "\u5272\u5408\u306e\u9078\u629e...",
      "URI\u306e\u9078\u629e...",
      "\u8272\u306e\u9078\u629e...",
      "/oracle/jdevimpl/icons/images/j2ee/htmlSelector.png", "/oracle/jdevimpl/icons/images/j2ee/adfSelector.png", "/oracle/jdevimpl/icons/images/j2ee/componentSelector.png", "\u30b9\u30bf\u30a4\u30eb\u306e\u30d7\u30ed\u30d1\u30c6\u30a3"
      , "\u30b9\u30bf\u30a4\u30eb\u306e\u66f4\u65b0", "/oracle/jdevimpl/icons/images/j2ee/set.gif", "\u30aa\u30fc\u30e9\u30eb", "\u30dc\u30c3\u30af\u30b9"
      , "\u80cc\u666f\u8272", "\u5206\u985e", "\u30d5\u30a9\u30f3\u30c8"
      , "\u751f\u6210", "\u30da\u30fc\u30b8", "\u8868"
      , "\u30c6\u30ad\u30b9\u30c8", "\u30d3\u30b8\u30e5\u30a2\u30eb", "\u4f4d\u7f6e"
      , "\u30ab\u30c6\u30b4\u30ea\u30fb\u30da\u30a4\u30f3", "\u518d\u30d5\u30a9\u30fc\u30de\u30c3\u30c8", "<a href=\"http:java_coding_prefs\">Java\u30b3\u30fc\u30c7\u30a3\u30f3\u30b0\u30fb\u30d7\u30ea\u30d5\u30a1\u30ec\u30f3\u30b9</a>\u306f\u3001CSS\u30a8\u30c7\u30a3\u30bf\u306b\u3082\u9069\u7528\u3055\u308c\u307e\u3059\u3002"
       };


}
