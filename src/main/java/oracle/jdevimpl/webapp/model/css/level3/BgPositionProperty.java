/*
 * Describes the level-3 background-position property, whose initial value is a static list of two
 * 0% values. Values are lengths, percentages or the top, center, bottom, left and right keywords.
 * Parsing of a single value and of one entry in a list goes to the Level3ParsingUtil position
 * parsers.
 */
package oracle.jdevimpl.webapp.model.css.level3;

import oracle.jdevimpl.webapp.model.css.CSSMetadata;
import oracle.jdevimpl.webapp.model.css.SimpleProperty;
import oracle.jdevimpl.webapp.model.css.dom.KeywordValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSPrimitiveValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValueList;
import oracle.jdevimpl.webapp.parser.css.Level3ParsingUtil;
import oracle.jdevimpl.webapp.parser.css.ParsedList;

import org.w3c.css.sac.CSSException;
import org.w3c.css.sac.LexicalUnit;
import org.w3c.dom.css.CSSPrimitiveValue;

public class // BgPositionProperty
  BgPositionProperty
  extends SimpleProperty
{
  /**
   * Created once per class and shared by every instance as its initial value.
   */
  private final static OCSSValueList INIT_VALUE = new OCSSValueList();

  static
  {
    // The same primitive object is added twice, so both entries of the initial list are one
    // instance.
    OCSSPrimitiveValue zeroPercent =
      new OCSSPrimitiveValue(0f, CSSPrimitiveValue.CSS_PERCENTAGE);
    INIT_VALUE.add(zeroPercent);
    INIT_VALUE.add(zeroPercent);
  }

  public BgPositionProperty(
    String           name,
    boolean          inherited)
  {
    super(name,
          inherited,
          INIT_VALUE,
          T_LENGTH_PERC,
          new KeywordValue[]{CSS3.V_TOP, CSS3.V_CENTER, CSS3.V_BOTTOM,
                             CSS3.V_LEFT, CSS3.V_RIGHT});
  }

  public OCSSValue parseValue(
      LexicalUnit lexUnit, CSSMetadata cssMd) throws CSSException
  {
    return Level3ParsingUtil.parseBgPosition3(lexUnit);
  }

  public ParsedList parseInListValue(
      LexicalUnit lexUnit, CSSMetadata cssMd)
  {
    return Level3ParsingUtil.parseBgPosition3InList(lexUnit);
  }
}
