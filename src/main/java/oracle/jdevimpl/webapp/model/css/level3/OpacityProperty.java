/*
 * Describes the opacity property as a numeric SimpleProperty whose initial value is a one-element
 * list holding the number 1. Parsing goes entirely to Level3ParsingUtil.parseOpacity.
 */
package oracle.jdevimpl.webapp.model.css.level3;

import oracle.jdevimpl.webapp.model.css.CSSMetadata;
import oracle.jdevimpl.webapp.model.css.SimpleProperty;
import oracle.jdevimpl.webapp.model.css.dom.OCSSPrimitiveValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValueList;
import oracle.jdevimpl.webapp.parser.css.Level3ParsingUtil;

import org.w3c.css.sac.CSSException;
import org.w3c.css.sac.LexicalUnit;
import org.w3c.dom.css.CSSPrimitiveValue;

public class OpacityProperty
  extends SimpleProperty
{
  private final static OCSSValueList INIT_VALUE = new OCSSValueList();

  static
  {
    OCSSPrimitiveValue one =
      new OCSSPrimitiveValue(1f, CSSPrimitiveValue.CSS_NUMBER);
    INIT_VALUE.add(one);
  }

  public OpacityProperty(String name, boolean inherit)
  {
    // A null keyword array means no keywords are listed for this property.
    super(name, inherit, INIT_VALUE, SimpleProperty.T_NUMBER, null);
  }

  public OCSSValue parseValue(
      LexicalUnit lexUnit, CSSMetadata cssMd) throws CSSException
  {
    return Level3ParsingUtil.parseOpacity(lexUnit);
  }
}
