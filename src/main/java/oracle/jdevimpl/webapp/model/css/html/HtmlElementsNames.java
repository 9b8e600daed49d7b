/*
 * Holds one shared, class-wide list of HTML element name strings taken from HtmlMetadataKeys
 * constants. A static initializer fills the list once, when the class is first loaded, by calling
 * initInternal. getHtmlElementsNames then sorts that same list in place and hands it out. The
 * class itself never adds or removes names after loading, but the order of the list becomes sorted
 * on the first call to the getter.
 */
package oracle.jdevimpl.webapp.model.css.html;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.jdevimpl.webapp.metadata.HtmlMetadataKeys;

/**
 * This class contains a list of all html element names. Every name is added
 * at static intialization block.
 */
public class HtmlElementsNames {

    /**
     * Instances carry no state; every member is static, so the list is reached through the class
     * and not through an object.
     */
    public HtmlElementsNames() {
    }

    /**
     * Returns a list of all html element names.
     *
     * @return A list of all html element names.
     */
    public static List<String> getHtmlElementsNames() {
        // Sorts the shared list itself by String natural order, which is case-sensitive, so a name
        // beginning with an uppercase letter would come before any lowercase one. After the first
        // call the insertion order from initInternal is lost, and later calls sort a list that is
        // already sorted.
        Collections.sort(_htmlElementList);
        // Returns the shared list, not a copy: anything a caller adds, removes or reorders is seen
        // by every later caller.
        return _htmlElementList;
    }

    /**
     * Appends each name once, in a grouped order that only aids reading, since the getter re-sorts
     * before returning; ArrayList keeps duplicates, so two constants with the same value would
     * both be listed.
     */
    private static void initInternal() {
        _htmlElementList.add(HtmlMetadataKeys.HTML_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.HEAD_EL_NAME);

        // HTML/BODY Branch
        _htmlElementList.add(HtmlMetadataKeys.BODY_EL_NAME);

        // Frames
        _htmlElementList.add(HtmlMetadataKeys.FRAME_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.FRAMESET_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.NOFRAMES_EL_NAME);
        
        // HTML/HEAD Branch
        _htmlElementList.add(HtmlMetadataKeys.TITLE_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.STYLE_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.SCRIPT_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.ISINDEX_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.BASE_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.META_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.LINK_EL_NAME);

        // HTML/BODY/Block Branch
        _htmlElementList.add(HtmlMetadataKeys.H1_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.H2_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.H3_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.H4_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.H5_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.H6_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.HR_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.ADDRESS_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.BLOCKQUOTE_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.CENTER_EL_NAME);

        //BODY/Block/%Blocks
        _htmlElementList.add(HtmlMetadataKeys.DIV_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.NOSCRIPT_EL_NAME);

        _htmlElementList.add(HtmlMetadataKeys.INS_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.DEL_EL_NAME);

        _htmlElementList.add(HtmlMetadataKeys.P_EL_NAME);
        // BODY/Block/Pre
        _htmlElementList.add(HtmlMetadataKeys.PRE_EL_NAME);
        // BODY/Block/Lists
        _htmlElementList.add(HtmlMetadataKeys.DIR_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.DL_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.DT_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.DD_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.OL_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.UL_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.LI_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.MENU_EL_NAME);

        // BODY/Block/TABLE
        _htmlElementList.add(HtmlMetadataKeys.TABLE_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.CAPTION_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.COLGROUP_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.COL_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.THEAD_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.TBODY_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.TFOOT_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.TR_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.TH_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.TD_EL_NAME);

        // BODY/Block/Formcontrol
        _htmlElementList.add(HtmlMetadataKeys.FORM_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.FIELDSET_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.LEGEND_EL_NAME);

        _htmlElementList.add(HtmlMetadataKeys.BUTTON_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.LABEL_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.INPUT_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.SELECT_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.OPTGROUP_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.OPTION_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.TEXTAREA_EL_NAME);

        // A is listed on its own before the inline group; its place here has no effect on the
        // result, which the getter sorts.
        _htmlElementList.add(HtmlMetadataKeys.A_EL_NAME);
        // BODY/Inline/Special
        _htmlElementList.add(HtmlMetadataKeys.APPLET_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.BASEFONT_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.BDO_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.BR_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.FONT_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.IFRAME_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.IMG_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.MAP_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.AREA_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.OBJECT_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.PARAM_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.Q_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.SPAN_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.SUB_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.SUP_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.ABBR_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.ACRONYM_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.CITE_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.CODE_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.DFN_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.EM_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.SAMP_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.KBD_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.STRONG_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.VAR_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.B_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.BIG_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.I_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.S_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.SMALL_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.STRIKE_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.TT_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.U_EL_NAME);
        // These are the closing entries of the list; adding a new name anywhere in this method is
        // enough for it to appear in the getter's sorted output.
        _htmlElementList.add(HtmlMetadataKeys.XMP_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.LISTING_EL_NAME);
        _htmlElementList.add(HtmlMetadataKeys.PLAINTEXT_EL_NAME);

    }

    /**
     * Must stay above the static block, because static initializers run in textual order. If the
     * block came first, initInternal would find this field still null, and class loading would
     * fail with a NullPointerException wrapped in an ExceptionInInitializerError.
     */
    private static List<String> _htmlElementList = new ArrayList<String>();

    static {
        // Runs once per class loading, before any caller can reach getHtmlElementsNames, so
        // callers never see the list before it is filled.
        initInternal();
    }

}
