/*
 * Parses a cursor-style value made of zero or more leading tokens of one configured lexical type,
 * each followed by a comma, and a final token parsed by SimpleProperty. With no leading tokens the
 * result is that single value. Otherwise a list holds the leading strings in order, with the final
 * value appended last.
 */
package oracle.jdevimpl.webapp.model.css.level2;

import oracle.jdevimpl.webapp.css.addin.CSSArb;
import oracle.jdevimpl.webapp.model.css.CSSMetadata;
import oracle.jdevimpl.webapp.model.css.SimpleProperty;
import oracle.jdevimpl.webapp.model.css.dom.KeywordValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSPrimitiveValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValueList;

import org.w3c.css.sac.CSSException;
import org.w3c.css.sac.LexicalUnit;

public class CursorProperty extends SimpleProperty {
  /**
   * Compared with getLexicalUnitType, and the same short is passed to OCSSPrimitiveValue as the
   * type of each leading value.
   */
  private short commaSeparatedPrimitive;

  public CursorProperty(String name, boolean inherit, OCSSValue initValue, 
                        short primitive,  KeywordValue[] values) {
    super(name, inherit, initValue, T_URI, values);
    this.commaSeparatedPrimitive = primitive;
  }

  public OCSSValue parseValue(LexicalUnit lexUnit, CSSMetadata context) 
    throws CSSException {
    OCSSValueList valueList = null; 

    if (lexUnit.getLexicalUnitType() == commaSeparatedPrimitive) {
      valueList = new OCSSValueList();

      do {
        valueList.add(new OCSSPrimitiveValue(lexUnit.getStringValue(), 
                                             commaSeparatedPrimitive));
        lexUnit = lexUnit.getNextLexicalUnit();
        // Every leading token must be followed by a comma: with leading tokens X and Y, "X, Y, kw"
        // yields a three-entry list, while "X kw" throws here.
        if (lexUnit == null || 
            lexUnit.getLexicalUnitType() != LexicalUnit.SAC_OPERATOR_COMMA) {
          throw new CSSException(CSSArb.getString(121));
        }
        lexUnit = lexUnit.getNextLexicalUnit();
      } while (lexUnit != null && 
               lexUnit.getLexicalUnitType() == commaSeparatedPrimitive);
    }

    // A trailing comma leaves nothing for the final value and throws here.
    if (lexUnit == null) {
      throw new CSSException(CSSArb.getString(122));
    }
 
    OCSSValue value = super.parseValue(lexUnit, context);

    if (valueList == null) {
      return value;
    } else {
      valueList.add(value);
      return valueList;
    }   
  }
}
