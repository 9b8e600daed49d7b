/*
 * Resolves a fixed set of CSS property names against one CSSMetadata and keeps the resulting
 * Property objects in public final fields, so callers can read them directly instead of looking up
 * each name. getActiveProperties is the only way to get an instance. It builds one on the first
 * request for a given metadata and caches it in a static map keyed by that metadata. The
 * constructor fills every Property field through updateProperty, which substitutes a shared
 * placeholder when the metadata does not know a name, so no Property field is null. Border style
 * and border color each use either one shared property or four per-side properties, depending on
 * whether the metadata marks the combined name as shorthand.
 */
package oracle.jdevimpl.webapp.model.css;

import java.util.HashMap;
import java.util.Map;

import oracle.jdevimpl.webapp.css.addin.CSSArb;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValue;
import oracle.jdevimpl.webapp.model.css.sacext.ExtendedParser;

import org.w3c.css.sac.CSSException;
import org.w3c.css.sac.LexicalUnit;

/**
 * Collection of active CSS properties. This class holds a pointer to
 * the Property objects for the active CSS properties of a CSSMetadata. This
 * allows for quick extraction of all the active properties without having to
 * look them up on each access.
 */
public class ActiveProperties {

    /**
     * Get the ActiveProperties object that represents the CSSMetadata listed.
     */
    public static ActiveProperties getActiveProperties(CSSMetadata version) {
        // The map compares keys with CSSMetadata's equals and hashCode, so metadata objects equal
        // under those methods share one instance. A metadata that is not equal to any cached key
        // gets a fresh instance. This file only ever puts into and reads from the map, so entries
        // stay for the life of the class.
        ActiveProperties ap = (ActiveProperties) _sMetadataToActiveOptions.get(version);
        if( ap == null ) {   
            // On a miss the constructor performs every name lookup once. The result is stored
            // before it is returned, so a second call with the same metadata returns the same
            // object and performs no lookups.
            ap = new ActiveProperties( version );
            _sMetadataToActiveOptions.put( version, ap );
        }
        return ap;
    }



