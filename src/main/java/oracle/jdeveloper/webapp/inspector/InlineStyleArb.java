/*
 * Array resource bundle for the inline style editor. Its int constants index the contents array: 0
 * to 3 are tab icon paths, 4 to 10 are group titles and 11 is the error message. The static
 * getters look values up in the bundle that BundleLoader loads by this class's name and class
 * loader.
 */
package oracle.jdeveloper.webapp.inspector;

import java.awt.Image;

import javax.swing.Icon;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.BundleLoader;

public final class InlineStyleArb extends ArrayResourceBundle {
    /**
     * Loaded once, when the class is initialised; every static getter reads from this instance.
     */
    private static final ArrayResourceBundle resources =
        (ArrayResourceBundle)BundleLoader.getBundle(InlineStyleArb.class.getName(),
                                                InlineStyleArb.class.getClassLoader());

    /**
     * These indices must stay aligned with the order of contents here and in the _en and _ja
     * classes, because lookups are by position.
     */
    public static final int BOX_ICON = 0;

    public static final int TEXT_ICON = 1;

    public static final int BACKGROUND_ICON = 2;

    public static final int CLASSIFICATION_ICON = 3;

    public static final int BOX_TITLE = 4;

    public static final int TEXT_TITLE = 5;

    public static final int FONT_TITLE = 6;

    public static final int VISUAL_TITLE = 7;

    public static final int BACKGROUND_TITLE = 8;

    public static final int CLASSIFICATION_TITLE = 9;

    public static final int COLOR_BG_TITLE = 10;

    public static final int ERROR_MESSAGE = 11;

    public InlineStyleArb() {
    }

    public static final ArrayResourceBundle getInstance() {
        return resources;
    }

    protected Object[] getContents() {
        return contents;
    }

    public static String getString(int key) {
        return resources.getStringImpl(key);
    }

    public static char getChar(int key) {
        return resources.getCharImpl(key);
    }

    public static Integer getInteger(int key) {
        return resources.getIntegerImpl(key);
    }

    /**
     * Entries 0 to 3 are icon resource paths read through getIcon or getImage; the rest are
     * strings for getString.
     */
    private static final Object[] contents =
    {
        "/oracle/jdevimpl/icons/images/j2ee/brdrfull_ena.png", // 0
        "/oracle/jdevimpl/icons/images/j2ee/font.png", // 1
        "/oracle/jdevimpl/icons/images/j2ee/backgroundcolorpicker_ena.png", // 2
        "/oracle/jdevimpl/icons/images/j2ee/bullist.png",
        "Box",
        "Text",
        "Font",
        "Visual",
        "Background",
        "Classification",
        "Color And Background",
        "Error in constructing Inline Style Component."
    };
      
    public static Icon getIcon(int key) {
        return resources.getIconImpl(key);
    }

    public static Image getImage(int key) {
        return resources.getImageImpl(key);
    }


}
