/*
 * Parses the border-spacing property: inherit maps to the shared inherit constant, and all other
 * input goes to ParsingUtil.parseBorderSpacing. The property declares length as its primitive
 * type, no keywords, and a two-entry list of zero values as its initial value.
 */
package oracle.jdevimpl.webapp.model.css.level2;

import oracle.jdevimpl.webapp.model.css.CSSConstants;
import oracle.jdevimpl.webapp.model.css.CSSMetadata;
import oracle.jdevimpl.webapp.model.css.SimpleProperty;
import oracle.jdevimpl.webapp.model.css.dom.OCSSPrimitiveValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValueList;
import oracle.jdevimpl.webapp.parser.css.ParsingUtil;

import org.w3c.css.sac.CSSException;
import org.w3c.css.sac.LexicalUnit;

public class BorderSpacingProperty extends SimpleProperty {

  public BorderSpacingProperty(String name, boolean inherit) {
    super(name, inherit, INIT_VALUE, T_LENGTH, null);
  }

  public OCSSValue parseValue(LexicalUnit lexUnit, CSSMetadata context) 
    throws CSSException {
    switch (lexUnit.getLexicalUnitType()) {
    case LexicalUnit.SAC_INHERIT:
      return CSSConstants.V_INHERIT;
    default:
      return ParsingUtil.parseBorderSpacing(lexUnit);      
    }
  }

  private static final OCSSValueList INIT_VALUE = new OCSSValueList();

  static {
    // The same zero value object fills both slots of the list, so the two entries share one
    // instance.
    OCSSPrimitiveValue zeroPercent = 
      new OCSSPrimitiveValue(0f, (short) 9);
    INIT_VALUE.add(zeroPercent);
    INIT_VALUE.add(zeroPercent);
  }
}