    /**
     * Private, so getActiveProperties is the only path that creates instances, and the static
     * cache is the single place they live.
     */
    private ActiveProperties(CSSMetadata version) {    
        // VERSION records which metadata the fields were resolved from. The Property fields are
        // final and assigned only here, so a name is never re-resolved after construction, even if
        // the metadata would answer differently later.
        VERSION = version;
        
        // Names are matched exactly as written by getPropertyFromName. A name this metadata does
        // not define leaves the field holding the shared placeholder; it does not make
        // construction fail.
        DISPLAY_PROPERTY = updateProperty( version, "display" ); 
        COLOR_PROPERTY = updateProperty( version, "color" ); 
        BG_COLOR_PROPERTY = updateProperty( version, "background-color" ); 
        BG_IMAGE_PROPERTY = updateProperty( version, "background-image" ); 
        BG_POSITION_PROPERTY = updateProperty( version, "background-position" ); 
        BG_REPEAT_PROPERTY = updateProperty( version, "background-repeat" ); 
        FONT_FAMILY_PROPERTY = updateProperty( version, "font-family" ); 
        FONT_STYLE_PROPERTY = updateProperty( version, "font-style" ); 
        FONT_SIZE_PROPERTY = updateProperty( version, "font-size" ); 
        FONT_WEIGHT_PROPERTY = updateProperty( version, "font-weight" ); 
        TEXT_DECORATION_PROPERTY = updateProperty( version, "text-decoration" ); 
        TEXT_TRANSFORM_PROPERTY = updateProperty( version, "text-transform" ); 
        WORD_SPACING_PROPERTY = updateProperty( version, "word-spacing" ); 
        TEXT_INDENT_PROPERTY = updateProperty( version, "text-indent" ); 
        LINE_HEIGHT_PROPERTY = updateProperty( version, "line-height" ); 
        WHITE_SPACE_PROPERTY = updateProperty( version, "white-space" ); 
        INLINE_WHITE_SPACE_PROPERTY = updateProperty( version, "inline-white-space" ); 
        // Padding and margin are always looked up per side. Unlike border style and color, there
        // is no check for a combined shorthand here.
        PADDING_LEFT_PROPERTY = updateProperty( version, "padding-left" ); 
        PADDING_RIGHT_PROPERTY = updateProperty( version, "padding-right" ); 
        PADDING_TOP_PROPERTY = updateProperty( version, "padding-top" ); 
        PADDING_BOTTOM_PROPERTY = updateProperty( version, "padding-bottom" ); 
        MARGIN_LEFT_PROPERTY = updateProperty( version, "margin-left" ); 
        MARGIN_RIGHT_PROPERTY = updateProperty( version, "margin-right" ); 
        MARGIN_TOP_PROPERTY = updateProperty( version, "margin-top" ); 
        MARGIN_BOTTOM_PROPERTY = updateProperty( version, "margin-bottom" ); 
    
        // A non-shorthand border-style stands for all four sides
        Property p = updateProperty( version, "border-style" );
        // Example: if getPropertyFromName("border-style") returns a Property whose isShorthand()
        // is false, all four BORDER_*_STYLE fields reference that one object and the per-side
        // names are never looked up. If it returns true, each side gets its own lookup, and the
        // border-style Property itself is kept in no field.
        if (!p.isShorthand()) {
            BORDER_LEFT_STYLE_PROPERTY = p;
            BORDER_RIGHT_STYLE_PROPERTY = p;
            BORDER_TOP_STYLE_PROPERTY = p;
            BORDER_BOTTOM_STYLE_PROPERTY = p;
        } else {
            // Each side is resolved independently, so one side missing from the metadata becomes
            // the placeholder while the other sides still get real properties.
            BORDER_LEFT_STYLE_PROPERTY = updateProperty( version, "border-left-style" ); 
            BORDER_RIGHT_STYLE_PROPERTY = updateProperty( version, "border-right-style" ); 
            BORDER_TOP_STYLE_PROPERTY = updateProperty( version, "border-top-style" ); 
            BORDER_BOTTOM_STYLE_PROPERTY = updateProperty( version, "border-bottom-style" ); 
        }

        // p is reused for border-color, and this decision is independent of the style one. One
        // metadata can therefore share the style property across all sides while splitting the
        // colors per side, or the reverse.
        p = updateProperty( version, "border-color" );
        if (!p.isShorthand()) {
        BORDER_LEFT_COLOR_PROPERTY = p;
            BORDER_RIGHT_COLOR_PROPERTY = p;
            BORDER_TOP_COLOR_PROPERTY = p;
            BORDER_BOTTOM_COLOR_PROPERTY = p;
        } else {
            BORDER_LEFT_COLOR_PROPERTY = updateProperty( version, "border-left-color" ); 
            BORDER_RIGHT_COLOR_PROPERTY = updateProperty( version, "border-right-color" ); 
            BORDER_TOP_COLOR_PROPERTY = updateProperty( version, "border-top-color" ); 
            BORDER_BOTTOM_COLOR_PROPERTY = updateProperty( version, "border-bottom-color" ); 
        }
        
        // Widths have no shorthand check: they are always looked up per side, and border-width
        // itself is never looked up.
        BORDER_LEFT_WIDTH_PROPERTY = updateProperty( version, "border-left-width" ); 
        BORDER_RIGHT_WIDTH_PROPERTY = updateProperty( version, "border-right-width" ); 
        BORDER_TOP_WIDTH_PROPERTY = updateProperty( version, "border-top-width" ); 
        BORDER_BOTTOM_WIDTH_PROPERTY = updateProperty( version, "border-bottom-width" ); 
        // border-radius and border-spacing are each held in one field, with no per-side split.
        BORDER_RADIUS_PROPERTY = updateProperty( version, "border-radius" );
        BORDER_SPACING_PROPERTY = updateProperty( version, "border-spacing" ); 
        TOP_PROPERTY = updateProperty( version, "top" ); 
        BOTTOM_PROPERTY = updateProperty( version, "bottom" ); 
        LEFT_PROPERTY = updateProperty( version, "left" ); 
        RIGHT_PROPERTY = updateProperty( version, "right" ); 
        Z_INDEX_PROPERTY = updateProperty( version, "z-index" ); 
        POSITION_PROPERTY = updateProperty( version, "position" ); 
        BLOCK_ALIGN_PROPERTY = updateProperty( version, "block-align" ); 
        TEXT_ALIGN_PROPERTY = updateProperty( version, "text-align" ); 
        VERTICAL_ALIGN_PROPERTY = updateProperty( version, "vertical-align" );
        FLOAT_PROPERTY = updateProperty( version, "float" ); 
        CLEAR_PROPERTY = updateProperty( version, "clear" ); 
        WIDTH_PROPERTY = updateProperty( version, "width" ); 
        HEIGHT_PROPERTY = updateProperty( version, "height" ); 
        MIN_WIDTH_PROPERTY = updateProperty( version, "min-width" ); 
        MIN_HEIGHT_PROPERTY = updateProperty( version, "min-height" ); 
        MAX_WIDTH_PROPERTY = updateProperty( version, "max-width" ); 
        MAX_HEIGHT_PROPERTY = updateProperty( version, "max-height" ); 
        // These names go through the same lookup as the others. Whether this metadata defines them
        // decides whether the field holds a real Property or the placeholder.
        ELEMENT_STATE_PROPERTY = updateProperty( version, "element-state" ); 
        VISIBILITY_PROPERTY = updateProperty( version, "visibility" ); 
        COUNTER_SET_PROPERTY = updateProperty( version, "counter-set" ); 
        COUNTER_INCREMENT_PROPERTY = updateProperty( version, "counter-increment" ); 
        CONTENT_PROPERTY = updateProperty( version, "content" ); 
        OUTLINE_COLOR_PROPERTY = updateProperty( version, "outline-color" ); 
        OUTLINE_STYLE_PROPERTY = updateProperty( version, "outline-style" ); 
        OUTLINE_WIDTH_PROPERTY = updateProperty( version, "outline-width" ); 
        OUTLINE_TOP_LENGTH_STYLE_PROPERTY = updateProperty( version, "outline-top-length-style" ); 
        OUTLINE_TOP_LENGTH_PROPERTY = updateProperty( version, "outline-top-length" ); 
        OUTLINE_BOTTOM_LENGTH_STYLE_PROPERTY = updateProperty( version, "outline-bottom-length-style" ); 
        OUTLINE_BOTTOM_LENGTH_PROPERTY = updateProperty( version, "outline-bottom-length" ); 
        OUTLINE_LEFT_LENGTH_STYLE_PROPERTY = updateProperty( version, "outline-left-length-style" ); 
        OUTLINE_LEFT_LENGTH_PROPERTY = updateProperty( version, "outline-left-length" ); 
        OUTLINE_RIGHT_LENGTH_STYLE_PROPERTY = updateProperty( version, "outline-right-length-style" ); 
        OUTLINE_RIGHT_LENGTH_PROPERTY = updateProperty( version, "outline-right-length" ); 
        TABLE_LAYOUT_PROPERTY = updateProperty( version, "table-layout" ); 
        EMPTY_CELLS_PROPERTY = updateProperty( version, "empty-cells" ); 
        MARKER_OFFSET_PROPERTY = updateProperty( version, "marker-offset" ); 

        // The list fields are assigned in a different order from their declarations. That order
        // does not matter: each lookup is independent, and the only requirement is that every
        // final field is assigned exactly once before the constructor returns.
        LIST_STYLE_IMAGE_PROPERTY = updateProperty( version, "list-style-image" ); 
        LIST_STYLE_POSITION_PROPERTY = updateProperty( version, "list-style-position" );
        LIST_TYPE_PROPERTY = updateProperty( version, "list-type" );
        LIST_STYLE_TYPE_PROPERTY = updateProperty( version, "list-style-type" ); 
    }

