/*
 * Declares one shared table of named KeywordValue objects, one for each CSS keyword text that the
 * DOM code refers to by name. Each field gets its value by passing its literal text to
 * KeywordValue.findOrCreateKeyword. These are method calls, not compile-time constants, so Java
 * runs every one of them, top to bottom, when any field of the interface is first read. Other
 * classes reach the values as KeywordConstants.V_NONE or, by implementing the interface, under the
 * bare names. No state lives here beyond the fields; any lookup or caching belongs to
 * KeywordValue.
 */
package oracle.jdevimpl.webapp.model.css.dom;

/**
 * A "public" set of Keyword objects for use by other classes in the CSS DOM.
 */
public interface KeywordConstants {
  /**
   * Every field of an interface is implicitly public, static and final, so the written modifiers
   * change nothing, and a new entry written as just KeywordValue V_X = ... would behave the same.
   * Final binds each name once, during interface initialization, and it can never be reassigned.
   * Whatever state the KeywordValue object itself holds is outside what final covers. If any
   * factory call here throws, initialization of the whole interface fails with
   * ExceptionInInitializerError, and later reads of any field get NoClassDefFoundError.
   */
  final public static KeywordValue V_100              = KeywordValue.findOrCreateKeyword("100");
  /**
   * The first nine entries carry the texts "100" to "900" in steps of 100, the numeric weights CSS
   * allows for font-weight. They are passed as strings, so each one is a keyword value, and these
   * declarations produce no integer.
   */
  final public static KeywordValue V_200              = KeywordValue.findOrCreateKeyword("200");
  final public static KeywordValue V_300              = KeywordValue.findOrCreateKeyword("300");
  final public static KeywordValue V_400              = KeywordValue.findOrCreateKeyword("400");
  final public static KeywordValue V_500              = KeywordValue.findOrCreateKeyword("500");
  final public static KeywordValue V_600              = KeywordValue.findOrCreateKeyword("600");
  final public static KeywordValue V_700              = KeywordValue.findOrCreateKeyword("700");
  final public static KeywordValue V_800              = KeywordValue.findOrCreateKeyword("800");
  final public static KeywordValue V_900               = KeywordValue.findOrCreateKeyword("900");
  /**
   * In this block each field name is its text upper-cased, with every hyphen turned into an
   * underscore and V_ in front, so "text-bottom" becomes V_TEXT_BOTTOM. At run time only the
   * string given to the factory matters; the name matters only to the compiler.
   */
  final public static KeywordValue V_AUTO              = KeywordValue.findOrCreateKeyword("auto");
  final public static KeywordValue V_BASELINE          = KeywordValue.findOrCreateKeyword("baseline");
  final public static KeywordValue V_BLINK             = KeywordValue.findOrCreateKeyword("blink");
  final public static KeywordValue V_BLOCK             = KeywordValue.findOrCreateKeyword("block");
  final public static KeywordValue V_BOLD              = KeywordValue.findOrCreateKeyword("bold");
  /**
   * bolder and lighter name a weight relative to an inherited one. The constant holds only the
   * text, so no numeric weight is derived from them here.
   */
  final public static KeywordValue V_BOLDER            = KeywordValue.findOrCreateKeyword("bolder");
  final public static KeywordValue V_BOTH              = KeywordValue.findOrCreateKeyword("both");
  final public static KeywordValue V_BOTTOM            = KeywordValue.findOrCreateKeyword("bottom");
  final public static KeywordValue V_CAPITALIZE        = KeywordValue.findOrCreateKeyword("capitalize");
  final public static KeywordValue V_CENTER            = KeywordValue.findOrCreateKeyword("center");
  /**
   * circle, disc and square are marker shapes, while decimal, lower-alpha, lower-roman and their
   * upper forms are counting styles. The rest of that family is declared in the second block,
   * starting from decimal-leading-zero.
   */
  final public static KeywordValue V_CIRCLE            = KeywordValue.findOrCreateKeyword("circle");
  /**
   * The border styles dashed, dotted, double, groove, inset, outset, ridge and solid are spread
   * through this block by spelling. They share none and hidden with other properties. This
   * interface declares none once, so V_NONE is the single constant for every property that accepts
   * none.
   */
  final public static KeywordValue V_DASHED            = KeywordValue.findOrCreateKeyword("dashed");
  final public static KeywordValue V_DECIMAL           = KeywordValue.findOrCreateKeyword("decimal");
  final public static KeywordValue V_DISC              = KeywordValue.findOrCreateKeyword("disc");
  final public static KeywordValue V_DOTTED            = KeywordValue.findOrCreateKeyword("dotted");
  final public static KeywordValue V_DOUBLE            = KeywordValue.findOrCreateKeyword("double");
  final public static KeywordValue V_FIXED             = KeywordValue.findOrCreateKeyword("fixed");
  final public static KeywordValue V_GROOVE            = KeywordValue.findOrCreateKeyword("groove");
  final public static KeywordValue V_HIDDEN            = KeywordValue.findOrCreateKeyword("hidden");
  final public static KeywordValue V_INLINE            = KeywordValue.findOrCreateKeyword("inline");
  final public static KeywordValue V_INSET             = KeywordValue.findOrCreateKeyword("inset");
  final public static KeywordValue V_INSIDE            = KeywordValue.findOrCreateKeyword("inside");
  final public static KeywordValue V_ITALIC            = KeywordValue.findOrCreateKeyword("italic");
  final public static KeywordValue V_LARGE             = KeywordValue.findOrCreateKeyword("large");
  final public static KeywordValue V_LARGER            = KeywordValue.findOrCreateKeyword("larger");
  final public static KeywordValue V_LIGHTER           = KeywordValue.findOrCreateKeyword("lighter");
  /**
   * The declaration order is not strictly alphabetical: line-through comes before left, and
   * justify comes after lowercase. That has no effect on how callers name the fields. It only sets
   * the order in which findOrCreateKeyword is called during initialization.
   */
  final public static KeywordValue V_LINE_THROUGH      = KeywordValue.findOrCreateKeyword("line-through");
  final public static KeywordValue V_LEFT              = KeywordValue.findOrCreateKeyword("left");
  final public static KeywordValue V_LIST_ITEM         = KeywordValue.findOrCreateKeyword("list-item");
  final public static KeywordValue V_LOWER_ALPHA       = KeywordValue.findOrCreateKeyword("lower-alpha");
  final public static KeywordValue V_LOWER_ROMAN       = KeywordValue.findOrCreateKeyword("lower-roman");
  final public static KeywordValue V_LOWERCASE         = KeywordValue.findOrCreateKeyword("lowercase");
  final public static KeywordValue V_JUSTIFY           = KeywordValue.findOrCreateKeyword("justify");
  final public static KeywordValue V_MIDDLE            = KeywordValue.findOrCreateKeyword("middle");
  final public static KeywordValue V_MEDIUM            = KeywordValue.findOrCreateKeyword("medium");
  final public static KeywordValue V_MENU              = KeywordValue.findOrCreateKeyword("menu");
  final public static KeywordValue V_MESSAGE_BOX       = KeywordValue.findOrCreateKeyword("message-box");
  /**
   * no-repeat, repeat, repeat-x and repeat-y are four whole strings. "repeat-x" reaches the
   * factory as its own text, not as "repeat" plus a suffix, so each one needs its own constant.
   */
  final public static KeywordValue V_NO_REPEAT         = KeywordValue.findOrCreateKeyword("no-repeat");
  final public static KeywordValue V_NONE              = KeywordValue.findOrCreateKeyword("none");
  final public static KeywordValue V_NORMAL            = KeywordValue.findOrCreateKeyword("normal");
  /**
   * "nowrap" here and "no-wrap" much further down are different strings, so they give two separate
   * constants. The hyphen shows in the names: V_NOWRAP versus V_NO_WRAP. Pick the one whose text
   * matches exactly.
   */
  final public static KeywordValue V_NOWRAP            = KeywordValue.findOrCreateKeyword("nowrap");
  final public static KeywordValue V_OBLIQUE           = KeywordValue.findOrCreateKeyword("oblique");
  final public static KeywordValue V_OVERLINE          = KeywordValue.findOrCreateKeyword("overline");
  final public static KeywordValue V_OUTSET            = KeywordValue.findOrCreateKeyword("outset");
  final public static KeywordValue V_OUTSIDE           = KeywordValue.findOrCreateKeyword("outside");
  /**
   * "pre" is a complete text of its own. The longer "pre-wrap" and "pre-line" are declared later
   * as separate fields, so matching on V_PRE says nothing about them.
   */
  final public static KeywordValue V_PRE               = KeywordValue.findOrCreateKeyword("pre");
  final public static KeywordValue V_REPEAT            = KeywordValue.findOrCreateKeyword("repeat");
  final public static KeywordValue V_REPEAT_X          = KeywordValue.findOrCreateKeyword("repeat-x");
  final public static KeywordValue V_REPEAT_Y          = KeywordValue.findOrCreateKeyword("repeat-y");
  final public static KeywordValue V_RIDGE             = KeywordValue.findOrCreateKeyword("ridge");
  final public static KeywordValue V_RIGHT             = KeywordValue.findOrCreateKeyword("right");
  final public static KeywordValue V_SCROLL            = KeywordValue.findOrCreateKeyword("scroll");
  final public static KeywordValue V_SMALL             = KeywordValue.findOrCreateKeyword("small");
  final public static KeywordValue V_SMALL_CAPS        = KeywordValue.findOrCreateKeyword("small-caps");
  /**
   * wider and narrower are the relative widths. The absolute ones that follow are condensed and
   * expanded, each with semi-, extra- and ultra- forms. Together with V_NORMAL from earlier in the
   * block, that makes nine absolute width keywords.
   */
  final public static KeywordValue V_WIDER             = KeywordValue.findOrCreateKeyword("wider");
  final public static KeywordValue V_NARROWER          = KeywordValue.findOrCreateKeyword("narrower");
  final public static KeywordValue V_CONDENSED         = KeywordValue.findOrCreateKeyword("condensed");
  final public static KeywordValue V_EXTRA_CONDENSED   = KeywordValue.findOrCreateKeyword("extra-condensed");
  final public static KeywordValue V_SEMI_CONDENSED    = KeywordValue.findOrCreateKeyword("semi-condensed");
  final public static KeywordValue V_ULTRA_CONDENSED   = KeywordValue.findOrCreateKeyword("ultra-condensed");
  final public static KeywordValue V_EXPANDED          = KeywordValue.findOrCreateKeyword("expanded");
  final public static KeywordValue V_EXTRA_EXPANDED    = KeywordValue.findOrCreateKeyword("extra-expanded");
  final public static KeywordValue V_SEMI_EXPANDED     = KeywordValue.findOrCreateKeyword("semi-expanded");
  final public static KeywordValue V_ULTRA_EXPANDED    = KeywordValue.findOrCreateKeyword("ultra-expanded");
  /**
   * smaller pairs with larger, declared earlier, as the two relative font-size keywords. Like
   * bolder, the text alone records the direction, and no size is computed by the declaration.
   */
  final public static KeywordValue V_SMALLER           = KeywordValue.findOrCreateKeyword("smaller");
  final public static KeywordValue V_SOLID             = KeywordValue.findOrCreateKeyword("solid");
  final public static KeywordValue V_SQUARE            = KeywordValue.findOrCreateKeyword("square");
  /**
   * sub and super, together with baseline, middle, top, bottom, text-top and text-bottom from
   * elsewhere in this block, make up the eight vertical-align keywords of CSS 2. The
   * line-height-relative forms are not declared separately.
   */
  final public static KeywordValue V_SUB               = KeywordValue.findOrCreateKeyword("sub");
  final public static KeywordValue V_SUPER             = KeywordValue.findOrCreateKeyword("super");
  final public static KeywordValue V_TEXT              = KeywordValue.findOrCreateKeyword("text");
  final public static KeywordValue V_TEXT_BOTTOM       = KeywordValue.findOrCreateKeyword("text-bottom");
  final public static KeywordValue V_TEXT_TOP          = KeywordValue.findOrCreateKeyword("text-top");
  final public static KeywordValue V_THICK             = KeywordValue.findOrCreateKeyword("thick");
  final public static KeywordValue V_THIN              = KeywordValue.findOrCreateKeyword("thin");
  final public static KeywordValue V_TOP               = KeywordValue.findOrCreateKeyword("top");
  /**
   * transparent is a keyword text like any other. This declaration attaches no color components or
   * alpha value to it.
   */
  final public static KeywordValue V_TRANSPARENT       = KeywordValue.findOrCreateKeyword("transparent");
  final public static KeywordValue V_UNDERLINE         = KeywordValue.findOrCreateKeyword("underline"); 
  final public static KeywordValue V_UPPER_ALPHA       = KeywordValue.findOrCreateKeyword("upper-alpha");
  final public static KeywordValue V_UPPER_ROMAN       = KeywordValue.findOrCreateKeyword("upper-roman");
  final public static KeywordValue V_UPPERCASE         = KeywordValue.findOrCreateKeyword("uppercase");
  /**
   * x-large, x-small, xx-large and xx-small join small, medium and large, declared earlier, to
   * give the seven absolute font-size keywords. Their names keep the x prefix and only swap the
   * hyphen, so "xx-small" becomes V_XX_SMALL.
   */
  final public static KeywordValue V_X_LARGE           = KeywordValue.findOrCreateKeyword("x-large");
  final public static KeywordValue V_X_SMALL           = KeywordValue.findOrCreateKeyword("x-small");
  final public static KeywordValue V_XX_LARGE          = KeywordValue.findOrCreateKeyword("xx-large");
  final public static KeywordValue V_XX_SMALL          = KeywordValue.findOrCreateKeyword("xx-small");

