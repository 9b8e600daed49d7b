/*
 * Shared helpers that turn SAC lexical units into the OCSS value model: unit-type mapping, colors,
 * font-family lists, border spacing, counters and escape handling. Length values pair a unit's
 * float with the DOM type from sac2cssType, which the level 3 parsers also call. Colors come
 * either from a lexical unit through parseColor, or from text through getColorFromValue, which
 * parses the text first and then calls parseColor. Most methods throw CSSException on bad input.
 * parseFontFamilyInList instead stops and reports where through ParsedList.nextLexUnit, and
 * getColorFromValue returns null.
 */
package oracle.jdevimpl.webapp.parser.css;

import java.awt.Color;

import oracle.jdevimpl.webapp.css.addin.CSSArb;
import oracle.jdevimpl.webapp.model.css.CSSMetadata;
import oracle.jdevimpl.webapp.model.css.dom.OCSSPrimitiveValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValueList;
import oracle.jdevimpl.webapp.model.css.dom.StringValue;
import oracle.jdevimpl.webapp.model.css.sacext.ExtendedParser;

import org.w3c.css.sac.CSSException;
import org.w3c.css.sac.LexicalUnit;
import org.w3c.dom.css.CSSPrimitiveValue;

public class ParsingUtil extends CSSParsingUtil {
  /**
   * Convert from SAC type to valid OCSSPrimitiveValue types.
   */
  public static final short sac2cssType(short type) {
    // Integer and real both map to CSS_NUMBER, both counter functions map to CSS_COUNTER, and
    // inherit maps to CSS_UNKNOWN like any unlisted type; for example, SAC_PICA gives CSS_PC.
    switch(type) {
    case LexicalUnit.SAC_INHERIT:
      return CSSPrimitiveValue.CSS_UNKNOWN;

    case LexicalUnit.SAC_INTEGER:
      return CSSPrimitiveValue.CSS_NUMBER;

    case LexicalUnit.SAC_REAL:
      return CSSPrimitiveValue.CSS_NUMBER;

    case LexicalUnit.SAC_EM:
      return CSSPrimitiveValue.CSS_EMS;    // em relative

    case LexicalUnit.SAC_EX:
      return CSSPrimitiveValue.CSS_EXS;    // ex relative

    case LexicalUnit.SAC_PIXEL:
      return CSSPrimitiveValue.CSS_PX;     // relative to viewing device

    case LexicalUnit.SAC_INCH:
      return CSSPrimitiveValue.CSS_IN;     // computed

    case LexicalUnit.SAC_CENTIMETER:
      return CSSPrimitiveValue.CSS_CM;     // computed

    case LexicalUnit.SAC_MILLIMETER:
      return CSSPrimitiveValue.CSS_MM;     // computed

    case LexicalUnit.SAC_POINT:
      return CSSPrimitiveValue.CSS_PT;     // 1/72 inch (computed)

    case LexicalUnit.SAC_PICA:
      return CSSPrimitiveValue.CSS_PC;     // computed

    case LexicalUnit.SAC_PERCENTAGE:
      return CSSPrimitiveValue.CSS_PERCENTAGE;// relative to some other property

    case LexicalUnit.SAC_URI:
      return CSSPrimitiveValue.CSS_URI;    // URI function

    case LexicalUnit.SAC_COUNTER_FUNCTION:
      return CSSPrimitiveValue.CSS_COUNTER;

    case LexicalUnit.SAC_COUNTERS_FUNCTION:
      return CSSPrimitiveValue.CSS_COUNTER;

    case LexicalUnit.SAC_RGBCOLOR:
      return CSSPrimitiveValue.CSS_RGBCOLOR; // rgb

    case LexicalUnit.SAC_DEGREE:
      return CSSPrimitiveValue.CSS_DEG;

    case LexicalUnit.SAC_GRADIAN:
      return CSSPrimitiveValue.CSS_GRAD;

    case LexicalUnit.SAC_RADIAN:
      return CSSPrimitiveValue.CSS_RAD;

    case LexicalUnit.SAC_MILLISECOND:
      return CSSPrimitiveValue.CSS_MS;

    case LexicalUnit.SAC_SECOND:
      return CSSPrimitiveValue.CSS_S;

    case LexicalUnit.SAC_HERTZ:
      return CSSPrimitiveValue.CSS_HZ;

    case LexicalUnit.SAC_KILOHERTZ:
      return CSSPrimitiveValue.CSS_KHZ;

    case LexicalUnit.SAC_IDENT:
      return CSSPrimitiveValue.CSS_IDENT;  // string, color

    case LexicalUnit.SAC_STRING_VALUE:
      return CSSPrimitiveValue.CSS_STRING; // string

    case LexicalUnit.SAC_ATTR:
      return CSSPrimitiveValue.CSS_ATTR;

    case LexicalUnit.SAC_RECT_FUNCTION:
      return CSSPrimitiveValue.CSS_RECT;

    case LexicalUnit.SAC_DIMENSION:
      return CSSPrimitiveValue.CSS_DIMENSION;
    default:
      return CSSPrimitiveValue.CSS_UNKNOWN;
    }   
  }

