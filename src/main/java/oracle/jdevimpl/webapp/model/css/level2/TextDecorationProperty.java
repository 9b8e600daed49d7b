/*
 * Extends the level-1 text-decoration property so that an inherit token yields the shared CSS2
 * inherit constant. Every other token chain is parsed exactly as in level 1, and the constructor
 * passes its name, inherited flag, initial value and keyword list straight to it.
 */
package oracle.jdevimpl.webapp.model.css.level2;

import oracle.jdevimpl.webapp.model.css.CSSMetadata;
import oracle.jdevimpl.webapp.model.css.dom.KeywordValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValue;

import org.w3c.css.sac.CSSException;
import org.w3c.css.sac.LexicalUnit;

public class
  TextDecorationProperty
  extends oracle.jdevimpl.webapp.model.css.level1.TextDecorationProperty
{
  public TextDecorationProperty(String n, boolean inhereted, OCSSValue initValue,
                                KeywordValue[] values)
  {
    super(n, inhereted, initValue, values);
  }

  public OCSSValue parseValue(
      LexicalUnit lexUnit, CSSMetadata cssMd) throws CSSException
  {
    short lexUnitType = lexUnit.getLexicalUnitType();
 
    switch(lexUnitType)
    {
      case LexicalUnit.SAC_INHERIT:
        return CSS2.V_INHERIT;

      default:
        return super.parseValue(lexUnit, cssMd);
    }
  }
}