  /**
   * A blank line starts a second run, but the same factory call applies. Placing a constant in one
   * block or another changes only when it is created during initialization, not how the value
   * behaves.
   */
  final public static KeywordValue V_EXTERNAL              = KeywordValue.findOrCreateKeyword("external");
  final public static KeywordValue V_SHOW                  = KeywordValue.findOrCreateKeyword("show");
  final public static KeywordValue V_HIDE                  = KeywordValue.findOrCreateKeyword("hide");
  /**
   * These extend the list-numbering styles from the first block. lower-latin and lower-alpha are
   * different texts and so different constants, even where a renderer might treat them alike. A
   * caller checking for one has to test both if both are meant.
   */
  final public static KeywordValue V_DECIMAL_LEADING_ZERO  = KeywordValue.findOrCreateKeyword("decimal-leading-zero");
  final public static KeywordValue V_LOWER_GREEK           = KeywordValue.findOrCreateKeyword("lower-greek");
  final public static KeywordValue V_LOWER_LATIN           = KeywordValue.findOrCreateKeyword("lower-latin");
  final public static KeywordValue V_UPPER_LATIN           = KeywordValue.findOrCreateKeyword("upper-latin");
  final public static KeywordValue V_HEBREW                = KeywordValue.findOrCreateKeyword("hebrew");
  final public static KeywordValue V_ARMENIAN              = KeywordValue.findOrCreateKeyword("armenian");
  final public static KeywordValue V_GEORGIAN              = KeywordValue.findOrCreateKeyword("georgian");
  final public static KeywordValue V_CJK_IDEOGRAPHIC       = KeywordValue.findOrCreateKeyword("cjk-ideographic");
  final public static KeywordValue V_HIRAGANA              = KeywordValue.findOrCreateKeyword("hiragana");
  final public static KeywordValue V_KATAKANA              = KeywordValue.findOrCreateKeyword("katakana");
  final public static KeywordValue V_HIRAGANA_IROHA        = KeywordValue.findOrCreateKeyword("hiragana-iroha");
  final public static KeywordValue V_KATAKANA_IROHA        = KeywordValue.findOrCreateKeyword("katakana-iroha");

  
  /**
   * This third run mixes positioning, display, page, direction and quote keywords. Each is still
   * created by the same single-argument factory call with its exact lowercase text.
   */
  final public static KeywordValue V_ABSOLUTE       = KeywordValue.findOrCreateKeyword("absolute");
  final public static KeywordValue V_ALWAYS         = KeywordValue.findOrCreateKeyword("always");
  final public static KeywordValue V_AVOID          = KeywordValue.findOrCreateKeyword("avoid");
  /**
   * bidi-override sits here, and ltr and rtl follow a few entries later in this run. The three are
   * independent constants with no link between them beyond being declared together.
   */
  final public static KeywordValue V_BIDI_OVERRIDE  = KeywordValue.findOrCreateKeyword("bidi-override");
  final public static KeywordValue V_CAPTION        = KeywordValue.findOrCreateKeyword("caption");
  /**
   * collapse and separate are both border-collapse keywords, and collapse is also a visibility
   * keyword. A single V_COLLAPSE serves both uses because the text is the same.
   */
  final public static KeywordValue V_COLLAPSE       = KeywordValue.findOrCreateKeyword("collapse");
  final public static KeywordValue V_COMPACT        = KeywordValue.findOrCreateKeyword("compact");
  final public static KeywordValue V_CROP           = KeywordValue.findOrCreateKeyword("crop");
  final public static KeywordValue V_CROSS          = KeywordValue.findOrCreateKeyword("cross");
  final public static KeywordValue V_EMBED          = KeywordValue.findOrCreateKeyword("embed");
  final public static KeywordValue V_ICON           = KeywordValue.findOrCreateKeyword("icon");
  /**
   * inline-block and inline-table are distinct from V_INLINE in the first block. The factory
   * receives the full hyphenated text, so none of these is a prefix match on "inline".
   */
  final public static KeywordValue V_INLINE_BLOCK   = KeywordValue.findOrCreateKeyword("inline-block");
  final public static KeywordValue V_INLINE_TABLE   = KeywordValue.findOrCreateKeyword("inline-table");
  final public static KeywordValue V_INVERT         = KeywordValue.findOrCreateKeyword("invert");
  /**
   * landscape and portrait are page-orientation texts, declared side by side only through
   * alphabetical order with their neighbours.
   */
  final public static KeywordValue V_LANDSCAPE      = KeywordValue.findOrCreateKeyword("landscape");
  final public static KeywordValue V_LTR            = KeywordValue.findOrCreateKeyword("ltr");
  final public static KeywordValue V_MARKER         = KeywordValue.findOrCreateKeyword("marker");
  final public static KeywordValue V_PORTRAIT       = KeywordValue.findOrCreateKeyword("portrait");
  final public static KeywordValue V_RELATIVE       = KeywordValue.findOrCreateKeyword("relative");
  final public static KeywordValue V_RTL            = KeywordValue.findOrCreateKeyword("rtl");
  final public static KeywordValue V_RUN_IN         = KeywordValue.findOrCreateKeyword("run-in");
  final public static KeywordValue V_SEPARATE       = KeywordValue.findOrCreateKeyword("separate");
  final public static KeywordValue V_SMALL_CAPTION  = KeywordValue.findOrCreateKeyword("small-caption");
  final public static KeywordValue V_STATIC         = KeywordValue.findOrCreateKeyword("static");
  /**
   * "static-position" and "static" are separate strings, so V_STATIC_POSITION and V_STATIC are
   * unrelated constants despite the shared start of their names.
   */
  final public static KeywordValue V_STATIC_POSITION= KeywordValue.findOrCreateKeyword("static-position");
  final public static KeywordValue V_STATUS_BAR     = KeywordValue.findOrCreateKeyword("status-bar");
  /**
   * Nine table display texts are declared in this stretch: table, table-cell, table-caption,
   * table-column, table-column-group, table-header-group, table-footer-group, table-row and
   * table-row-group. inline-table from earlier makes ten table-related constants.
   */
  final public static KeywordValue V_TABLE          = KeywordValue.findOrCreateKeyword("table");
  final public static KeywordValue V_TABLE_CELL     = KeywordValue.findOrCreateKeyword("table-cell");
  final public static KeywordValue V_TABLE_CAPTION  = KeywordValue.findOrCreateKeyword("table-caption");
  final public static KeywordValue V_TABLE_COLUMN   = KeywordValue.findOrCreateKeyword("table-column");
  final public static KeywordValue V_TABLE_COLUMN_GROUP  = KeywordValue.findOrCreateKeyword("table-column-group");
  final public static KeywordValue V_TABLE_HEADER_GROUP  = KeywordValue.findOrCreateKeyword("table-header-group");
  final public static KeywordValue V_TABLE_FOOTER_GROUP  = KeywordValue.findOrCreateKeyword("table-footer-group");
  final public static KeywordValue V_TABLE_ROW      = KeywordValue.findOrCreateKeyword("table-row");
  final public static KeywordValue V_TABLE_ROW_GROUP= KeywordValue.findOrCreateKeyword("table-row-group");
  final public static KeywordValue V_VISIBLE        = KeywordValue.findOrCreateKeyword("visible");
  /**
   * The four quote keywords come in matching open and close pairs, each with a no- variant, giving
   * four distinct texts in all.
   */
  final public static KeywordValue V_OPEN_QUOTE     = KeywordValue.findOrCreateKeyword("open-quote");
  final public static KeywordValue V_CLOSE_QUOTE    = KeywordValue.findOrCreateKeyword("close-quote");
  final public static KeywordValue V_NO_OPEN_QUOTE  = KeywordValue.findOrCreateKeyword("no-open-quote");
  final public static KeywordValue V_NO_CLOSE_QUOTE = KeywordValue.findOrCreateKeyword("no-close-quote");
  
