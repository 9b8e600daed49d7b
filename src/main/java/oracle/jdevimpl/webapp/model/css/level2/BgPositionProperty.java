/*
 * Adds the inherit keyword to the level-one background-position parser: an inherit first token
 * returns the shared inherit constant, and every other token goes to the parent's parseValue
 * unchanged.
 */
package oracle.jdevimpl.webapp.model.css.level2;

import oracle.jdevimpl.webapp.model.css.CSSConstants;
import oracle.jdevimpl.webapp.model.css.CSSMetadata;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValue;

import org.w3c.css.sac.CSSException;
import org.w3c.css.sac.LexicalUnit;

public class BgPositionProperty extends oracle.jdevimpl.webapp.model.css.level1.BgPositionProperty {
  public BgPositionProperty(String name, boolean inherit) {
    super(name, inherit);
  }

  /**
   * Only the type of the first lexical unit is checked before delegating.
   */
  public OCSSValue parseValue(LexicalUnit lexUnit, CSSMetadata context) 
    throws CSSException {
    switch (lexUnit.getLexicalUnitType()) {
    case LexicalUnit.SAC_INHERIT:
      return CSSConstants.V_INHERIT;
    default:
      return super.parseValue(lexUnit, context);
    }
  }
}
