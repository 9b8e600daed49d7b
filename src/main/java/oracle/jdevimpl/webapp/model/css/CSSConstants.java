package oracle.jdevimpl.webapp.model.css;

import oracle.jdevimpl.webapp.model.css.dom.KeywordValue;

/**
 * Various CSS constants. 
 */
public interface CSSConstants extends CSSLevelConstants {  
    /** inherit value */
    public static final KeywordValue V_INHERIT = KeywordValue.INHERIT;
    
}