  /**
   * Joins the lexical units with single spaces.
   */
  public static final String toString(LexicalUnit lexUnit) {
    StringBuffer buffer = new StringBuffer();
    while (lexUnit != null) {
      buffer.append(lexUnit.toString());
      lexUnit = lexUnit.getNextLexicalUnit();
      // The separator is written only when another unit follows, so there is no trailing space.
      if (lexUnit != null)
        buffer.append(' ');
    }
    return buffer.toString();
  }

  /**
   * Parses a comma separated list of font family names; each name may consist
   * of several identifiers or strings.
   */
  public static final ParsedList parseFontFamilyInList(LexicalUnit lexUnit) {
    ParsedList result = new ParsedList();
    OCSSValueList familyList = new OCSSValueList(", ");
    String fontName = "";
    String fontValueText = "";

    // loop through idents and strings of first family name
    for (; lexUnit != null && (lexUnit.getLexicalUnitType() == LexicalUnit.SAC_IDENT
        || lexUnit.getLexicalUnitType() == LexicalUnit.SAC_STRING_VALUE); lexUnit = lexUnit.getNextLexicalUnit()) {
      // A name joins the string values, while the display text joins each unit's own text; trim
      // then drops the final space.
      fontName += lexUnit.getStringValue() + " ";
      fontValueText += lexUnit.toString() + " ";
    }
    fontName = fontName.trim();
    fontValueText = fontValueText.trim();
    // If the first unit is neither an identifier nor a string, no first name is added, and the
    // comma loop can still run.
    if (fontName.length() > 0)
      familyList.add(new StringValue(fontName, fontValueText));
    
    // parse other font names; separated by commas.
    while (lexUnit != null && lexUnit.getLexicalUnitType() == LexicalUnit.SAC_OPERATOR_COMMA) {

      fontName = "";
      fontValueText = "";
      lexUnit = lexUnit.getNextLexicalUnit();
      for (; lexUnit != null && (lexUnit.getLexicalUnitType() == LexicalUnit.SAC_IDENT
          || lexUnit.getLexicalUnitType() == LexicalUnit.SAC_STRING_VALUE); lexUnit = lexUnit.getNextLexicalUnit()) {
        fontName += lexUnit.getStringValue() + " ";
        fontValueText += lexUnit.toString() + " ";
      }
      fontName = fontName.trim();
      fontValueText = fontValueText.trim();
      // An empty run, such as two commas in a row, adds nothing.
      if (fontName.length() > 0)
        familyList.add(new StringValue(fontName, fontValueText));
    }
    // Parsing stops at the first unit that is neither part of a name nor a comma, and that unit is
    // handed back. For example, Times New Roman, serif gives two entries and a null next unit.
    result.nextLexUnit = lexUnit;
    result.value = familyList;
    return result;
  }

  /**
   * Writes rgb(r,g,b) with no spaces and drops alpha; null gives the empty string.
   */
  static public String colorToString(java.awt.Color color) {
    return color == null ? "" : "rgb(" + color.getRed() + "," + color.getGreen() + "," + color.getBlue() + ")";
  }

