/*
 * Parses the content property: inherit returns the shared inherit constant, and anything else goes
 * to Level2ParsingUtil.parseContent with the property's valid keywords and the metadata context.
 * The public constructor fixes those keywords to the four quote keywords. The protected one lets a
 * subclass supply its own array while keeping the string-or-URI primitive type.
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

public class ContentProperty extends SimpleProperty {
  public ContentProperty(String name, OCSSValue initValue, boolean inherit) {
    this(name, initValue, inherit, 
         new KeywordValue[] {KeywordConstants.V_OPEN_QUOTE, 
                             KeywordConstants.V_CLOSE_QUOTE, 
                             KeywordConstants.V_NO_OPEN_QUOTE, 
                             KeywordConstants.V_NO_CLOSE_QUOTE});
  }

  protected ContentProperty(String name, OCSSValue initValue, boolean inherit, 
                            KeywordValue[] keywards) {
    super(name, inherit, initValue, T_STRING_URI, keywards);
  }

  public OCSSValue parseValue(LexicalUnit lexUnit, CSSMetadata context) 
    throws CSSException {
    switch (lexUnit.getLexicalUnitType()) {
    case LexicalUnit.SAC_INHERIT:
      return CSSConstants.V_INHERIT;
    default:
      // The keywords come from getValidKeywords rather than a fixed array, so the parser sees
      // whatever the inherited accessor returns for this instance.
      return Level2ParsingUtil.parseContent(lexUnit, getValidKeywords(), 
                                            context);
    }
  }
}