    // All the active properties

    /**
     * display 
     */
    public final Property DISPLAY_PROPERTY;
    
    /**
     * color 
     */
    public final Property COLOR_PROPERTY;
    
    /**
     * background-color 
     */
    public final Property BG_COLOR_PROPERTY;
    
    /**
     * background-image 
     */
    public final Property BG_IMAGE_PROPERTY;
    
    /**
     * background-position 
     */
    public final Property BG_POSITION_PROPERTY;
    
    /**
     * background-repeat 
     */
    public final Property BG_REPEAT_PROPERTY;
    
    /**
     * font-family 
     */
    public final Property FONT_FAMILY_PROPERTY;
    
    /**
     * font-style 
     */
    public final Property FONT_STYLE_PROPERTY;
    
    /**
     * font-size 
     */
    public final Property FONT_SIZE_PROPERTY;
    
    /**
     * font-weight 
     */
    public final Property FONT_WEIGHT_PROPERTY;
    
    /**
     * text-decoration 
     */
    public final Property TEXT_DECORATION_PROPERTY;
    
    /**
     * white-space 
     */
    public final Property WHITE_SPACE_PROPERTY;
    
    /**
     * line-height 
     */
    public final Property LINE_HEIGHT_PROPERTY;
    
    /**
     * text-indent 
     */
    public final Property TEXT_INDENT_PROPERTY;
    