  /**
   * These are cursor texts from CSS 2. Each is a plain word, except for the eight compass-point
   * resize forms that follow.
   */
  final public static KeywordValue V_CROSSHAIR  = KeywordValue.findOrCreateKeyword("crosshair");
  final public static KeywordValue V_DEFAULT    = KeywordValue.findOrCreateKeyword("default");
  final public static KeywordValue V_POINTER    = KeywordValue.findOrCreateKeyword("pointer");
  final public static KeywordValue V_MOVE       = KeywordValue.findOrCreateKeyword("move");
  final public static KeywordValue V_HELP       = KeywordValue.findOrCreateKeyword("help");
  final public static KeywordValue V_WAIT       = KeywordValue.findOrCreateKeyword("wait");
  /**
   * There are eight resize directions, e, ne, w, nw, s, se, n and sw, each with the suffix
   * -resize. For example, "se-resize" becomes V_SE_RESIZE by upper-casing and swapping the hyphen.
   */
  final public static KeywordValue V_E_RESIZE   = KeywordValue.findOrCreateKeyword("e-resize");
  final public static KeywordValue V_NE_RESIZE  = KeywordValue.findOrCreateKeyword("ne-resize");
  final public static KeywordValue V_W_RESIZE   = KeywordValue.findOrCreateKeyword("w-resize");
  final public static KeywordValue V_NW_RESIZE  = KeywordValue.findOrCreateKeyword("nw-resize");
  final public static KeywordValue V_S_RESIZE   = KeywordValue.findOrCreateKeyword("s-resize");
  final public static KeywordValue V_SE_RESIZE  = KeywordValue.findOrCreateKeyword("se-resize");
  final public static KeywordValue V_N_RESIZE   = KeywordValue.findOrCreateKeyword("n-resize");
  final public static KeywordValue V_SW_RESIZE   = KeywordValue.findOrCreateKeyword("sw-resize");

