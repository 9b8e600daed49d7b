/*
 * Parses a non-inherited property whose value is either the none keyword or a counter function.
 * The initial value and the only declared keyword are both none. Counter functions are built by
 * ParsingUtil.parseCounterFunction, which receives this instance's default number.
 */
package oracle.jdevimpl.webapp.model.css.level2;

import oracle.jdevimpl.webapp.model.css.CSSConstants;
import oracle.jdevimpl.webapp.model.css.CSSMetadata;
import oracle.jdevimpl.webapp.model.css.SimpleProperty;
import oracle.jdevimpl.webapp.model.css.dom.KeywordConstants;
import oracle.jdevimpl.webapp.model.css.dom.KeywordValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSPrimitiveValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValue;
import oracle.jdevimpl.webapp.parser.css.ParsingUtil;

import org.w3c.css.sac.CSSException;
import org.w3c.css.sac.LexicalUnit;

public class CounterFunctionProperty extends SimpleProperty {
  /**
   * Passed to parseCounterFunction on every parse; it is kept per instance, so two counter
   * properties can use different defaults.
   */
  private OCSSPrimitiveValue defaultInitialValue;

  public CounterFunctionProperty(String name, OCSSPrimitiveValue defaultValue) {
    super(name, false, KeywordConstants.V_NONE, 
          null, new KeywordValue[] {KeywordConstants.V_NONE});

    this.defaultInitialValue = defaultValue;
  }

  public OCSSValue parseValue(LexicalUnit lexUnit, CSSMetadata context) 
    throws CSSException {
    OCSSValue value = null;

    // Only inherit and identifiers are accepted as the first token; numbers, strings and every
    // other type throw a CSSException with no message.
    switch (lexUnit.getLexicalUnitType()) {
    case LexicalUnit.SAC_INHERIT: 
      value = CSSConstants.V_INHERIT;
      break;
    case LexicalUnit.SAC_IDENT: 
      KeywordValue keyword = 
        KeywordValue.getKeywordFromName(lexUnit.getStringValue());
      // Compared by reference with the shared constant. Any identifier that does not resolve to
      // that instance, whether it is a known keyword or not, is treated as the start of a counter
      // function.
      if (keyword == KeywordConstants.V_NONE) {
        value = KeywordConstants.V_NONE;
      } else {
        value = ParsingUtil.parseCounterFunction(lexUnit, defaultInitialValue);
      }
      break;
    default:
      throw new CSSException();
    }
    return value;
  }
}
