/*
 * Parses the font shorthand with two additions to the level-one parser. Inherit returns the shared
 * inherit constant. A lone identifier naming one of the configured system fonts expands to a full
 * font value list: style, variant, weight, size, line height and a comma-separated family list, in
 * that order. All entries but size and family are the CSS2 properties' initial values, and other
 * input goes to the parent.
 */
package oracle.jdevimpl.webapp.model.css.level2;

import oracle.jdevimpl.webapp.css.addin.CSSArb;
import oracle.jdevimpl.webapp.model.css.CSSConstants;
import oracle.jdevimpl.webapp.model.css.CSSMetadata;
import oracle.jdevimpl.webapp.model.css.PropertyImpl;
import oracle.jdevimpl.webapp.model.css.dom.KeywordConstants;
import oracle.jdevimpl.webapp.model.css.dom.KeywordValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSPrimitiveValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValueList;
import oracle.jdevimpl.webapp.model.css.dom.StringValue;

import org.w3c.css.sac.CSSException;
import org.w3c.css.sac.LexicalUnit;

public class FontProperty extends oracle.jdevimpl.webapp.model.css.level1.FontProperty {
  /**
   * May be null, in which case system font names are not recognized and fall through to the parent
   * parser.
   */
  private KeywordValue[] systemFonts;

  public FontProperty(String name, boolean inherit, 
                      KeywordValue[] systemFonts, PropertyImpl[] shorthandFor) {
    super(name, inherit, shorthandFor);

    this.systemFonts = systemFonts;
  }

  public OCSSValue parseValue(LexicalUnit lexUnit, CSSMetadata context) 
    throws CSSException {
    if (lexUnit.getLexicalUnitType() == LexicalUnit.SAC_INHERIT) {
      return CSSConstants.V_INHERIT;
    } 

    if (systemFonts != null && 
        lexUnit.getLexicalUnitType() == LexicalUnit.SAC_IDENT) {
      KeywordValue keyword = 
        KeywordValue.getKeywordFromName(lexUnit.getStringValue());
      if (keyword != null) {
        for (int i = 0; i < systemFonts.length; i++) {
          if (systemFonts[i] == keyword) {
            // A system font keyword must be the whole value; any token after it throws.
            if (lexUnit.getNextLexicalUnit() == null) {
              return _translateSystemFont(keyword);
            } else { 
              throw 
                new CSSException(CSSArb.getString(123));
            }
          }
        }
      }
    }
    return super.parseValue(lexUnit, context);
  }

  private static OCSSValue _translateSystemFont(KeywordValue keyword) {
    OCSSValueList font = new OCSSValueList();

    // The menu font gets the smaller keyword as its size; every other system font gets a numeric
    // size of 12 and a different family name.
    if (keyword == KeywordConstants.V_MENU) {
      font.add(CSS2.FONT_STYLE.getInitialValue());
      font.add(CSS2.FONT_VARIANT.getInitialValue());
      font.add(CSS2.FONT_WEIGHT.getInitialValue());
      font.add(KeywordConstants.V_SMALLER);
      font.add(CSS2.LINE_HEIGHT.getInitialValue());

      OCSSValueList fontFamily = new OCSSValueList(", ");
      fontFamily.add(new StringValue("Courier", false));
      font.add(fontFamily);
    } else {
      font.add(CSS2.FONT_STYLE.getInitialValue());
      font.add(CSS2.FONT_VARIANT.getInitialValue());
      font.add(CSS2.FONT_WEIGHT.getInitialValue());
      font.add(new OCSSPrimitiveValue(12, (short) 9));
      font.add(CSS2.LINE_HEIGHT.getInitialValue());

      OCSSValueList fontFamily = new OCSSValueList(", ");
      fontFamily.add(new StringValue("Dialog", false));
      font.add(fontFamily);
    }
    return font;
  }
}