  /**
   * The aural groups start here. below, level and above sit with higher and lower, declared a few
   * lines on, as the CSS 2 elevation keywords.
   */
  final public static KeywordValue V_BELOW      = KeywordValue.findOrCreateKeyword("below"); 
  final public static KeywordValue V_LEVEL      = KeywordValue.findOrCreateKeyword("level"); 
  final public static KeywordValue V_ABOVE      = KeywordValue.findOrCreateKeyword("above");
  /**
   * The pitch scale runs x-low, low, medium, high and x-high. medium is not declared again here;
   * the V_MEDIUM from the first block serves this scale as well.
   */
  final public static KeywordValue V_HIGH       = KeywordValue.findOrCreateKeyword("high");  
  final public static KeywordValue V_HIGHER     = KeywordValue.findOrCreateKeyword("higher");  
  final public static KeywordValue V_X_HIGH      = KeywordValue.findOrCreateKeyword("x-high");  
  final public static KeywordValue V_LOW        = KeywordValue.findOrCreateKeyword("low");
  final public static KeywordValue V_LOWER      = KeywordValue.findOrCreateKeyword("lower");  
  final public static KeywordValue V_X_LOW       = KeywordValue.findOrCreateKeyword("x-low");  
  
  /**
   * spell-out, once, continuous, code and digits belong to the CSS 2 speak-related properties.
   * none and always, declared earlier, serve those properties too.
   */
  final public static KeywordValue V_SPELL_OUT  = KeywordValue.findOrCreateKeyword("spell-out");
  final public static KeywordValue V_ONCE       = KeywordValue.findOrCreateKeyword("once");  
  final public static KeywordValue V_CONTINUOUS = KeywordValue.findOrCreateKeyword("continuous");
   
