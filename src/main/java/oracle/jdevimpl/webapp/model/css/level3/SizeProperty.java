/*
 * Describes the page size property with an initial value of auto. Values are lengths or keywords
 * for orientation and named paper sizes. Full values and list entries are parsed by
 * Level3ParsingUtil.parseSize and parseSizeInList.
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

public class // SizeProperty
  SizeProperty
  extends SimpleProperty
{
  public SizeProperty(String name, boolean inherit)
  {
    // Auto is the initial value but is not in the keyword list, unlike the orientation and
    // paper-size keywords.
    super(name,
          inherit,
          CSS3.V_AUTO,
          T_LENGTH,
          new KeywordValue[] {CSS3.V_PORTRAIT, CSS3.V_LANDSCAPE,
                              CSS3.V_A3, CSS3.V_A4, CSS3.V_A5,
                              CSS3.V_B4, CSS3.V_B5, CSS3.V_LETTER,
                              CSS3.V_LEGAL, CSS3.V_LEDGER});
  }

  public OCSSValue parseValue(LexicalUnit lexUnit, CSSMetadata cssMd)
    throws CSSException
  {
    return Level3ParsingUtil.parseSize(lexUnit);
  }

  public ParsedList parseInListValue(LexicalUnit line, CSSMetadata cssMd)
  {
    return Level3ParsingUtil.parseSizeInList(line);
  }
}
