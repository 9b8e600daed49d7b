/*
 * Defines a CSS property whose value is a background position. Parsing goes through
 * Level1ParsingUtil, and the initial value is a list of two zero-percent entries.
 */
package oracle.jdevimpl.webapp.model.css.level1;

import oracle.jdevimpl.webapp.model.css.CSSMetadata;
import oracle.jdevimpl.webapp.model.css.SimpleProperty;
import oracle.jdevimpl.webapp.model.css.dom.KeywordValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSPrimitiveValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValueList;
import oracle.jdevimpl.webapp.parser.css.Level1ParsingUtil;
import oracle.jdevimpl.webapp.parser.css.ParsedList;

import org.w3c.css.sac.CSSException;
import org.w3c.css.sac.LexicalUnit;

public class BgPositionProperty extends SimpleProperty
{
  public BgPositionProperty(String name, boolean inherit)
  {
    // Passes the shared INIT_VALUE, which the static block has built before any constructor can
    // run, along with length/percentage typing and five position keywords.
    super(name, inherit, INIT_VALUE, T_LENGTH_PERC,
          new KeywordValue[] {CSS1.V_TOP, CSS1.V_CENTER, CSS1.V_BOTTOM, CSS1.V_LEFT, CSS1.V_RIGHT});
  }

  public OCSSValue parseValue(LexicalUnit lexUnit, CSSMetadata context) throws CSSException
  {
    return Level1ParsingUtil.parseBgPosition(lexUnit);
  }

  public ParsedList parseInListValue(LexicalUnit lexUnit, CSSMetadata context)
  {
    return Level1ParsingUtil.parseBgPositionInList(lexUnit);
  }

  static private final OCSSValueList INIT_VALUE;
  static
  {
    INIT_VALUE = new OCSSValueList();
    // 0% as percentage value
    OCSSPrimitiveValue zeroPercent = new OCSSPrimitiveValue(0.0F, (short) 2);
    // The same object is added twice, so both entries are one instance, and changing it would
    // change both.
    INIT_VALUE.add(zeroPercent);
    INIT_VALUE.add(zeroPercent);
  }
}