  final public static KeywordValue V_CODE       = KeywordValue.findOrCreateKeyword("code");
  final public static KeywordValue V_DIGITS     = KeywordValue.findOrCreateKeyword("digits"); 
  
  /**
   * Speech rate uses x-slow, slow, fast and x-fast, again with the shared V_MEDIUM, plus faster
   * and slower as relative steps. That makes seven texts with medium counted once.
   */
  final public static KeywordValue V_FAST       = KeywordValue.findOrCreateKeyword("fast");   
  final public static KeywordValue V_SLOW       = KeywordValue.findOrCreateKeyword("slow");   
  final public static KeywordValue V_FASTER     = KeywordValue.findOrCreateKeyword("faster");   
  final public static KeywordValue V_SLOWER     = KeywordValue.findOrCreateKeyword("slower");   
  final public static KeywordValue V_X_FAST      = KeywordValue.findOrCreateKeyword("x-fast");   
  final public static KeywordValue V_X_SLOW      = KeywordValue.findOrCreateKeyword("x-slow");   
    
  /**
   * These extend the direction keywords for aural placement. left, center and right come from the
   * first block, so together with these nine fields the set reaches twelve texts.
   */
  final public static KeywordValue V_LEFT_SIDE    = KeywordValue.findOrCreateKeyword("left-side");
  final public static KeywordValue V_FAR_LEFT     = KeywordValue.findOrCreateKeyword("far-left");  
  final public static KeywordValue V_CENTER_LEFT  = KeywordValue.findOrCreateKeyword("center-left");
  final public static KeywordValue V_LEFTWARDS    = KeywordValue.findOrCreateKeyword("leftwards");
  final public static KeywordValue V_RIGHT_SIDE   = KeywordValue.findOrCreateKeyword("right-side");
  final public static KeywordValue V_FAR_RIGHT    = KeywordValue.findOrCreateKeyword("far-right");
  final public static KeywordValue V_CENTER_RIGHT = KeywordValue.findOrCreateKeyword("center-right");
  final public static KeywordValue V_RIGHTWARDS   = KeywordValue.findOrCreateKeyword("rightwards");
  final public static KeywordValue V_BEHIND       = KeywordValue.findOrCreateKeyword("behind");
    
  /**
   * Volume runs silent, x-soft, soft, then the shared V_MEDIUM, loud and x-loud, which is six
   * levels. mix follows as a separate keyword.
   */
  final public static KeywordValue V_SILENT  = KeywordValue.findOrCreateKeyword("silent");
  final public static KeywordValue V_SOFT    = KeywordValue.findOrCreateKeyword("soft");   
  final public static KeywordValue V_X_SOFT  = KeywordValue.findOrCreateKeyword("x-soft");   
  final public static KeywordValue V_LOUD    = KeywordValue.findOrCreateKeyword("loud");   
  final public static KeywordValue V_X_LOUD  = KeywordValue.findOrCreateKeyword("x-loud");   
  final public static KeywordValue V_MIX     = KeywordValue.findOrCreateKeyword("mix");   
  /**
   * male, female and child are generic voice texts. Each is just a keyword string with no further
   * data attached.
   */
  final public static KeywordValue V_MALE    = KeywordValue.findOrCreateKeyword("male");   
  final public static KeywordValue V_FEMALE  = KeywordValue.findOrCreateKeyword("female");   
  final public static KeywordValue V_CHILD   = KeywordValue.findOrCreateKeyword("child");
  
  /**
   * copy, alias, context-menu and cell continue the pointer-shape names beyond the CSS 2 cursor
   * set declared earlier. context-menu keeps its hyphen in the text and becomes V_CONTEXT_MENU in
   * the name.
   */
  final public static KeywordValue V_COPY         = KeywordValue.findOrCreateKeyword("copy");
  final public static KeywordValue V_ALIAS        = KeywordValue.findOrCreateKeyword("alias");
  final public static KeywordValue V_CONTEXT_MENU = KeywordValue.findOrCreateKeyword("context-menu");
  final public static KeywordValue V_CELL         = KeywordValue.findOrCreateKeyword("cell");
  
  /**
   * grab, grabbing and spinning are appended as further plain-word keywords, each created by its
   * own factory call.
   */
  final public static KeywordValue V_GRAB     = KeywordValue.findOrCreateKeyword("grab");
  final public static KeywordValue V_GRABBING = KeywordValue.findOrCreateKeyword("grabbing");
  final public static KeywordValue V_SPINNING = KeywordValue.findOrCreateKeyword("spinning");
  
  /**
   * count-up, count-down and count-up-down are three complete strings. "count-up-down" is its own
   * text, not a combination of the two shorter ones.
   */
  final public static KeywordValue V_COUNT_UP  = KeywordValue.findOrCreateKeyword("count-up");
  final public static KeywordValue V_COUNT_DOWN  = KeywordValue.findOrCreateKeyword("count-down");
  final public static KeywordValue V_COUNT_UP_DOWN  = KeywordValue.findOrCreateKeyword("count-up-down");
  
  /**
   * These four box names all end in -box. They differ from V_BORDER, V_PADDING and V_CONTENT
   * further down, which carry the bare words without the suffix.
   */
  final public static KeywordValue V_CONTENT_BOX = KeywordValue.findOrCreateKeyword("content-box");
  final public static KeywordValue V_PADDING_BOX = KeywordValue.findOrCreateKeyword("padding-box");
  final public static KeywordValue V_BORDER_BOX = KeywordValue.findOrCreateKeyword("border-box");
  final public static KeywordValue V_MARGIN_BOX = KeywordValue.findOrCreateKeyword("margin-box");
  
  /**
   * no-display and no-content are separate hyphenated texts. Neither one shares an object with
   * V_NONE.
   */
  final public static KeywordValue V_NO_DISPLAY = KeywordValue.findOrCreateKeyword("no-display");
  final public static KeywordValue V_NO_CONTENT = KeywordValue.findOrCreateKeyword("no-content");
  
