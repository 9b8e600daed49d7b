/*
 * Japanese variant of the inline style bundle: indices 0 to 3 hold the same icon paths as the base
 * bundle, while 4 to 11 hold localized titles and the error message at the same positions.
 */
package oracle.jdeveloper.webapp.inspector;

import oracle.ide.util.ArrayResourceBundle;

public final class InlineStyleArb_ja extends ArrayResourceBundle {
    public InlineStyleArb_ja() {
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
     * Icon paths stay as in the base bundle; only the text entries differ, and they keep the same
     * positions.
     */
    private static final Object[] contents =
    {
        "/oracle/jdevimpl/icons/images/j2ee/brdrfull_ena.png", // 0
        "/oracle/jdevimpl/icons/images/j2ee/font.png", // 1
        "/oracle/jdevimpl/icons/images/j2ee/backgroundcolorpicker_ena.png", // 2
        "/oracle/jdevimpl/icons/images/j2ee/bullist.png",
        "ボックス",   
        "テキスト",   
        "フォント",   
        "ビジュアル",   
        "背景",   
        "分類",   
        "色と背景",   
        "インライン・スタイル・コンポーネントの構築中にエラーが発生しました。"    
    };
}
