/*
 * Serves the CSS editor's localizable resources as one flat array. The static bundle is loaded
 * once by class name through BundleLoader, and the static getters look up entries by the integer
 * index constants declared below. Entries at the icon indices are image resource paths, and the
 * rest are display strings. The locale-suffixed classes carry the same constants and array layout,
 * so any index added or moved here has to be mirrored there.
 */
package oracle.jdevimpl.webapp.css.editor;

import java.awt.Image;

import javax.swing.Icon;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.BundleLoader;

public final class CSSEditorArb extends ArrayResourceBundle {
    /**
     * Loaded during class initialization with this class's own loader, so every static getter
     * reads this single instance.
     */
    private static final ArrayResourceBundle resources = (ArrayResourceBundle)BundleLoader.getBundle(CSSEditorArb.class.getName(),
                                                                                                        CSSEditorArb.class.getClassLoader());

    public static final ArrayResourceBundle getInstance()
    {
        return resources;
    }

    /**
     * Returns the raw array that the bundle's lookups index into; its order is fixed by the
     * constants.
     */
    protected Object[] getContents()
    {
        return contents;
    }

    public static String getString(int idx)
    {
        return resources.getStringImpl(idx);
    }

    public static char getChar(int idx)
    {
        return resources.getCharImpl(idx);
    }

    public static Integer getInteger(int idx)
    {
        return resources.getIntegerImpl(idx);
    }

    /**
     * Each constant is a position in contents. For example, COLOR_EDITOR_NAME 10 selects the
     * eleventh entry, the label for choosing a color.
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
     * Holds exactly 31 entries, indices 0 through 30, one per constant; inserting an entry shifts
     * every later index.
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

    /**
     * Meant for the indices whose entries are image paths, such as COLOR_EDITOR_ICON or
     * HTML_SELECTOR_ICON.
     */
    public static Icon getIcon(int idx)
    {
        return resources.getIconImpl(idx);
    }

    
    public static Image getImage(int idx)
    {
        return resources.getImageImpl(idx);
    }
}
