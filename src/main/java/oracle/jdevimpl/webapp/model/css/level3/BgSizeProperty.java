/*
 * Describes the level-3 background-size property. Single values and list entries are parsed by
 * Level3ParsingUtil.parseBgSize and parseBgSizeInList.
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

public class // BgSizeProperty
  BgSizeProperty
  extends SimpleProperty
{
  public BgSizeProperty(
    String           name,
    boolean          inherited)
  {
    // The initial value is auto. Values are lengths, percentages or the auto and round keywords.
    super(name,
          inherited,
          CSS3.V_AUTO,
          T_LENGTH_PERC,
          new KeywordValue[]{CSS3.V_AUTO, CSS3.V_ROUND});
  }

  public OCSSValue parseValue(
      LexicalUnit lexUnit, CSSMetadata cssMd) throws CSSException
  {
    return Level3ParsingUtil.parseBgSize(lexUnit);
  }

  public ParsedList parseInListValue(
      LexicalUnit lexUnit, CSSMetadata cssMd)
  {
    return Level3ParsingUtil.parseBgSizeInList(lexUnit);
  }
}