  /**
   * parses the current lexUnit (ignoring the following lexunits not belonging to the
   * color) and constructs a Color from it.
   * If parse failed a CSSException is thrown. Lexunit is not changed.
   */
  public static final Color parseColor(LexicalUnit lexUnit, CSSMetadata context) throws CSSException {

    switch (lexUnit.getLexicalUnitType()) {
    case LexicalUnit.SAC_RGBCOLOR:
    case LexicalUnit.SAC_FUNCTION:
      // rgb() arrives as SAC_RGBCOLOR, while rgba() arrives as a generic function whose name must
      // be rgba, in any case.
      boolean hasAlpha = lexUnit.getLexicalUnitType() == LexicalUnit.SAC_FUNCTION;
      if (hasAlpha && !"rgba".equalsIgnoreCase(lexUnit.getFunctionName()))
        throw new CSSException(CSSArb.format(148, lexUnit.getFunctionName()));

      // Parameters alternate values and comma operators, so each next component is two units
      // along.
      LexicalUnit red = lexUnit.getParameters();
      if ((red != null) && (red.getNextLexicalUnit() != null)) {
        LexicalUnit green = red.getNextLexicalUnit().getNextLexicalUnit();
        if ((green != null) && (green.getNextLexicalUnit() != null)) {
          LexicalUnit blue = green.getNextLexicalUnit().getNextLexicalUnit();
          if (blue == null)
            throw new CSSException(CSSArb.getString(149));

          if ((red.getLexicalUnitType() & green.getLexicalUnitType() & blue.getLexicalUnitType()) == 0)
            throw new CSSException(CSSArb.getString(150));

          if (hasAlpha && (blue == null || blue.getNextLexicalUnit() == null))
            throw new CSSException(CSSArb.getString(149));

          LexicalUnit alpha = hasAlpha ? blue.getNextLexicalUnit().getNextLexicalUnit() : null;
          if (hasAlpha && (alpha == null))
            throw new CSSException(CSSArb.getString(149));
          if (hasAlpha && alpha.getLexicalUnitType() != LexicalUnit.SAC_REAL && alpha.getLexicalUnitType() != LexicalUnit.SAC_INTEGER)
            throw new CSSException(CSSArb.getString(149));
          // Alpha defaults to fully opaque and is clamped to 0..1, so rgba(0,0,0,2) gets 1.
          float alphaValue = 1f;
          if (hasAlpha) {
            if (alpha.getLexicalUnitType() == LexicalUnit.SAC_REAL)
              alphaValue = alpha.getFloatValue();
            else
              alphaValue = (float) alpha.getIntegerValue();
          }
          if (alphaValue > 1f)
            alphaValue = 1f;
          else if (alphaValue < 0f)
            alphaValue = 0f;

          // The red component's type decides how all three components are read. Integers are
          // clamped to 0..255, and alpha is scaled by 255 and truncated, so 0.5 gives 127.
          if (red.getLexicalUnitType() == LexicalUnit.SAC_INTEGER) {
            int redI   = convertToColor(red.getIntegerValue());
            int greenI = convertToColor(green.getIntegerValue());
            int blueI  = convertToColor(blue.getIntegerValue());
            return new Color(redI, greenI, blueI, (int) (alphaValue * 255));
          } else
            if (red.getLexicalUnitType() == LexicalUnit.SAC_PERCENTAGE) {
              // Percentages are clamped and divided by 100, so 50% gives 0.5.
              float redF = convertToColor(red.getFloatValue());
              float greenF = convertToColor(green.getFloatValue());
              float blueF = convertToColor(blue.getFloatValue());
              return new Color(redF, greenF, blueF, alphaValue);
            }
            else
              throw new CSSException(CSSArb.format(151, lexUnit.toString()));
        }
        throw new CSSException(CSSArb.getString(149));
      }
      throw new CSSException(CSSArb.getString(149));
    case LexicalUnit.SAC_IDENT:
      // Names are resolved through the metadata context, which must not be null on this path.
      String colorName = lexUnit.getStringValue();
      Color color = context.getColor(colorName);
      if (color != null)
        return color;
      throw new CSSException(CSSArb.format(147, colorName));
    default:
      throw new CSSException(CSSArb.format(152, lexUnit.toString()));
    }
  }

