/*
 * Parses content the same way as the plain content property, but its default keyword list puts
 * normal and none ahead of the four quote keywords. Inherit is answered with the shared inherit
 * constant before any parsing. Every other first token, including normal and none, is handed to
 * Level2ParsingUtil.parseContent with the valid keywords and context, so that helper decides how
 * those keywords become values.
 */
package oracle.jdevimpl.webapp.model.css.level2;

import oracle.jdevimpl.webapp.model.css.CSSConstants;
import oracle.jdevimpl.webapp.model.css.CSSMetadata;
import oracle.jdevimpl.webapp.model.css.SimpleProperty;
import oracle.jdevimpl.webapp.model.css.dom.KeywordConstants;
import oracle.jdevimpl.webapp.model.css.dom.KeywordValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValue;
import oracle.jdevimpl.webapp.parser.css.Level2ParsingUtil;

import org.w3c.css.sac.CSSException;
import org.w3c.css.sac.LexicalUnit;

public class ContentProperty2rv1 extends SimpleProperty {
  public ContentProperty2rv1(String name, OCSSValue initValue, 
                             boolean inherit) {
    this(name, initValue, inherit, 
         new KeywordValue[] {KeywordConstants.V_NORMAL, 
                             KeywordConstants.V_NONE, 
                             KeywordConstants.V_OPEN_QUOTE, 
                             KeywordConstants.V_CLOSE_QUOTE, 
                             KeywordConstants.V_NO_OPEN_QUOTE, 
                             KeywordConstants.V_NO_CLOSE_QUOTE});
  }

  /**
   * Protected so a subclass can pass a different keyword array; the primitive type stays
   * string-or-URI and the initial value is whatever the caller gives.
   */
  protected ContentProperty2rv1(String name, OCSSValue initValue, 
                                boolean inherit, KeywordValue[] keywards) {
    super(name, inherit, initValue, T_STRING_URI, keywards);
  }


  public OCSSValue parseValue(LexicalUnit lexUnit, 
                              CSSMetadata context) throws CSSException {
    switch (lexUnit.getLexicalUnitType()) {
    case LexicalUnit.SAC_INHERIT:
      return CSSConstants.V_INHERIT;
    default:
      return Level2ParsingUtil.parseContent(lexUnit, getValidKeywords(), 
                                            context);
    }
  }
}
