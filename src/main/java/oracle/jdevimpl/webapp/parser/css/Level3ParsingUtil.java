/*
 * Parses CSS level 3 property values from a chain of SAC lexical units into OCSSValue objects,
 * building on the level 2 helpers. Four properties use a pair of methods: an InList method walks
 * the units and fills a ParsedList with a value, an error, both or neither, and a throwing wrapper
 * turns that into a result or a CSSException. The InList methods record errors and keep going, so
 * a list can carry both a value and an exception, and every wrapper checks the exception before it
 * uses the value. opacity and overflow are parsed directly and throw at once.
 */
package oracle.jdevimpl.webapp.parser.css;

import java.awt.Color;

import oracle.jdevimpl.webapp.css.addin.CSSArb;
import oracle.jdevimpl.webapp.model.css.CSSConstants;
import oracle.jdevimpl.webapp.model.css.CSSMetadata;
import oracle.jdevimpl.webapp.model.css.CSSOptions;
import oracle.jdevimpl.webapp.model.css.dom.KeywordValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSPrimitiveValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValueList;
import oracle.jdevimpl.webapp.model.css.level1.CSS1;
import oracle.jdevimpl.webapp.model.css.level3.CSS3;

import org.w3c.css.sac.CSSException;
import org.w3c.css.sac.LexicalUnit;

public class Level3ParsingUtil extends Level2ParsingUtil {
  /**
   * Parse the <i>background-size</i> property
   */
  public static final OCSSValue parseBgSize(LexicalUnit lexUnit) throws CSSException {
    // In parseBgSizeInList, neither value nor error happens only on an early return for too many
    // units or values. A recorded error wins over any value.
    ParsedList list = parseBgSizeInList(lexUnit);
    if (list.value == null && list.cssException == null)
      throw new CSSException(CSSArb.getString(142));
    if (list.cssException != null)
      throw list.cssException;
    return list.value;
  }

  /**
   * parse the <i>background-size</i> property 
   */
  public static final ParsedList parseBgSizeInList(LexicalUnit lexUnit) {
    // The comma-separated layers are not kept apart: every layer's entries go into this one list.
    OCSSValueList bgSize = new OCSSValueList();
    ParsedList list = new ParsedList();
    boolean isRoundAdded = false;
    // lexUnitCount counts units since the last comma, and valCount counts sizing values (lengths,
    // percentages, auto) since the last comma; both, like isRoundAdded, apply per layer.
    int lexUnitCount = 0;
    int valCount = 0;


    for (; lexUnit != null; lexUnit = lexUnit.getNextLexicalUnit()) {
      // The check runs before counting, so four units in a layer pass and reaching a fifth returns
      // early without a value.
      if (lexUnitCount > 3)
        return list;
      lexUnitCount++;

      switch(lexUnit.getLexicalUnitType()) {

      case LexicalUnit.SAC_OPERATOR_COMMA:
        // A comma resets the per-layer counters but adds nothing to bgSize.
        isRoundAdded = false;
        lexUnitCount = 0;
        valCount = 0;
        break;

      case LexicalUnit.SAC_EM:
      case LexicalUnit.SAC_EX:
      case LexicalUnit.SAC_PIXEL:
      case LexicalUnit.SAC_INCH:
      case LexicalUnit.SAC_CENTIMETER:
      case LexicalUnit.SAC_MILLIMETER:
      case LexicalUnit.SAC_POINT:
      case LexicalUnit.SAC_PICA:
      case LexicalUnit.SAC_PERCENTAGE:
        {
          // The float is paired with its DOM unit type; sac2cssType maps, for example, SAC_PIXEL
          // to CSS_PX.
          OCSSValue value = new OCSSPrimitiveValue(lexUnit.getFloatValue(), sac2cssType(lexUnit.getLexicalUnitType()));
          bgSize.add(value);
          valCount++;
        }
        break;
      case LexicalUnit.SAC_IDENT:        // round, auto
        {
          String nextIdent = lexUnit.getStringValue();

          // The value is KeywordValue or null 
          KeywordValue nextValue = KeywordValue.getKeywordFromName(nextIdent);

          // An unknown identifier records an error and parsing goes on, so list.value is still set
          // at the end.
          if (nextValue == null) {
            list.cssException = new CSSException(CSSArb.format(139, nextIdent));
            break;
          }
          // round is added but does not count toward valCount; a second round in the same layer
          // records an error and is still added.
          if (nextValue == CSS3.V_ROUND) {
            if (isRoundAdded)
              list.cssException = new CSSException(CSSArb.getString(143));
            else
              isRoundAdded = true;
            bgSize.add(nextValue);
            break;
          }
          if (nextValue == CSS3.V_AUTO) {
            bgSize.add(nextValue);
            valCount++;
            break;
          }

          // Any other known keyword is rejected for this property.
          list.cssException = new CSSException(CSSArb.format(140, nextIdent));
        }
        break;
      default:
        list.cssException = new CSSException(CSSArb.getString(138));
      }
      // A third sizing value in one layer returns early with no value, e.g. 1px 2px auto.
      if (valCount > 2)
        return list;
    }
    // The value is set even when an error was recorded; callers check cssException first.
    list.value = bgSize;
    return list;
  }

