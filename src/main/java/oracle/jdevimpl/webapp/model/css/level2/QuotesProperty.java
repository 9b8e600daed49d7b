/*
 * Describes the quotes property as a SimpleProperty taking string values or the none keyword.
 * parseValue checks only the first token: inherit returns the shared inherit constant, and
 * anything else, including none and pairs of strings, goes to Level2ParsingUtil.parseQuotes.
 */
package oracle.jdevimpl.webapp.model.css.level2;

import oracle.jdevimpl.webapp.model.css.CSSMetadata;
import oracle.jdevimpl.webapp.model.css.SimpleProperty;
import oracle.jdevimpl.webapp.model.css.dom.KeywordValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValue;
import oracle.jdevimpl.webapp.parser.css.Level2ParsingUtil;

import org.w3c.css.sac.CSSException;
import org.w3c.css.sac.LexicalUnit;

public class // QuotesProperty
  QuotesProperty
  extends SimpleProperty
{
  public QuotesProperty(
    String           name,
    OCSSValue        initValue,
    boolean          inheritedFlag)
  {
    super(name, inheritedFlag, initValue, T_STRING,
                new KeywordValue[]{CSS2.V_NONE});
  }

  public OCSSValue parseValue(
      LexicalUnit lexUnit, CSSMetadata cssMd) throws CSSException
  {
    // inherit, none, string string+
    short lexUnitType = lexUnit.getLexicalUnitType();
 
    switch(lexUnitType)
    {
      case LexicalUnit.SAC_INHERIT:
        return CSS2.V_INHERIT;

      default:
        return Level2ParsingUtil.parseQuotes(lexUnit);
    }
  }
}