  /**
   * local is a single-word keyword created on its own.
   */
  final public static KeywordValue V_LOCAL = KeywordValue.findOrCreateKeyword("local");
  
  /**
   * The bare words border, padding and content are declared apart from their -box forms above. A
   * test against V_CONTENT does not match "content-box".
   */
  final public static KeywordValue V_BORDER = KeywordValue.findOrCreateKeyword("border");
  final public static KeywordValue V_PADDING = KeywordValue.findOrCreateKeyword("padding");
  final public static KeywordValue V_CONTENT = KeywordValue.findOrCreateKeyword("content");
  
  /**
   * round is declared on its own line as a single keyword text.
   */
  final public static KeywordValue V_ROUND = KeywordValue.findOrCreateKeyword("round");
  
  /**
   * horizontal and vertical are the two orientation words, kept as plain lowercase texts.
   */
  final public static KeywordValue V_HORIZONTAL = KeywordValue.findOrCreateKeyword("horizontal");
  final public static KeywordValue V_VERTICAL = KeywordValue.findOrCreateKeyword("vertical");
  
  /**
   * This run holds widget-style names, from window and desktop through password. Compound ones
   * such as pull-down-menu and combo-box keep every hyphen in the string passed to the factory.
   */
  final public static KeywordValue V_WINDOW    = KeywordValue.findOrCreateKeyword("window");    
  final public static KeywordValue V_DESKTOP   = KeywordValue.findOrCreateKeyword("desktop");   
  final public static KeywordValue V_WORKSPACE = KeywordValue.findOrCreateKeyword("workspace"); 
  final public static KeywordValue V_DOCUMENT  =KeywordValue.findOrCreateKeyword("document");  
  final public static KeywordValue V_TOOLTIP   = KeywordValue.findOrCreateKeyword("tooltip");   
  final public static KeywordValue V_DIALOG    = KeywordValue.findOrCreateKeyword("dialog");    
  final public static KeywordValue V_BUTTON    = KeywordValue.findOrCreateKeyword("button");    
  final public static KeywordValue V_PUSH_BUTTON  = KeywordValue.findOrCreateKeyword("push-button");   
  final public static KeywordValue V_HYPERLINK     = KeywordValue.findOrCreateKeyword("hyperlink ");   
  final public static KeywordValue V_RADIO_BUTTON  = KeywordValue.findOrCreateKeyword("radio-button");   
  final public static KeywordValue V_CHECKBOX      = KeywordValue.findOrCreateKeyword("checkbox");   
  final public static KeywordValue V_MENU_ITEM     = KeywordValue.findOrCreateKeyword("menu-item"); 
  final public static KeywordValue V_TAB           = KeywordValue.findOrCreateKeyword("tab");   
  final public static KeywordValue V_MENUBAR       = KeywordValue.findOrCreateKeyword("menubar");   
  final public static KeywordValue V_PULL_DOWN_MENU= KeywordValue.findOrCreateKeyword("pull-down-menu");   
  final public static KeywordValue V_POP_UP_MENU   = KeywordValue.findOrCreateKeyword("pop-up-menu");   
  final public static KeywordValue V_LIST_MENU     = KeywordValue.findOrCreateKeyword("list-menu");   
  final public static KeywordValue V_RADIO_GROUP   = KeywordValue.findOrCreateKeyword("radio-group");   
  final public static KeywordValue V_CHECKBOX_GROUP= KeywordValue.findOrCreateKeyword("checkbox-group"); 
  final public static KeywordValue V_OUTLINE_TREE  = KeywordValue.findOrCreateKeyword("outline-tree");   
  final public static KeywordValue V_RANGE         = KeywordValue.findOrCreateKeyword("range");   
  final public static KeywordValue V_FIELD         = KeywordValue.findOrCreateKeyword("field");
  final public static KeywordValue V_COMBO_BOX     = KeywordValue.findOrCreateKeyword("combo-box");   
  final public static KeywordValue V_SIGNATURE     = KeywordValue.findOrCreateKeyword("signature");   
  final public static KeywordValue V_PASSWORD      = KeywordValue.findOrCreateKeyword("password");
  
  /**
   * These eight keywords include outline, which is a different text from outline-tree above and
   * from the outline-related property names. before and after are also separate from the
   * before-edge and after-edge declared later.
   */
  final public static KeywordValue V_ACCENT       = KeywordValue.findOrCreateKeyword("accent");
  final public static KeywordValue V_AFTER        = KeywordValue.findOrCreateKeyword("after");
  final public static KeywordValue V_BEFORE       = KeywordValue.findOrCreateKeyword("before");
  final public static KeywordValue V_DOT          = KeywordValue.findOrCreateKeyword("dot");
  final public static KeywordValue V_EMBOSS       = KeywordValue.findOrCreateKeyword("emboss");
  final public static KeywordValue V_ENGRAVE      = KeywordValue.findOrCreateKeyword("engrave");
  final public static KeywordValue V_NEVER        = KeywordValue.findOrCreateKeyword("never");
  final public static KeywordValue V_OUTLINE      = KeywordValue.findOrCreateKeyword("outline");
  
  /**
   * These three two-letter texts are passed exactly as written. As whole strings they share
   * nothing with longer keywords such as top or right.
   */
  final public static KeywordValue V_TB       = KeywordValue.findOrCreateKeyword("tb");
  final public static KeywordValue V_RL       = KeywordValue.findOrCreateKeyword("rl");
  final public static KeywordValue V_LR       = KeywordValue.findOrCreateKeyword("lr");
  
  /**
   * break-all and keep-all are word-break texts. hyphenate sits beside them as another whole-word
   * keyword.
   */
  final public static KeywordValue V_BREAK_ALL     = KeywordValue.findOrCreateKeyword("break-all");
  final public static KeywordValue V_KEEP_ALL      = KeywordValue.findOrCreateKeyword("keep-all");
  final public static KeywordValue V_HYPHENATE     = KeywordValue.findOrCreateKeyword("hyphenate");
  