  /**
   * Parse the <i>box-shadow</i> property
   */	
  public static final OCSSValue parseBoxShadow(LexicalUnit lexUnit) throws CSSException {
    // As with background-size, a recorded error wins, and neither value nor error means the unit
    // limit or the final count check stopped the parse.
    ParsedList list = parseBoxShadowInList(lexUnit);
    if (list.value == null && list.cssException == null)
      throw new CSSException(CSSArb.getString(144));
    if (list.cssException != null)
      throw list.cssException;
    return list.value;
  }

  /**
   * parse the <i>box-shadow</i> property 
   */
  public static final ParsedList parseBoxShadowInList(LexicalUnit lexUnit) {
    OCSSValueList boxShadow = new OCSSValueList();
    ParsedList list = new ParsedList();

    // lexUnit must not be null because its type is read before any check. A leading none
    // short-circuits; units after it record an error, but none is still returned as the value.
    if (lexUnit.getLexicalUnitType() == LexicalUnit.SAC_IDENT) {
      KeywordValue noneVal = KeywordValue.getKeywordFromName(lexUnit.getStringValue());
      if (noneVal == CSS1.V_NONE) {
        if (lexUnit.getNextLexicalUnit() != null)
          list.cssException = new CSSException(CSSArb.getString(137));
        boxShadow.add(noneVal);
        list.value = boxShadow;
        return list;
      }
    }

    int colorUnit = 0;
    int lengthUnit = 0;
    int lexUnitCount = 0;

    for (; lexUnit != null; lexUnit = lexUnit.getNextLexicalUnit()) {

      // Four units in a comma-free run pass this check, and a fifth returns with no value.
      if (lexUnitCount > 4)
        return list;
      lexUnitCount++;

      switch(lexUnit.getLexicalUnitType()) {
      case LexicalUnit.SAC_OPERATOR_COMMA:
        // Counters reset at each comma, so the count check after the loop only sees the last
        // shadow.
        lengthUnit = 0;
        colorUnit = 0;
        lexUnitCount = 0;
        break;
      case LexicalUnit.SAC_EM:
      case LexicalUnit.SAC_EX:
      case LexicalUnit.SAC_PIXEL:
      case LexicalUnit.SAC_INCH:
      case LexicalUnit.SAC_CENTIMETER:
      case LexicalUnit.SAC_MILLIMETER:
      case LexicalUnit.SAC_POINT:
      case LexicalUnit.SAC_PICA:
      case LexicalUnit.SAC_PERCENTAGE:
        {
          OCSSValue value = new OCSSPrimitiveValue(lexUnit.getFloatValue(), sac2cssType(lexUnit.getLexicalUnitType()));
          boxShadow.add(value);
          lengthUnit++;
        }
        break;
      case LexicalUnit.SAC_RGBCOLOR:
      case LexicalUnit.SAC_IDENT:
        {
          // Identifiers and rgb() units are both treated as colors: the unit's text is reparsed
          // against the CSS3 metadata, and getColorFromValue gives null instead of throwing when
          // that fails.
          CSSMetadata cm = CSSOptions.findMetadata("http://www.w3.org/CSS3");
          Color color = getColorFromValue(lexUnit.toString(), cm);
          OCSSValue colorValue = new OCSSPrimitiveValue(color);
          boxShadow.add(colorValue);
          colorUnit++;
        }
        break;
      default:
        list.cssException = new CSSException(CSSArb.getString(138));
      }
    }
    // A single length, more than three lengths or more than one color is invalid
    if (lengthUnit == 1 || lengthUnit > 3 || colorUnit > 1)
      return list;
    // For 2px 3px red the counts are 2 and 1, so the list becomes the value; any error recorded in
    // the loop still travels with it.
    list.value = boxShadow;
    return list;
  }