    /**
     * text-transform 
     */
    public final Property TEXT_TRANSFORM_PROPERTY;
    
    /**
     * word-spacing 
     */
    public final Property WORD_SPACING_PROPERTY;
    
    /**
     * inline-white-space 
     */
    public final Property INLINE_WHITE_SPACE_PROPERTY;
    
    /**
     * padding-left 
     */
    public final Property PADDING_LEFT_PROPERTY;
    
    /**
     * padding-right 
     */
    public final Property PADDING_RIGHT_PROPERTY;
    
    /**
     * padding-top 
     */
    public final Property PADDING_TOP_PROPERTY;
    
    /**
     * padding-bottom 
     */
    public final Property PADDING_BOTTOM_PROPERTY;

    /**
     * margin-left 
     */
    public final Property MARGIN_LEFT_PROPERTY;
    
    /**
     * margin-right 
     */
    public final Property MARGIN_RIGHT_PROPERTY;
    
    /**
     * margin-top 
     */
    public final Property MARGIN_TOP_PROPERTY;
    
    /**
     * margin-bottom 
     */
    public final Property MARGIN_BOTTOM_PROPERTY;

    /**
     * border-left-color 
     */
    public final Property BORDER_LEFT_COLOR_PROPERTY;
    
    /**
     * border-left-style 
     */
    public final Property BORDER_LEFT_STYLE_PROPERTY;
    
    /**
     * border-left-width 
     */
    public final Property BORDER_LEFT_WIDTH_PROPERTY;
    
    /**
     * border-right-color 
     */
    public final Property BORDER_RIGHT_COLOR_PROPERTY;
    
    /**
     * border-right-style 
     */
    public final Property BORDER_RIGHT_STYLE_PROPERTY;
    
    /**
     * border-right-width 
     */
    public final Property BORDER_RIGHT_WIDTH_PROPERTY;
    
    /**
     * border-top-color 
     */
    public final Property BORDER_TOP_COLOR_PROPERTY;
    
    /**
     * border-top-style 
     */
    public final Property BORDER_TOP_STYLE_PROPERTY;
    
    /**
     * border-top-width 
     */
    public final Property BORDER_TOP_WIDTH_PROPERTY;
    
    /**
     * border-bottom-color 
     */
    public final Property BORDER_BOTTOM_COLOR_PROPERTY;
    
    /**
     * border-bottom-style 
     */
    public final Property BORDER_BOTTOM_STYLE_PROPERTY;
    
    /**
     * border-bottom-width 
     */
    public final Property BORDER_BOTTOM_WIDTH_PROPERTY;
    
    /**
     * border-radius 
     */
    public final Property BORDER_RADIUS_PROPERTY;
    
    /**
     * border-spacing  
     */
    public final Property BORDER_SPACING_PROPERTY;

    /**
     * top  
     */
    public final Property TOP_PROPERTY;
    
    /**
     * bottom  
     */
    public final Property BOTTOM_PROPERTY;
    
    /**
     * left  
     */
    public final Property LEFT_PROPERTY;
    
    /**
     * right  
     */
    public final Property RIGHT_PROPERTY;
    
    /**
     * z-index  
     */
    public final Property Z_INDEX_PROPERTY;
    
    /**
     * position  
     */
    public final Property POSITION_PROPERTY;
    
    /**
     * block-align  
     */
    public final Property BLOCK_ALIGN_PROPERTY;
    
    /**
     * text-align  
     */
    public final Property TEXT_ALIGN_PROPERTY;
    
    /**
     * vertical-align  
     */
    public final Property VERTICAL_ALIGN_PROPERTY;
    
    /**
     * float  
     */
    public final Property FLOAT_PROPERTY;
    
    /**
     * clear  
     */
    public final Property CLEAR_PROPERTY;
    
    /**
     * width  
     */
    public final Property WIDTH_PROPERTY;
    
    /**
     * height  
     */
    public final Property HEIGHT_PROPERTY;
    
    /**
     * min-width  
     */
    public final Property MIN_WIDTH_PROPERTY;
    
    /**
     * min-height  
     */
    public final Property MIN_HEIGHT_PROPERTY;
    
    /**
     * max-width  
     */
    public final Property MAX_WIDTH_PROPERTY;
    
    /**
     * max-height  
     */
    public final Property MAX_HEIGHT_PROPERTY;
    