  /**
   * From here the list runs as one long block, grouped roughly by topic rather than by spelling.
   * Each entry still follows the same single-call pattern.
   */
  final public static KeywordValue V_STRICT            = KeywordValue.findOrCreateKeyword("strict");
  final public static KeywordValue V_UPRIGHT           = KeywordValue.findOrCreateKeyword("upright");
  final public static KeywordValue V_EMERGENCY         = KeywordValue.findOrCreateKeyword("emergency");
  final public static KeywordValue V_CONTEXTUAL        = KeywordValue.findOrCreateKeyword("contextual");
  final public static KeywordValue V_PAIR              = KeywordValue.findOrCreateKeyword("pair");
  final public static KeywordValue V_PRESERVE          = KeywordValue.findOrCreateKeyword("preserve");
  final public static KeywordValue V_IGNORE            = KeywordValue.findOrCreateKeyword("ignore");
  /**
   * The three ignore-if- texts are long but atomic. Each reaches the factory complete, so the
   * suffixes after, before and surrounding pick out three unrelated constants.
   */
  final public static KeywordValue V_IGNORE_IF_AFTER_LINEFEED = KeywordValue.findOrCreateKeyword("ignore-if-after-linefeed");
  final public static KeywordValue V_IGNORE_IF_BEFORE_LINEFEED = KeywordValue.findOrCreateKeyword("ignore-if-before-linefeed");
  final public static KeywordValue V_IGNORE_IF_SURROUNDING_LINEFEED = KeywordValue.findOrCreateKeyword("ignore-if-surrounding-linefeed");
  final public static KeywordValue V_TREAT_AS_SPACE = KeywordValue.findOrCreateKeyword("treat-as-space");
  final public static KeywordValue V_TREAT_AS_ZERO_WIDTH_SPACE = KeywordValue.findOrCreateKeyword("treat-as-zero-width-space");
  /**
   * "no-wrap" is hyphenated, unlike the "nowrap" of the first block. soft-wrap and wrap follow as
   * further distinct texts, none of them sharing an object with another.
   */
  final public static KeywordValue V_NO_WRAP = KeywordValue.findOrCreateKeyword("no-wrap");
  final public static KeywordValue V_SKIP_WHITE_SPACE = KeywordValue.findOrCreateKeyword("skip-white-space");
  final public static KeywordValue V_SOFT_WRAP = KeywordValue.findOrCreateKeyword("soft-wrap");
  final public static KeywordValue V_WRAP = KeywordValue.findOrCreateKeyword("wrap");
  /**
   * alphabetic, after-edge and before-edge are baseline-style names. The text-prefixed versions,
   * text-before-edge and text-after-edge, are declared separately near the end.
   */
  final public static KeywordValue V_ALPHABETIC = KeywordValue.findOrCreateKeyword("alphabetic");
  final public static KeywordValue V_AFTER_EGDE = KeywordValue.findOrCreateKeyword("after-edge");
  final public static KeywordValue V_BEFORE_EDGE = KeywordValue.findOrCreateKeyword("before-edge");
  /**
   * dot-dash and dot-dot-dash are two different texts, and wave is a third. V_DOTTED and V_DASHED
   * from the first block are not reused for these.
   */
  final public static KeywordValue V_DOT_DASH = KeywordValue.findOrCreateKeyword("dot-dash");
  final public static KeywordValue V_DOT_DOT_DASH = KeywordValue.findOrCreateKeyword("dot-dot-dash");
  final public static KeywordValue V_WAVE = KeywordValue.findOrCreateKeyword("wave");
  /**
   * pre-wrap and pre-line complete the white-space family alongside V_PRE, V_NORMAL and V_NOWRAP
   * from the first block.
   */
  final public static KeywordValue V_PRE_WRAP = KeywordValue.findOrCreateKeyword("pre-wrap");
  final public static KeywordValue V_PRE_LINE = KeywordValue.findOrCreateKeyword("pre-line");
  /**
   * The four ideograph- texts differ only in their last word, numeric, alpha, space or
   * parenthesis, and each one gives its own constant.
   */
  final public static KeywordValue V_IDEOGRAPH_NUMERIC = KeywordValue.findOrCreateKeyword("ideograph-numeric");
  final public static KeywordValue V_IDEOGRAPH_ALPHA = KeywordValue.findOrCreateKeyword("ideograph-alpha");
  final public static KeywordValue V_IDEOGRAPH_SPACE = KeywordValue.findOrCreateKeyword("ideograph-space");
  final public static KeywordValue V_IDEOGRAPH_PARENTHESIS = KeywordValue.findOrCreateKeyword("ideograph-parenthesis");
  /**
   * clip, ellipsis and ellipsis-word are three texts. ellipsis-word is a whole string of its own,
   * not ellipsis with an option.
   */
  final public static KeywordValue V_CLIP = KeywordValue.findOrCreateKeyword("clip");
  final public static KeywordValue V_ELLIPSIS = KeywordValue.findOrCreateKeyword("ellipsis");
  final public static KeywordValue V_ELLIPSIS_WORD = KeywordValue.findOrCreateKeyword("ellipsis-word");
  final public static KeywordValue V_LITERAL_PUNCTUATION = KeywordValue.findOrCreateKeyword("literal-punctuation");
  final public static KeywordValue V_NO_PUNCTUATION = KeywordValue.findOrCreateKeyword("no-punctuation");
  /**
   * The strength scale here is x-weak, weak, moderate, strong and x-strong, five texts with
   * moderate in the middle, unlike the aural scales above, which use medium.
   */
  final public static KeywordValue V_WEAK = KeywordValue.findOrCreateKeyword("weak");
  final public static KeywordValue V_X_WEAK = KeywordValue.findOrCreateKeyword("x-weak");
  final public static KeywordValue V_STRONG = KeywordValue.findOrCreateKeyword("strong");
  final public static KeywordValue V_X_STRONG = KeywordValue.findOrCreateKeyword("x-strong");
  final public static KeywordValue V_MODERATE = KeywordValue.findOrCreateKeyword("moderate");
  final public static KeywordValue V_REDUCED = KeywordValue.findOrCreateKeyword("reduced");
  /**
   * hand is a single-word keyword of its own, separate from pointer in the cursor group.
   */
  final public static KeywordValue V_HAND = KeywordValue.findOrCreateKeyword("hand");
  /**
   * replaced, nonreplaced and inline-replaced are three texts. "nonreplaced" has no hyphen, so its
   * name is V_NONREPLACED with no underscore.
   */
  final public static KeywordValue V_REPLACED = KeywordValue.findOrCreateKeyword("replaced");
  final public static KeywordValue V_NONREPLACED = KeywordValue.findOrCreateKeyword("nonreplaced");
  final public static KeywordValue V_INLINE_REPLACED = KeywordValue.findOrCreateKeyword("inline-replaced");
  final public static KeywordValue V_PROGRESS = KeywordValue.findOrCreateKeyword("progress");
  /**
   * full, start, end and keep are short plain words, each given its own constant in the usual way.
   */
  final public static KeywordValue V_FULL = KeywordValue.findOrCreateKeyword("full");
  final public static KeywordValue V_START =KeywordValue.findOrCreateKeyword("start");
  final public static KeywordValue V_END = KeywordValue.findOrCreateKeyword("end");
  final public static KeywordValue V_KEEP = KeywordValue.findOrCreateKeyword("keep");
  /**
   * These page-size texts keep an upper-case letter exactly as written, so "A4" is passed to the
   * factory in that case. As a Java string it differs from "a4".
   */
  final public static KeywordValue V_A3 = KeywordValue.findOrCreateKeyword("A3");
  final public static KeywordValue V_A4 = KeywordValue.findOrCreateKeyword("A4");
  final public static KeywordValue V_A5 = KeywordValue.findOrCreateKeyword("A5");
  final public static KeywordValue V_B4 = KeywordValue.findOrCreateKeyword("B4");
  final public static KeywordValue V_B5 = KeywordValue.findOrCreateKeyword("B5");
  /**
   * letter, legal and ledger are lowercase page-size words, declared after the lettered sizes
   * above.
   */
  final public static KeywordValue V_LETTER = KeywordValue.findOrCreateKeyword("letter");
  final public static KeywordValue V_LEGAL = KeywordValue.findOrCreateKeyword("legal");
  final public static KeywordValue V_LEDGER = KeywordValue.findOrCreateKeyword("ledger");
  /**
   * Together with alphabetic, ideographic, hanging and mathematical, these give the baseline
   * names. central sits between the two text- edge forms.
   */
  final public static KeywordValue V_TEXT_BEFORE_EDGE = KeywordValue.findOrCreateKeyword("text-before-edge");
  final public static KeywordValue V_CENTRAL = KeywordValue.findOrCreateKeyword("central");
  final public static KeywordValue V_TEXT_AFTER_EDGE = KeywordValue.findOrCreateKeyword("text-after-edge");
  final public static KeywordValue V_IDEOGRAPHIC = KeywordValue.findOrCreateKeyword("ideographic");
  final public static KeywordValue V_HANGING = KeywordValue.findOrCreateKeyword("hanging");
  final public static KeywordValue V_MATHEMATICAL = KeywordValue.findOrCreateKeyword("mathematical");
  final public static KeywordValue V_USE_SCRIPT = KeywordValue.findOrCreateKeyword("use-script");
  /**
   * bounding-box and each-box are two box texts, separate from the -box edge names declared
   * earlier.
   */
  final public static KeywordValue V_BOUNDING_BOX = KeywordValue.findOrCreateKeyword("bounding-box");
  final public static KeywordValue V_EACH_BOX = KeywordValue.findOrCreateKeyword("each-box");
  /**
   * no-change and reset-size, with caps-height after them, are single hyphenated texts, each
   * created once here.
   */
  final public static KeywordValue V_NO_CHANGE = KeywordValue.findOrCreateKeyword("no-change");
  final public static KeywordValue V_RESET_SIZE = KeywordValue.findOrCreateKeyword("reset-size");
  final public static KeywordValue V_CAPS_HEIGHT = KeywordValue.findOrCreateKeyword("caps-height");
  /**
   * initial and last are plain words. Here initial is only a keyword text like the rest; this
   * declaration gives it no special meaning.
   */
  final public static KeywordValue V_INITIAL = KeywordValue.findOrCreateKeyword("initial");
  final public static KeywordValue V_LAST = KeywordValue.findOrCreateKeyword("last");
  /**
   * exclude-ruby and include-ruby, and the consider-shifts and disregard-shifts pair after them,
   * come in opposites. Each side is its own string and its own constant.
   */
  final public static KeywordValue V_EXCLUDE_RUBY = KeywordValue.findOrCreateKeyword("exclude-ruby");
  final public static KeywordValue V_INCLUDE_RUBY = KeywordValue.findOrCreateKeyword("include-ruby");
  final public static KeywordValue V_CONSIDER_SHIFTS = KeywordValue.findOrCreateKeyword("consider-shifts");
  final public static KeywordValue V_DISREGARD_SHIFTS = KeywordValue.findOrCreateKeyword("disregard-shifts");
  /**
   * Several of these texts also spell CSS property names, such as font-size and max-height. Here
   * they are keyword values, and the string alone carries no marker of which role is meant.
   */
  final public static KeywordValue V_INLINE_LINE_HEIGHT = KeywordValue.findOrCreateKeyword("inline-line-height");
  final public static KeywordValue V_BLOCK_LINE_HEIGHT = KeywordValue.findOrCreateKeyword("block-line-height");
  final public static KeywordValue V_MAX_HEIGHT = KeywordValue.findOrCreateKeyword("max-height");
  final public static KeywordValue V_GRID_HEIGHT = KeywordValue.findOrCreateKeyword("grid-height");
  final public static KeywordValue V_FONT_SIZE = KeywordValue.findOrCreateKeyword("font-size");
  final public static KeywordValue V_TEXT_SIZE = KeywordValue.findOrCreateKeyword("text-size");
  final public static KeywordValue V_MAX_SIZE = KeywordValue.findOrCreateKeyword("max-size");
  /**
   * self, no-limit and manual are the last entries.
   */
  final public static KeywordValue V_SELF = KeywordValue.findOrCreateKeyword("self");
  final public static KeywordValue V_NO_LIMIT = KeywordValue.findOrCreateKeyword("no-limit");
  /**
   * New keywords are added as further fields of this same shape anywhere in the body. Each one
   * adds a factory call that runs when the interface is initialized.
   */
  final public static KeywordValue V_MANUAL = KeywordValue.findOrCreateKeyword("manual");


}