  /**
   * Accepts inherit or one number from 0 to 1 and returns it as a CSS_NUMBER primitive; units
   * after the first are not read.
   */
  public static final OCSSValue parseOpacity(LexicalUnit lexUnit) throws CSSException {
    short unitType = lexUnit.getLexicalUnitType();

    if (unitType == LexicalUnit.SAC_INHERIT)
      return CSSConstants.V_INHERIT;
    if (unitType != LexicalUnit.SAC_REAL && unitType != LexicalUnit.SAC_INTEGER)
      throw new CSSException(CSSArb.getString(146));
    float value = 0;
    // The number is read through the concrete unit class; a unit of neither class keeps 0.
    if (lexUnit instanceof CSSLexicalUnit.FloatLexicalUnit)
      value = lexUnit.getFloatValue();
    else if (lexUnit instanceof CSSLexicalUnit.IntegerLexicalUnit)
      value = lexUnit.getIntegerValue();
    // Both ends are allowed: 0 and 1 pass, while 1.5 or -0.1 throw.
    if (value < 0.0f || value > 1.0f)
      throw new CSSException(CSSArb.getString(145));
    return new OCSSPrimitiveValue(value, sac2cssType(lexUnit.getLexicalUnitType()));
  }

  /**
   * Each identifier is delegated to the OVERFLOW_X or OVERFLOW_Y parser. A single keyword is added
   * twice, so hidden gives [hidden, hidden] and hidden scroll gives [hidden, scroll].
   */
  public static final OCSSValueList parseOverflow(LexicalUnit lexUnit, CSSMetadata context) throws CSSException {
    OCSSValueList overflow = new OCSSValueList();

    if (lexUnit.getLexicalUnitType() != LexicalUnit.SAC_IDENT)
      throw new CSSException(CSSArb.getString(141));

    ParsedList xList = CSS3.OVERFLOW_X.parseInListValue(lexUnit, context);

    // If the x parser returns no list, an empty list is returned; an error it reports is thrown.
    if (xList == null)
      return overflow;
    if (xList.cssException != null)
      throw xList.cssException;

    if (xList.value == null)
      throw new CSSException(CSSArb.format(136, lexUnit.getStringValue()));

    overflow.add(xList.value);
 
    lexUnit = lexUnit.getNextLexicalUnit();
    if (lexUnit != null) {
      if (lexUnit.getLexicalUnitType() != LexicalUnit.SAC_IDENT)
        throw new CSSException(CSSArb.getString(141));
      ParsedList yList = CSS3.OVERFLOW_Y.parseInListValue(lexUnit, context);

      // An error the y parser reports is thrown, as for x.
      if (yList != null && yList.cssException != null)
        throw yList.cssException;
      // A null y result adds nothing, leaving only the x entry.
      if (yList != null) {
        if (yList.value == null)
          throw new CSSException(CSSArb.format(136, lexUnit.getStringValue()));

        overflow.add(yList.value);
      }

      // Three or more units are rejected.
      lexUnit = lexUnit.getNextLexicalUnit();
      if (lexUnit != null)
        throw new CSSException(CSSArb.format(43, "overflow"));
    } else 
      overflow.add(xList.value);
    return overflow;
  }

  /** 
   * Parse size property
   * 
   */
  public static final OCSSValue parseSize(LexicalUnit lexUnit) throws CSSException {
    // The same outcome order as the other wrappers: no value and no error, then a recorded error,
    // then the value.
    ParsedList list = parseSizeInList(lexUnit);
    if (list.value == null && list.cssException == null)
      throw new CSSException(CSSArb.format(43, "size"));
    if (list.cssException != null)
      throw list.cssException;
    return list.value;
  }