    /**
     * element-state  
     */
    public final Property ELEMENT_STATE_PROPERTY;
    
    /**
     * visibility  
     */
    public final Property VISIBILITY_PROPERTY;  
    
    /**
     * counter-set  
     */
    public final Property COUNTER_SET_PROPERTY;  
    
    /**
     * counter-increment  
     */
    public final Property COUNTER_INCREMENT_PROPERTY;  
    
    /**
     * content  
     */
    public final Property CONTENT_PROPERTY;  
    
    /**
     * outline-color  
     */
    public final Property OUTLINE_COLOR_PROPERTY;  
    
    /**
     * outline-style  
     */
    public final Property OUTLINE_STYLE_PROPERTY;  
    
    /**
     * outline-width  
     */
    public final Property OUTLINE_WIDTH_PROPERTY;  
    
    /**
     * outline-top-length-style  
     */
    public final Property OUTLINE_TOP_LENGTH_STYLE_PROPERTY;  
    
    /**
     * outline-top-length  
     */
    public final Property OUTLINE_TOP_LENGTH_PROPERTY;  
    
    /**
     * outline-bottom-length-style  
     */
    public final Property OUTLINE_BOTTOM_LENGTH_STYLE_PROPERTY;  
    
    /**
     * outline-bottom-length  
     */
    public final Property OUTLINE_BOTTOM_LENGTH_PROPERTY;  
    
    /**
     * outline-left-length-style  
     */
    public final Property OUTLINE_LEFT_LENGTH_STYLE_PROPERTY;  
    
    /**
     * outline-left-length  
     */
    public final Property OUTLINE_LEFT_LENGTH_PROPERTY;  
    
    /**
     * outline-right-length-style  
     */
    public final Property OUTLINE_RIGHT_LENGTH_STYLE_PROPERTY;  
    
    /**
     * outline-right-length  
     */
    public final Property OUTLINE_RIGHT_LENGTH_PROPERTY;  
    
    /**
     * table-layout  
     */
    public final Property TABLE_LAYOUT_PROPERTY;  
    
    /**
     * empty-cells  
     */
    public final Property EMPTY_CELLS_PROPERTY;  
    
    /**
     * marker-offset  
     */
    public final Property MARKER_OFFSET_PROPERTY;  
    
    /**
     * list-style-image  
     */
    public final Property LIST_STYLE_IMAGE_PROPERTY;  
    
    /**
     * list-style-type  
     */
    public final Property LIST_STYLE_TYPE_PROPERTY;  
    
    /**
     * list-style-position  
     */
    public final Property LIST_STYLE_POSITION_PROPERTY; 
    
    /**
     * list-type  
     */
    public final Property LIST_TYPE_PROPERTY;  


    /**
     * CSS version 
     */
    public final CSSMetadata VERSION;





  // ===========================================================================
  // INSTANCE MANAGEMENT 
  // ===========================================================================

    // maps CSSMetadata -> ActiveProperties instance 
    private static final Map _sMetadataToActiveOptions = new HashMap();

    /**
     * Looks up propName in the given metadata and returns _UNKNOWN_PROPERTY in place of a null
     * result, so the constructor never stores null. Example: for a metadata without "z-index",
     * Z_INDEX_PROPERTY becomes the placeholder. A later parseValue through that field then throws
     * CSSException rather than a NullPointerException.
     */
    private static Property updateProperty(CSSMetadata version, String propName ) {
        Property p = version.getPropertyFromName( propName );
        // One placeholder object is shared by every missing name and every instance. Two fields
        // for different missing names are therefore the same object under ==.
        if( p == null ) p = _UNKNOWN_PROPERTY;
        return p;
    }

    // A dummy Property instance
    private static final Property _UNKNOWN_PROPERTY = new Property( "unknown" ) {
       // Any input throws, so no value can be parsed through a property the metadata lacks. The
       // lexical unit and the metadata argument are never read.
       @Override
       public OCSSValue parseValue( LexicalUnit lu, CSSMetadata documentVersion ) 
         throws CSSException {
           // The CSSException message comes from CSSArb and is the same one getParser uses.
           throw new CSSException(CSSArb.getString(124));
       }
       // Asking the placeholder for a parser fails the same way as parsing through it, so neither
       // path hands back a usable result.
       @Override
       protected ExtendedParser getParser()
         throws CSSException {
           throw new CSSException(CSSArb.getString(124));
       }
    };
}
