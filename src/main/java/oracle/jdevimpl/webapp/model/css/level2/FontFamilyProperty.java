/*
 * Extends the level-one font-family parser so that inherit met during in-list parsing yields a
 * ParsedList carrying the shared inherit constant; every other token goes to the parent's list
 * parsing.
 */
package oracle.jdevimpl.webapp.model.css.level2;

import oracle.jdevimpl.webapp.model.css.CSSConstants;
import oracle.jdevimpl.webapp.model.css.CSSMetadata;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValue;
import oracle.jdevimpl.webapp.parser.css.ParsedList;

import org.w3c.css.sac.LexicalUnit;

public class FontFamilyProperty 
  extends oracle.jdevimpl.webapp.model.css.level1.FontFamilyProperty {
  public FontFamilyProperty(String name, boolean inhereted, 
                             OCSSValue initValue) {
    super(name, inhereted, initValue);
  }

  public ParsedList parseInListValue(LexicalUnit lexUnit, 
                                     CSSMetadata context) {
    if (lexUnit.getLexicalUnitType() == LexicalUnit.SAC_INHERIT) {
      // Only value is set on the result; its other fields keep their defaults.
      ParsedList rv = new ParsedList();
      rv.value = CSSConstants.V_INHERIT;
      return rv;
    }
    return super.parseInListValue(lexUnit, context);
  }
}
