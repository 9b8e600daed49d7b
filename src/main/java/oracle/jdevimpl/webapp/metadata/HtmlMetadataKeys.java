/*
 * Holds string names for HTML elements and attributes, plus a deprecated opaque key object for
 * each element name. Every element key comes from one key provider, which is fetched once from the
 * factory for the namespace string and then asked for an element id for each name during static
 * initialization. The string constants are compile-time constants, so callers can read them
 * without loading the class. Reading any key object forces that initialization. Attribute names
 * get only strings, with no key objects.
 */
package oracle.jdevimpl.webapp.metadata;

/**
 * Has only static members. Element entries come in pairs, a name string declared just before the
 * key built from it, while attribute entries are bare strings.
 */
public class HtmlMetadataKeys {
    /**
     * Passed twice for every element: once to pick the key provider and again as the namespace
     * argument of each id lookup, so each key is tied to this one namespace. It is a compile-time
     * constant, so it is available no matter where it sits in the class.
     */
    private static final String NAMESPACE = "http://www.w3.org/TR/html4/loose.dtd";
    /**
     * Must stay declared above every element key. Static initializers run in textual order, so a
     * key initialized before this field would see null and throw NullPointerException. If the
     * factory or provider throws here, class initialization fails with
     * ExceptionInInitializerError, and later uses of any key object get NoClassDefFoundError.
     */
    private static final MetadataKeyProvider KEY_PROVIDER =
        MetadataKeyProviderFactory.getKeyProvider(NAMESPACE);

    /**
     * Public and empty, so the class can be instantiated, although an instance adds nothing
     * because all members are static.
     */
    public HtmlMetadataKeys() {
    }