  /**
   * Parse size property into a list of keywords or lengths
   */
  public static final ParsedList parseSizeInList(LexicalUnit lexUnit) throws CSSException {
    OCSSValueList size = new OCSSValueList();
    ParsedList list = new ParsedList();

    // The first unit's type picks the syntax: an identifier means keywords, anything else means
    // lengths. lexUnit must not be null.
    if (lexUnit.getLexicalUnitType() == LexicalUnit.SAC_IDENT) { // orientation
      for (boolean isAuto = false, isOrientation = false, isPagesize = false; 
        lexUnit != null; lexUnit = lexUnit.getNextLexicalUnit()) {

        switch(lexUnit.getLexicalUnitType()) {

        case LexicalUnit.SAC_IDENT:        // orientation
          {
            KeywordValue key = KeywordValue.getKeywordFromName(lexUnit.getStringValue());
            // Any identifier after auto, even a second auto, records an error; auto after other
            // keywords does not, so portrait auto passes.
            if (isAuto) {
              list.cssException = new CSSException(CSSArb.format(55, "auto"));
            }
            if (key == CSS3.V_AUTO) {
              isAuto = true;
              size.add(key);
              break;
            }
            // A second orientation or page size records an error but is still added, e.g. A4
            // letter.
            if (key == CSS3.V_PORTRAIT || key == CSS3.V_LANDSCAPE) {
              if (isOrientation)
                list.cssException = new CSSException(CSSArb.format(136, key.toString()));
              isOrientation = true;
              size.add(key);
              break;
            }
            if (key == CSS3.V_A3 || key == CSS3.V_A4 || key == CSS3.V_A5 || 
                key == CSS3.V_B4 || key == CSS3.V_B5 ||
                key == CSS3.V_LETTER || key == CSS3.V_LEGAL || key == CSS3.V_LEDGER) {
              if (isPagesize)
                list.cssException = new CSSException(CSSArb.format(136, key.toString()));
              isPagesize = true;
              size.add(key);
              break;
            }
            // key is null for unknown keywords
            list.cssException = new CSSException(CSSArb.format(136, lexUnit.getStringValue()));
            break;
          }

        default:
          // A non-identifier mixed into keyword syntax records an error.
          list.cssException = new CSSException(CSSArb.getString(138));
        }
      }
    } else {
      // <length>{1,2} | auto | [ <page-size> || [ portrait | landscape] ]		
      for (int lengthUnit = 0; lexUnit != null; lexUnit = lexUnit.getNextLexicalUnit()) {

        // Only absolute and font-relative lengths are accepted; percentages fall to the default
        // error.
        switch(lexUnit.getLexicalUnitType()) {
        case LexicalUnit.SAC_EM:
        case LexicalUnit.SAC_EX:
        case LexicalUnit.SAC_PIXEL:
        case LexicalUnit.SAC_INCH:
        case LexicalUnit.SAC_CENTIMETER:
        case LexicalUnit.SAC_MILLIMETER:
        case LexicalUnit.SAC_POINT:
        case LexicalUnit.SAC_PICA:
          {
            lengthUnit++;
            // A third length records an error but is still added, e.g. 8in 10in 2in.
            if (lengthUnit > 2)
              list.cssException = new CSSException(CSSArb.format(53, lexUnit.toString()));
            OCSSValue value = new OCSSPrimitiveValue(lexUnit.getFloatValue(), sac2cssType(lexUnit.getLexicalUnitType()));
            size.add(value);
            break;
          }
        default:
          list.cssException = new CSSException(CSSArb.getString(138));
        }
      }
    }
    // value is always set, so the only way a caller can reject input is through cssException.
    list.value = size;
    return list; 
  }

    /**
     * Parse the <i>background-position</i> property, CSS level 3
     */
    public static final OCSSValue parseBgPosition3(LexicalUnit lexUnit) throws CSSException {
      // A value is returned only when no error was recorded; otherwise the recorded error, or a
      // generic one if there is none, is thrown.
      ParsedList list = parseBgPosition3InList(lexUnit);
      if (list.value != null && list.cssException == null) return list.value;
      if (list.cssException == null)
        throw new CSSException(CSSArb.getString(129));
      throw list.cssException;
    }

  /**
   * Parse the <i>background-position</i> property  levels 3 support.
   * Simply delegates to the level 2 function.
   */
  public static final ParsedList parseBgPosition3InList(LexicalUnit lexUnit) {
    return parseBgPosition2rv1InList(lexUnit);
  }
}
