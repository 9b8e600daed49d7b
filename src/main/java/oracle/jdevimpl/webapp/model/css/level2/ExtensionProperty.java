/*
 * Represents properties whose names start with a hyphen, as tested by isExtensionProperty with the
 * CSS Tokenizer. Values are not checked against the declared primitives or keywords. Identifiers
 * and strings become a primitive holding the token's text under one type code, and every other
 * token becomes an empty primitive under another.
 */
package oracle.jdevimpl.webapp.model.css.level2;

import oracle.javatools.parser.css.Tokenizer;
import oracle.jdevimpl.webapp.css.addin.CSSArb;
import oracle.jdevimpl.webapp.model.css.CSSMetadata;
import oracle.jdevimpl.webapp.model.css.SimpleProperty;
import oracle.jdevimpl.webapp.model.css.dom.KeywordValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSPrimitiveValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValue;

import org.w3c.css.sac.CSSException;
import org.w3c.css.sac.LexicalUnit;

public class ExtensionProperty extends SimpleProperty {
  public ExtensionProperty(String name, boolean inherited, OCSSValue initValue,
                           short[] primitives, KeywordValue[] values) {
    super(name, inherited, initValue, primitives, values);
  }  

  public OCSSValue parseValue(LexicalUnit lexUnit, CSSMetadata context) 
    throws CSSException {
    OCSSValue value = null;

    // Only the first lexical unit is read; any following units are ignored.
    switch (lexUnit.getLexicalUnitType()) {
    case LexicalUnit.SAC_IDENT:
    case LexicalUnit.SAC_STRING_VALUE:
      value = new OCSSPrimitiveValue(lexUnit.getStringValue(), 
                                     (short) 1);
      break;
    default:
      value= new OCSSPrimitiveValue("", (short) 3);
    }

    if (value == null) {
      throw 
        new CSSException(CSSArb.format(43, getName()));
    }

    return value;
  }

  private static final char EXT_PROP_PREFIX = '-';

  /**
   * Needs a non-empty name, since charAt(0) is read first. A leading hyphen alone is not enough:
   * the first token from the Tokenizer must also be of the expected kind.
   */
  public static boolean isExtensionProperty(String name) {
    if (name.charAt(0) == EXT_PROP_PREFIX) {
      Tokenizer tokenizer = new Tokenizer(name);
      int current = tokenizer.next();
      if (current == 20) {
        return true;
      }
    }
    return false;
  }
}
