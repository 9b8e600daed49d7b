/*
 * Describes the play-during property as a SimpleProperty whose values are a URI or the auto, mix,
 * repeat and none keywords. parseValue returns the shared inherit constant for an inherit token
 * and passes any other token, together with the units that follow it, to
 * Level2ParsingUtil.parsePlayDuring.
 */
package oracle.jdevimpl.webapp.model.css.level2;

import oracle.jdevimpl.webapp.model.css.CSSMetadata;
import oracle.jdevimpl.webapp.model.css.SimpleProperty;
import oracle.jdevimpl.webapp.model.css.dom.KeywordValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValue;
import oracle.jdevimpl.webapp.parser.css.Level2ParsingUtil;

import org.w3c.css.sac.CSSException;
import org.w3c.css.sac.LexicalUnit;

public class // PlayDuringProperty
  PlayDuringProperty
  extends SimpleProperty
{
  public PlayDuringProperty(
      String           name,
      OCSSValue        initValue,
      boolean          inheritedFlag)
  {
    super(name, inheritedFlag, initValue, T_URI,
          new KeywordValue[]{CSS2.V_AUTO, CSS2.V_MIX, CSS2.V_REPEAT, CSS2.V_NONE});
  }

  public OCSSValue parseValue(
      LexicalUnit lexUnit, CSSMetadata cssMd) throws CSSException
  {
    // inherit, none, uri, list of values in a parentheses
    switch(lexUnit.getLexicalUnitType())
    {
      case LexicalUnit.SAC_INHERIT:
        return CSS2.V_INHERIT;

      // Receives the first lexical unit, so the parser can read the URI and any modifier keywords
      // after it.
      default:            // "<uri> [auto | mix | repeat]? none?
        return Level2ParsingUtil.parsePlayDuring(lexUnit);
    }
  }
}
