/*
 * English variant of the inline style bundle, holding the same twelve entries as the base contents
 * array: four icon paths, seven titles and one error message.
 */
package oracle.jdeveloper.webapp.inspector;

import oracle.ide.util.ArrayResourceBundle;

public final class InlineStyleArb_en extends ArrayResourceBundle {
    public InlineStyleArb_en() {
    }

    /**
     * Index constants mirroring InlineStyleArb; they must stay in step with the order of contents.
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

    protected Object[] getContents() {
        return contents;
    }

    /**
     * The order must match the base bundle, since each value is found by its position.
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
}
