/*
 * Describes the box-shadow property with an initial value of none. Offsets and colours are
 * accepted as raw SAC length units and RGB colour, and none is the only keyword. Single values go
 * to Level3ParsingUtil.parseBoxShadow, and entries of a comma-separated list go to
 * parseBoxShadowInList.
 */
package oracle.jdevimpl.webapp.model.css.level3;

import oracle.jdevimpl.webapp.model.css.CSSMetadata;
import oracle.jdevimpl.webapp.model.css.SimpleProperty;
import oracle.jdevimpl.webapp.model.css.dom.KeywordValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValue;
import oracle.jdevimpl.webapp.parser.css.Level3ParsingUtil;
import oracle.jdevimpl.webapp.parser.css.ParsedList;

import org.w3c.css.sac.CSSException;
import org.w3c.css.sac.LexicalUnit;

public class // BoxShadowProperty
  BoxShadowProperty
  extends SimpleProperty
{
  public BoxShadowProperty(
    String           name,
    boolean          inherited)
  {
    super(name,
          inherited,
          CSS3.V_NONE,
          new short[] {LexicalUnit.SAC_EM,
                       LexicalUnit.SAC_EX,
                       LexicalUnit.SAC_PIXEL,
                       LexicalUnit.SAC_INCH,
                       LexicalUnit.SAC_CENTIMETER,
                       LexicalUnit.SAC_MILLIMETER,
                       LexicalUnit.SAC_POINT,
                       LexicalUnit.SAC_PICA,
                       LexicalUnit.SAC_RGBCOLOR},
          new KeywordValue[]{CSS3.V_NONE});
  }

  public OCSSValue parseValue(
      LexicalUnit lexUnit, CSSMetadata cssMd) throws CSSException
  {
    return Level3ParsingUtil.parseBoxShadow(lexUnit);
  }

  public ParsedList parseInListValue(
      LexicalUnit lexUnit, CSSMetadata cssMd)
  {
    // The list form returns the parsed shadow together with the unit where the next entry starts.
    return Level3ParsingUtil.parseBoxShadowInList(lexUnit);
  }
}
