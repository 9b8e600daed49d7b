/*
 * Describes the text-shadow property with an initial value of none. Values are length units, RGB
 * colours or the none keyword. Both a single value and a value inside a list are parsed by
 * Level2ParsingUtil.
 */
package oracle.jdevimpl.webapp.model.css.level2;

import oracle.jdevimpl.webapp.model.css.CSSMetadata;
import oracle.jdevimpl.webapp.model.css.SimpleProperty;
import oracle.jdevimpl.webapp.model.css.dom.KeywordValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValue;
import oracle.jdevimpl.webapp.parser.css.Level2ParsingUtil;
import oracle.jdevimpl.webapp.parser.css.ParsedList;

import org.w3c.css.sac.CSSException;
import org.w3c.css.sac.LexicalUnit;

public class // TextShadowProperty
  TextShadowProperty
  extends SimpleProperty
{

  public TextShadowProperty(
      String name, boolean inherited)
  {
    // Colours and offsets are listed as raw SAC unit types rather than a type constant, so only
    // these units are accepted.
    super(name, inherited, CSS2.V_NONE,
          new short[] {LexicalUnit.SAC_EM,
                       LexicalUnit.SAC_EX,
                       LexicalUnit.SAC_PIXEL,
                       LexicalUnit.SAC_INCH,
                       LexicalUnit.SAC_CENTIMETER,
                       LexicalUnit.SAC_MILLIMETER,
                       LexicalUnit.SAC_POINT,
                       LexicalUnit.SAC_PICA,
                       LexicalUnit.SAC_RGBCOLOR},
          new KeywordValue[]{CSS2.V_NONE});
  }

  public OCSSValue parseValue(LexicalUnit line, CSSMetadata cssMd)
  throws CSSException
  {
    // No separate inherit branch exists here; every token, including inherit, goes to the parser.
    return Level2ParsingUtil.parseTextShadow(line);
  }

  public ParsedList parseInListValue(LexicalUnit line, CSSMetadata cssMd)
  {
    // The list form returns a ParsedList, which carries the parsed value and the lexical unit
    // where parsing of the next entry resumes.
    return Level2ParsingUtil.parseTextShadowInList(line);
  }


}