  /**
   * Parses the text with a new extended parser and passes the first unit to parseColor; any
   * exception from either step yields null instead of propagating.
   */
  public static Color getColorFromValue(String colorValue, CSSMetadata context) {
    ExtendedParser parser = null;
    try {
      parser = CSSParserFactory.getFactory().makeExtendedParser();
      LexicalUnit lexUnit = parser.parsePropertyValue(colorValue);
      return parseColor(lexUnit, context);
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Parses one or two length or percentage values; a single value is used twice.
   */
  public static final OCSSValue parseBorderSpacing(LexicalUnit lexUnit) throws CSSException {
    // Only absolute lengths and percentages are accepted; em and ex fall through to the error.
    switch(lexUnit.getLexicalUnitType()) {
    case LexicalUnit.SAC_PIXEL:
    case LexicalUnit.SAC_INCH:
    case LexicalUnit.SAC_CENTIMETER:
    case LexicalUnit.SAC_MILLIMETER:
    case LexicalUnit.SAC_POINT:
    case LexicalUnit.SAC_PICA:
    case LexicalUnit.SAC_PERCENTAGE:
      OCSSValueList spacings = new OCSSValueList();
      OCSSPrimitiveValue firstValue = new OCSSPrimitiveValue(lexUnit.getFloatValue(), sac2cssType(lexUnit.getLexicalUnitType()));
      spacings.add(firstValue);
      lexUnit = lexUnit.getNextLexicalUnit();
      // For example, 2px yields [2px, 2px], holding the same object twice.
      if (lexUnit == null) {
        spacings.add(firstValue);
      } else
        switch(lexUnit.getLexicalUnitType()) {
        case LexicalUnit.SAC_PIXEL:
        case LexicalUnit.SAC_INCH:
        case LexicalUnit.SAC_CENTIMETER:
        case LexicalUnit.SAC_MILLIMETER:
        case LexicalUnit.SAC_POINT:
        case LexicalUnit.SAC_PICA:
        case LexicalUnit.SAC_PERCENTAGE:
          spacings.add(new OCSSPrimitiveValue(lexUnit.getFloatValue(), sac2cssType(lexUnit.getLexicalUnitType())));
          // A third unit is rejected.
          if (lexUnit.getNextLexicalUnit() != null)
            throw new CSSException(CSSArb.getString(141));
          break;
        default:
          throw new CSSException(CSSArb.getString(153));
        }
      return spacings;
    default:
      throw new CSSException(CSSArb.getString(153));
    }    
  }

  /*
   * Parses a list of counter names, each optionally followed by an integer;
   * counters without an integer get the default value.
   */
  public static OCSSValueList parseCounterFunction(LexicalUnit params, OCSSPrimitiveValue defaultIntValue) throws CSSException {
    OCSSValueList countersList = new OCSSValueList();
    LexicalUnit counterName = params;
    
    while (counterName != null) {
      OCSSValueList counter = new OCSSValueList();

      if (counterName.getLexicalUnitType() != LexicalUnit.SAC_IDENT)
        throw new CSSException(CSSArb.getString(154));
      counter.add(new StringValue(counterName.getStringValue(), false));

      LexicalUnit value = counterName.getNextLexicalUnit();
      // An integer right after a name is consumed with it; otherwise the next unit is read as the
      // next name, so a 1 b gives [[a, 1], [b, default]].
      if (value != null && value.getLexicalUnitType() == LexicalUnit.SAC_INTEGER) {
        counter.add(new OCSSPrimitiveValue(value.getIntegerValue(), CSSPrimitiveValue.CSS_NUMBER));
        counterName = value.getNextLexicalUnit();

      } else {
        // The same defaultIntValue object is shared by every counter that has no integer.
        counter.add(defaultIntValue);
        counterName = value;
      }
      countersList.add(counter);
    }
    return countersList;
  }

  /**
   * Maps a percentage onto 0..1, clamping below 0 and at 100 or more; 25 gives 0.25.
   */
  private static final float convertToColor(float colorPerc) {
    if (colorPerc < 0f)
      return 0f;
    if (colorPerc >= 100f)
      return 1f;
    return colorPerc / 100;
  }
    
  /**
   * Clamps a component to the 0..255 range that Color accepts; 300 gives 255 and -5 gives 0.
   */
  private static final int convertToColor(int color) {
    if (color < 0)
      return 0;
    if (color >= 255)
      return 255;
    return color;
  }


  // Replaces every "\A" escape with a newline.
  protected static String convertNL(String text) {
    // Each call replaces only the first \A and recurses on the new string, so the recursion depth
    // equals the number of escapes; a\Ab becomes a, newline, b.
    int index = text.indexOf("\\A");
    if (index == -1)
      return text;
    StringBuffer sb = new StringBuffer(text);
    sb.replace(index, index + 2, "\n");
    return convertNL(sb.toString());
  }
}