    /**
     * Compile-time constant, so javac copies the literal into each caller's class file; changing
     * the text has no effect on callers until they are recompiled. Reading it does not trigger
     * class initialization.
     */
    public static final String HTML_EL_NAME = "html";
    /**
     * Each deprecated key is an ordinary static field whose value comes from a method call at
     * class initialization, so the first read of any of them loads the provider and builds all the
     * keys at once.
     */
    @Deprecated
    public static final Object HTML_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, HTML_EL_NAME);
    /**
     * Frame-related names (frame, frameset, noframes) follow the same pair pattern; the frame name
     * also reappears as an attribute value further down.
     */
    public static final String FRAME_EL_NAME = "frame";
    @Deprecated
    public static final Object FRAME_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, FRAME_EL_NAME);
    public static final String FRAMESET_EL_NAME = "frameset";
    @Deprecated
    public static final Object FRAMESET_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, FRAMESET_EL_NAME);
    public static final String NOFRAMES_EL_NAME = "noframes";
    @Deprecated
    public static final Object NOFRAMES_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, NOFRAMES_EL_NAME);
    /**
     * Document-head elements such as head, title, style, script, base, meta and link start here.
     * Several of these names are reused as attribute names below, each held in a separate
     * constant.
     */
    public static final String HEAD_EL_NAME = "head";
    @Deprecated
    public static final Object HEAD_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, HEAD_EL_NAME);
    public static final String TITLE_EL_NAME = "title";
    @Deprecated
    public static final Object TITLE_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, TITLE_EL_NAME);
    /**
     * Both STYLE_EL_NAME and STYLE_ATTR_NAME hold the same text. Because equal string literals are
     * interned, the two compare equal with both equals and ==.
     */
    public static final String STYLE_EL_NAME = "style";
    @Deprecated
    public static final Object STYLE_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, STYLE_EL_NAME);
    public static final String SCRIPT_EL_NAME = "script";
    @Deprecated
    public static final Object SCRIPT_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, SCRIPT_EL_NAME);
    public static final String ISINDEX_EL_NAME = "isindex";
    @Deprecated
    public static final Object ISINDEX_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, ISINDEX_EL_NAME);
    public static final String BASE_EL_NAME = "base";
    @Deprecated
    public static final Object BASE_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, BASE_EL_NAME);
    public static final String META_EL_NAME = "meta";
    @Deprecated
    public static final Object META_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, META_EL_NAME);
    public static final String LINK_EL_NAME = "link";
    @Deprecated
    public static final Object LINK_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, LINK_EL_NAME);
    /**
     * The body element and the block-level elements after it each get their key in declaration
     * order. That order matters only because of the provider field above, not for the keys
     * relative to one another.
     */
    public static final String BODY_EL_NAME = "body";
    @Deprecated
    public static final Object BODY_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, BODY_EL_NAME);
    /**
     * The six heading levels h1 through h6 are six separate constants and keys; no code here
     * derives a level number from the name.
     */
    public static final String H1_EL_NAME = "h1";
    @Deprecated
    public static final Object H1_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, H1_EL_NAME);
    public static final String H2_EL_NAME = "h2";
    @Deprecated
    public static final Object H2_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, H2_EL_NAME);
    public static final String H3_EL_NAME = "h3";
    @Deprecated
    public static final Object H3_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, H3_EL_NAME);
    public static final String H4_EL_NAME = "h4";
    @Deprecated
    public static final Object H4_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, H4_EL_NAME);
    public static final String H5_EL_NAME = "h5";
    @Deprecated
    public static final Object H5_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, H5_EL_NAME);
    public static final String H6_EL_NAME = "h6";
    @Deprecated
    public static final Object H6_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, H6_EL_NAME);
    public static final String ADDRESS_EL_NAME = "address";
    @Deprecated
    public static final Object ADDRESS_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, ADDRESS_EL_NAME);
    public static final String NOSCRIPT_EL_NAME = "noscript";
    @Deprecated
    public static final Object NOSCRIPT_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, NOSCRIPT_EL_NAME);
    public static final String INS_EL_NAME = "ins";
    @Deprecated
    public static final Object INS_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, INS_EL_NAME);
    /**
     * Edit-marking names ins and del, followed by the paragraph element.
     */
    public static final String DEL_EL_NAME = "del";
    @Deprecated
    public static final Object DEL_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, DEL_EL_NAME);
    public static final String P_EL_NAME = "p";
    @Deprecated
    public static final Object P_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, P_EL_NAME);
    /**
     * List-related elements (ol, ul, li, dl, dt, dd, dir, menu) follow. DIR_EL_NAME and
     * DIR_ATTR_NAME share the text "dir" but are independent fields.
     */
    public static final String OL_EL_NAME = "ol";
    @Deprecated
    public static final Object OL_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, OL_EL_NAME);
    public static final String UL_EL_NAME = "ul";
    @Deprecated
    public static final Object UL_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, UL_EL_NAME);
    public static final String LI_EL_NAME = "li";
    @Deprecated
    public static final Object LI_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, LI_EL_NAME);
    public static final String DL_EL_NAME = "dl";
    @Deprecated
    public static final Object DL_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, DL_EL_NAME);
    public static final String DT_EL_NAME = "dt";
    @Deprecated
    public static final Object DT_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, DT_EL_NAME);
    public static final String DD_EL_NAME = "dd";
    @Deprecated
    public static final Object DD_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, DD_EL_NAME);
    public static final String DIR_EL_NAME = "dir";
    @Deprecated
    public static final Object DIR_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, DIR_EL_NAME);
    public static final String MENU_EL_NAME = "menu";
    @Deprecated
    public static final Object MENU_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, MENU_EL_NAME);
    /**
     * Preformatted-text elements pre, xmp, listing and plaintext each get a key like any other
     * element; nothing here treats their content specially.
     */
    public static final String PRE_EL_NAME = "pre";
    @Deprecated
    public static final Object PRE_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, PRE_EL_NAME);
    public static final String XMP_EL_NAME = "xmp";
    @Deprecated
    public static final Object XMP_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, XMP_EL_NAME);
    public static final String LISTING_EL_NAME = "listing";
    @Deprecated
    public static final Object LISTING_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, LISTING_EL_NAME);
    public static final String PLAINTEXT_EL_NAME = "plaintext";
    @Deprecated
    public static final Object PLAINTEXT_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, PLAINTEXT_EL_NAME);
    /**
     * Generic and alignment containers div, center and blockquote.
     */
    public static final String DIV_EL_NAME = "div";
    @Deprecated
    public static final Object DIV_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, DIV_EL_NAME);
    public static final String CENTER_EL_NAME = "center";
    @Deprecated
    public static final Object CENTER_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, CENTER_EL_NAME);
    public static final String BLOCKQUOTE_EL_NAME = "blockquote";
    @Deprecated
    public static final Object BLOCKQUOTE_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, BLOCKQUOTE_EL_NAME);
    /**
     * Form structure elements; the form controls themselves appear further down beside button and
     * input.
     */
    public static final String FORM_EL_NAME = "form";
    @Deprecated
    public static final Object FORM_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, FORM_EL_NAME);
    public static final String FIELDSET_EL_NAME = "fieldset";
    @Deprecated
    public static final Object FIELDSET_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, FIELDSET_EL_NAME);
    public static final String LEGEND_EL_NAME = "legend";
    @Deprecated
    public static final Object LEGEND_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, LEGEND_EL_NAME);
    public static final String HR_EL_NAME = "hr";
    @Deprecated
    public static final Object HR_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, HR_EL_NAME);
    /**
     * Table elements caption, colgroup, col, thead, tbody, tr, th, td and tfoot. Their names are
     * plain lowercase strings, so any comparison against parsed tag names depends on how callers
     * normalize case.
     */
    public static final String TABLE_EL_NAME = "table";
    @Deprecated
    public static final Object TABLE_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, TABLE_EL_NAME);
    public static final String CAPTION_EL_NAME = "caption";
    @Deprecated
    public static final Object CAPTION_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, CAPTION_EL_NAME);
    public static final String COLGROUP_EL_NAME = "colgroup";
    @Deprecated
    public static final Object COLGROUP_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, COLGROUP_EL_NAME);
    public static final String COL_EL_NAME = "col";
    @Deprecated
    public static final Object COL_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, COL_EL_NAME);
    public static final String THEAD_EL_NAME = "thead";
    @Deprecated
    public static final Object THEAD_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, THEAD_EL_NAME);
    public static final String TBODY_EL_NAME = "tbody";
    @Deprecated
    public static final Object TBODY_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, TBODY_EL_NAME);
    public static final String TR_EL_NAME = "tr";
    @Deprecated
    public static final Object TR_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, TR_EL_NAME);
    public static final String TH_EL_NAME = "th";
    @Deprecated
    public static final Object TH_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, TH_EL_NAME);
    public static final String TD_EL_NAME = "td";
    @Deprecated
    public static final Object TD_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, TD_EL_NAME);
    public static final String TFOOT_EL_NAME = "tfoot";
    @Deprecated
    public static final Object TFOOT_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, TFOOT_EL_NAME);
    /**
     * Inline text-style elements run from tt through q. Each still triggers its own provider call
     * during static initialization, so adding an element here adds one more call at class load.
     */
    public static final String TT_EL_NAME = "tt";
    @Deprecated
    public static final Object TT_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, TT_EL_NAME);
    public static final String I_EL_NAME = "i";
    @Deprecated
    public static final Object I_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, I_EL_NAME);
    public static final String B_EL_NAME = "b";
    @Deprecated
    public static final Object B_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, B_EL_NAME);
    public static final String U_EL_NAME = "u";
    @Deprecated
    public static final Object U_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, U_EL_NAME);
    public static final String STRIKE_EL_NAME = "strike";
    @Deprecated
    public static final Object STRIKE_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, STRIKE_EL_NAME);
    public static final String S_EL_NAME = "s";
    @Deprecated
    public static final Object S_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, S_EL_NAME);
    public static final String BIG_EL_NAME = "big";
    @Deprecated
    public static final Object BIG_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, BIG_EL_NAME);
    public static final String SMALL_EL_NAME = "small";
    @Deprecated
    public static final Object SMALL_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, SMALL_EL_NAME);
    public static final String SUB_EL_NAME = "sub";
    @Deprecated
    public static final Object SUB_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, SUB_EL_NAME);
    public static final String SUP_EL_NAME = "sup";
    @Deprecated
    public static final Object SUP_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, SUP_EL_NAME);
    public static final String EM_EL_NAME = "em";
    @Deprecated
    public static final Object EM_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, EM_EL_NAME);
    public static final String STRONG_EL_NAME = "strong";
    @Deprecated
    public static final Object STRONG_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, STRONG_EL_NAME);
    public static final String DFN_EL_NAME = "dfn";
    @Deprecated
    public static final Object DFN_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, DFN_EL_NAME);
    /**
     * CODE_EL_NAME and CODE_ATTR_NAME both hold "code"; a caller that compares only the string
     * cannot tell element from attribute without other context.
     */
    public static final String CODE_EL_NAME = "code";
    @Deprecated
    public static final Object CODE_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, CODE_EL_NAME);
    public static final String SAMP_EL_NAME = "samp";
    @Deprecated
    public static final Object SAMP_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, SAMP_EL_NAME);
    public static final String KBD_EL_NAME = "kbd";
    @Deprecated
    public static final Object KBD_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, KBD_EL_NAME);
    public static final String VAR_EL_NAME = "var";
    @Deprecated
    public static final Object VAR_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, VAR_EL_NAME);
    public static final String CITE_EL_NAME = "cite";
    @Deprecated
    public static final Object CITE_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, CITE_EL_NAME);
    /**
     * ABBR_EL_NAME has the same text as ABBR_ATTR_NAME, as CITE_EL_NAME has with CITE_ATTR_NAME.
     */
    public static final String ABBR_EL_NAME = "abbr";
    @Deprecated
    public static final Object ABBR_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, ABBR_EL_NAME);
    public static final String ACRONYM_EL_NAME = "acronym";
    @Deprecated
    public static final Object ACRONYM_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, ACRONYM_EL_NAME);
    /**
     * Form control elements button, label, input, select, optgroup, option and textarea.
     * LABEL_EL_NAME shares its text with LABEL_ATTR_NAME.
     */
    public static final String BUTTON_EL_NAME = "button";
    @Deprecated
    public static final Object BUTTON_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, BUTTON_EL_NAME);
    public static final String LABEL_EL_NAME = "label";
    @Deprecated
    public static final Object LABEL_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, LABEL_EL_NAME);
    public static final String INPUT_EL_NAME = "input";
    @Deprecated
    public static final Object INPUT_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, INPUT_EL_NAME);
    public static final String SELECT_EL_NAME = "select";
    @Deprecated
    public static final Object SELECT_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, SELECT_EL_NAME);
    public static final String OPTGROUP_EL_NAME = "optgroup";
    @Deprecated
    public static final Object OPTGROUP_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, OPTGROUP_EL_NAME);
    public static final String OPTION_EL_NAME = "option";
    @Deprecated
    public static final Object OPTION_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, OPTION_EL_NAME);
    public static final String TEXTAREA_EL_NAME = "textarea";
    @Deprecated
    public static final Object TEXTAREA_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, TEXTAREA_EL_NAME);
    /**
     * Link and embedded-content elements a, img, object, iframe, applet and param. OBJECT_EL_NAME
     * duplicates OBJECT_ATTR_NAME's text.
     */
    public static final String A_EL_NAME = "a";
    @Deprecated
    public static final Object A_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, A_EL_NAME);
    public static final String IMG_EL_NAME = "img";
    @Deprecated
    public static final Object IMG_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, IMG_EL_NAME);
    public static final String OBJECT_EL_NAME = "object";
    @Deprecated
    public static final Object OBJECT_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, OBJECT_EL_NAME);
    public static final String IFRAME_EL_NAME = "iframe";
    @Deprecated
    public static final Object IFRAME_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, IFRAME_EL_NAME);
    public static final String APPLET_EL_NAME = "applet";
    @Deprecated
    public static final Object APPLET_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, APPLET_EL_NAME);
    public static final String PARAM_EL_NAME = "param";
    @Deprecated
    public static final Object PARAM_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, PARAM_EL_NAME);
    /**
     * Font elements font and basefont, then the line-break element br.
     */
    public static final String FONT_EL_NAME = "font";
    @Deprecated
    public static final Object FONT_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, FONT_EL_NAME);
    public static final String BASEFONT_EL_NAME = "basefont";
    @Deprecated
    public static final Object BASEFONT_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, BASEFONT_EL_NAME);
    public static final String BR_EL_NAME = "br";
    @Deprecated
    public static final Object BR_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, BR_EL_NAME);
    /**
     * Image-map elements map and area.
     */
    public static final String MAP_EL_NAME = "map";
    @Deprecated
    public static final Object MAP_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, MAP_EL_NAME);
    public static final String AREA_EL_NAME = "area";
    @Deprecated
    public static final Object AREA_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, AREA_EL_NAME);
    public static final String BDO_EL_NAME = "bdo";
    @Deprecated
    public static final Object BDO_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, BDO_EL_NAME);
    /**
     * SPAN_EL_NAME shares "span" with SPAN_ATTR_NAME. As the last-but-one pair, it still needs the
     * provider field to be initialized first, like all the keys above.
     */
    public static final String SPAN_EL_NAME = "span";
    @Deprecated
    public static final Object SPAN_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, SPAN_EL_NAME);
    /**
     * Last element pair. Any element added after it also gets a key during class initialization,
     * as long as it follows the provider field.
     */
    public static final String Q_EL_NAME = "q";
    @Deprecated
    public static final Object Q_EL =
        KEY_PROVIDER.getUniqueElementId(NAMESPACE, Q_EL_NAME);
    /**
     * Attribute names from here on are strings only, with no provider call. They are all
     * compile-time constants, so none of them causes class loading, and callers keep the inlined
     * values until recompiled.
     */
    public static final String ABBR_ATTR_NAME = "abbr";
    public static final String ACCEPT_ATTR_NAME = "accept";
    /**
     * The constant name drops the hyphen but the value keeps it, so lookups must use the
     * hyphenated text exactly.
     */
    public static final String ACCEPTCHARSET_ATTR_NAME = "accept-charset";
    public static final String ACCESSKEY_ATTR_NAME = "accesskey";
    public static final String ALIGN_ATTR_NAME = "align";
    public static final String ALINK_ATTR_NAME = "alink";
    public static final String ALT_ATTR_NAME = "alt";
    public static final String ARCHIVE_ATTR_NAME = "archive";
    public static final String AXIS_ATTR_NAME = "axis";
    public static final String BACKGROUND_ATTR_NAME = "background";
    public static final String BGCOLOR_ATTR_NAME = "bgcolor";
    public static final String CHAR_ATTR_NAME = "char";
    public static final String CHAROF_ATTR_NAME = "charof";
    public static final String CHARSET_ATTR_NAME = "charset";
    /**
     * Same text as CITE_EL_NAME. Which one a caller uses documents intent only; the values are
     * interchangeable.
     */
    public static final String CITE_ATTR_NAME = "cite";
    public static final String CLASS_ATTR_NAME = "class";
    public static final String CLEAR_ATTR_NAME = "clear";
    public static final String CODE_ATTR_NAME = "code";
    public static final String CODEBASE_ATTR_NAME = "codebase";
    public static final String COLOR_ATTR_NAME = "color";
    public static final String COORDS_ATTR_NAME = "coords";
    public static final String DATETIME_ATTR_NAME = "datetime";
    public static final String DEFER_ATTR_NAME = "defer";
    public static final String DISABLED_ATTR_NAME = "disabled";
    public static final String EVENT_ATTR_NAME = "event";
    public static final String FOR_ATTR_NAME = "for";
    /**
     * Same text as FRAME_EL_NAME, held as an attribute name.
     */
    public static final String FRAME_ATTR_NAME = "frame";
    public static final String HEADERS_ATTR_NAME = "headers";
    public static final String HEIGHT_ATTR_NAME = "height";
    public static final String HREF_ATTR_NAME = "href";
    public static final String HREFLANG_ATTR_NAME = "hreflang";
    public static final String HSPACE_ATTR_NAME = "hspace";
    public static final String ID_ATTR_NAME = "id";
    public static final String ISMAP_ATTR_NAME = "ismap";
    /**
     * Same text as LABEL_EL_NAME; there are two separate constants with equal interned values.
     */
    public static final String LABEL_ATTR_NAME = "label";
    public static final String LINK_ATTR_NAME = "link";
    public static final String LONGDESC_ATTR_NAME = "longdesc";
    public static final String LOWSRC_ATTR_NAME = "lowsrc";
    public static final String NAME_ATTR_NAME = "name";
    public static final String NOHREF_ATTR_NAME = "nohref";
    public static final String OBJECT_ATTR_NAME = "object";
    /**
     * The on-prefixed names hold event-handler attribute names as plain strings, each its own
     * constant.
     */
    public static final String ONBLUR_ATTR_NAME = "onblur";
    public static final String ONCHANGE_ATTR_NAME = "onchange";
    public static final String ONFOCUS_ATTR_NAME = "onfocus";
    public static final String ONLOAD_ATTR_NAME = "onload";
    public static final String ONSELECT_ATTR_NAME = "onselect";
    public static final String ONSUBMIT_ATTR_NAME = "onsubmit";
    public static final String ONRESET_ATTR_NAME = "onreset";
    public static final String ONUNLOAD_ATTR_NAME = "onunload";
    public static final String PROFILE_ATTR_NAME = "profile";
    public static final String READONLY_ATTR_NAME = "readonly";
    public static final String REL_ATTR_NAME = "rel";
    public static final String REV_ATTR_NAME = "rev";
    public static final String RULES_ATTR_NAME = "rules";
    public static final String SCHEME_ATTR_NAME = "scheme";
    public static final String SCOPE_ATTR_NAME = "scope";
    public static final String SHAPE_ATTR_NAME = "shape";
    /**
     * Same text as SPAN_EL_NAME; SIZE_ATTR_NAME on the next line is unrelated despite being
     * adjacent.
     */
    public static final String SPAN_ATTR_NAME = "span";
    public static final String SIZE_ATTR_NAME = "size";
    public static final String SRC_ATTR_NAME = "src";
    public static final String SUMMARY_ATTR_NAME = "summary";
    public static final String TABINDEX_ATTR_NAME = "tabindex";
    public static final String TARGET_ATTR_NAME = "target";
    public static final String TEXT_ATTR_NAME = "text";
    /**
     * Same text as TITLE_EL_NAME.
     */
    public static final String TITLE_ATTR_NAME = "title";
    public static final String TYPE_ATTR_NAME = "type";
    public static final String USEMAP_ATTR_NAME = "usemap";
    public static final String VSPACE_ATTR_NAME = "vspace";
    public static final String VLINK_ATTR_NAME = "vlink";
    public static final String VALUE_ATTR_NAME = "value";
    public static final String VALUETYPE_ATTR_NAME = "valuetype";
    public static final String WIDTH_ATTR_NAME = "width";
    /**
     * Same text as STYLE_EL_NAME, so comparing the string alone does not show whether an element
     * or attribute was meant.
     */
    public static final String STYLE_ATTR_NAME = "style";
    public static final String LANG_ATTR_NAME = "lang";
    public static final String FACE_ATTR_NAME = "face";
    /**
     * Same text as DIR_EL_NAME.
     */
    public static final String DIR_ATTR_NAME = "dir";
    public static final String DECLARE_ATTR_NAME = "declare";
    public static final String CLASSID_ATTR_NAME = "classid";
    public static final String DATA_ATTR_NAME = "data";
    public static final String CODETYPE_ATTR_NAME = "codetype";
    public static final String STANDBY_ATTR_NAME = "standby";
    public static final String BORDER_ATTR_NAME = "border";
    public static final String SHAPES_ATTR_NAME = "shapes";
    public static final String NOSHADE_ATTR_NAME = "noshade";
    public static final String COMPACT_ATTR_NAME = "compact";
    public static final String START_ATTR_NAME = "start";
    public static final String ACTION_ATTR_NAME = "action";
    public static final String METHOD_ATTR_NAME = "method";
    public static final String ENCTYPE_ATTR_NAME = "enctype";
    public static final String CHECKED_ATTR_NAME = "checked";
    public static final String MAXLENGTH_ATTR_NAME = "maxlength";
    public static final String MULTIPLE_ATTR_NAME = "multiple";
    public static final String SELECTED_ATTR_NAME = "selected";
    public static final String ROWS_ATTR_NAME = "rows";
    public static final String COLS_ATTR_NAME = "cols";
    /**
     * Holds "dummy" as given; no element key or other member here refers to it.
     */
    public static final String DUMMY_ATTR_NAME = "dummy";
    public static final String CELLSPACING_ATTR_NAME = "cellspacing";
    public static final String CELLPADDING_ATTR_NAME = "cellpadding";
    public static final String VALIGN_ATTR_NAME = "valign";
    public static final String HALIGN_ATTR_NAME = "halign";
    public static final String NOWRAP_ATTR_NAME = "nowrap";
    public static final String ROWSPAN_ATTR_NAME = "rowspan";
    public static final String COLSPAN_ATTR_NAME = "colspan";
    public static final String PROMPT_ATTR_NAME = "prompt";
    /**
     * Like ACCEPTCHARSET_ATTR_NAME, the value keeps the hyphen that the constant name drops.
     */
    public static final String HTTPEQUIV_ATTR_NAME = "http-equiv";
    public static final String CONTENT_ATTR_NAME = "content";
    public static final String LANGUAGE_ATTR_NAME = "language";
    public static final String VERSION_ATTR_NAME = "version";
    /**
     * Holds the single letter "n"; nothing in this class uses it.
     */
    public static final String N_ATTR_NAME = "n";
    public static final String FRAMEBORDER_ATTR_NAME = "frameborder";
    public static final String MARGINWIDTH_ATTR_NAME = "marginwidth";
    public static final String MARGINHEIGHT_ATTR_NAME = "marginheight";
    public static final String SCROLLING_ATTR_NAME = "scrolling";
    public static final String NORESIZE_ATTR_NAME = "noresize";
    /**
     * The endtag and comment names sit among attribute names and, like the rest of this block, are
     * plain strings with no key object.
     */
    public static final String ENDTAG_ATTR_NAME = "endtag";
    public static final String COMMENT_ATTR_NAME = "comment";
    /**
     * Last attribute constant. New attribute names added below it need no ordering care, since
     * none of them depends on the key provider.
     */
    public static final String MEDIA_ATTR_NAME = "media";
}
