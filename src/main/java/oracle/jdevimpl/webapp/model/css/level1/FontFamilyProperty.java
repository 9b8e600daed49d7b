/*
 * Defines the CSS font-family property. Parsing goes through Level1ParsingUtil's list parser, and
 * parseValue accepts the result only when the parser used the whole input. Allowed keywords come
 * from the font families installed on the local machine, gathered once at class load, with common
 * family names added when missing.
 */
package oracle.jdevimpl.webapp.model.css.level1;

import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.jdevimpl.webapp.css.addin.CSSArb;
import oracle.jdevimpl.webapp.model.css.CSSMetadata;
import oracle.jdevimpl.webapp.model.css.SimpleProperty;
import oracle.jdevimpl.webapp.model.css.dom.KeywordValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValue;
import oracle.jdevimpl.webapp.parser.css.Level1ParsingUtil;
import oracle.jdevimpl.webapp.parser.css.ParsedList;

import org.w3c.css.sac.CSSException;
import org.w3c.css.sac.LexicalUnit;

public class FontFamilyProperty extends SimpleProperty
{
  public FontFamilyProperty(String name, boolean inhereted, OCSSValue initValue)
  {
    super(name, inhereted, initValue, null, font_family_list);
  }

  public OCSSValue parseValue(LexicalUnit lexUnit, CSSMetadata context) throws CSSException
  {
    // The checks run in order: a parse error is rethrown as is, then leftover lexical units are
    // rejected, then a missing value. Input with both trailing units and no value therefore
    // reports the leftover case.
    ParsedList rv = parseInListValue(lexUnit, context);
    if (rv.cssException != null)
      throw rv.cssException;
    if (rv.nextLexUnit != null)
      throw new CSSException(CSSArb.format(108, getName()));
    if (rv.value == null)
      throw new CSSException(CSSArb.format(109, getName()));
    return rv.value;
  }

  public ParsedList parseInListValue(LexicalUnit lexUnit, CSSMetadata context)
  {
    return Level1ParsingUtil.parseFontFamilyInList(lexUnit);
  }

  public List<String> getFontFamily()
  {
    // Returns a fixed-size view of the six preset family stacks, backed by the static array;
    // calling add or remove on it throws UnsupportedOperationException.
    return Arrays.asList(font_family);
  }

  static private KeywordValue font_family_list[] = KeywordValue.findOrCreateKeyword(getAvailableFontFamilies(), false);
  static private final String font_family[] = 
  {
      "Arial, Helvetica, sans-serif",
      "'Times New Roman', 'Arial Black', times, Serif", 
      "'Courier New', Courier, monospace",
      "Georgia, 'Times New Roman', times, Serif",
      "Verdana, Arial, Helvetica, sans-serif",
      "Geneva, Arial, Helvetica, sans-serif" 
  };

  static private String[] getAvailableFontFamilies()
  {
      String[] fontNames = 
          GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();

      final String[] commonFonts = {"sans-serif", "monospace", "mono", "Times", "Helvetica", "Courier", "Geneva", 
                                    "Arial narrow"};

      ArrayList fonts = new ArrayList();
      fonts.addAll(Arrays.asList(fontNames));

      for (int i = 0; i < commonFonts.length; i++)
      {
          // Matching is exact and case-sensitive through equals, so a system font named "arial
          // narrow" would not stop "Arial narrow" from being appended. For example, with only
          // "Arial" installed, the result is "Arial" followed by all eight common names in their
          // array order.
          int index = fonts.indexOf(commonFonts[i]);
          if (index == -1)
          {
              fonts.add(commonFonts[i]);
          }
      }

      fontNames = (String[])fonts.toArray(new String[fonts.size()]);
      return fontNames;
  }
}
