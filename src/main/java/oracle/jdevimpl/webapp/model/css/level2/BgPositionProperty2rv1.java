/*
 * Defines a background-position property that hands both whole-value and in-list parsing to
 * Level2ParsingUtil's 2rv1 routines. It declares length-or-percentage as its primitive type, five
 * position keywords, and a two-entry list as its initial value. It adds no inherit or keyword
 * handling of its own, so what each parser accepts is decided in those helpers.
 */
package oracle.jdevimpl.webapp.model.css.level2;

import oracle.jdevimpl.webapp.model.css.CSSMetadata;
import oracle.jdevimpl.webapp.model.css.SimpleProperty;
import oracle.jdevimpl.webapp.model.css.dom.KeywordValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSPrimitiveValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValueList;
import oracle.jdevimpl.webapp.parser.css.Level2ParsingUtil;
import oracle.jdevimpl.webapp.parser.css.ParsedList;

import org.w3c.css.sac.CSSException;
import org.w3c.css.sac.LexicalUnit;

public class BgPositionProperty2rv1 extends SimpleProperty {
  public BgPositionProperty2rv1(String name, boolean inherit) {
    super(name, inherit, INIT_VALUE, T_LENGTH_PERC, 
          new KeywordValue[] {CSS2rv1.V_TOP, CSS2rv1.V_CENTER, 
                              CSS2rv1.V_BOTTOM, CSS2rv1.V_LEFT, 
                              CSS2rv1.V_RIGHT});
  }

  public OCSSValue parseValue(LexicalUnit lexUnit, CSSMetadata context) 
    throws CSSException {
    return Level2ParsingUtil.parseBgPosition2rv1(lexUnit);
  }

  public ParsedList parseInListValue(LexicalUnit lexUnit, 
                                     CSSMetadata context) {
    return Level2ParsingUtil.parseBgPosition2rv1InList(lexUnit);    
  }

  /**
   * Shared by every instance as the initial value. The static block below fills it when the class
   * is initialized, which is before any constructor can pass it to super.
   */
  private static final OCSSValueList INIT_VALUE = new OCSSValueList();

  static {
    // One value object is added twice, so both entries of the list are the same instance and a
    // change to one shows in the other.
    OCSSPrimitiveValue zeroPercent = 
      new OCSSPrimitiveValue(0f, (short) 2);
    INIT_VALUE.add(zeroPercent);
    INIT_VALUE.add(zeroPercent);
  }
}
