package oracle.jdevimpl.webapp.parser.css;

import oracle.jdevimpl.webapp.css.addin.CSSArb;
import oracle.jdevimpl.webapp.model.css.CSSMetadata;
import oracle.jdevimpl.webapp.model.css.PropertyImpl;
import oracle.jdevimpl.webapp.model.css.dom.KeywordValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSPrimitiveValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValueList;
import oracle.jdevimpl.webapp.model.css.level1.CSS1;

import org.w3c.css.sac.CSSException;
import org.w3c.css.sac.LexicalUnit;

/**
 * Parsing utility methods that parse CSS Level 1 value sequences.
 */
public class Level1ParsingUtil extends ParsingUtil
{
    /**
     * A convenience parsing method that parses the shorthand 'font'
     * property (<a href="http://www.w3.org/TR/REC-CSS1#font">http://www.w3.org/TR/REC-CSS1#font</a>):
     * <br>
     * <br>
     * <code>[ [&lt;'font-style'&gt; || &lt;'font-variant'&gt; || &lt;'font-weight'&gt;]? &lt;'font-size'&gt; [ / &lt;'line-height'&gt; ]? &lt;'font-family'&gt; ]</code>
     * <br>
     * <br>
     * and returns an <span class="sourceabbr">OCSSValueList</span> object with <span class="sourceabbr">OCSSValue</span>
     * objects in the actual order of the shorthand property:
     * <ul>
     * <li><span class="sourceabbr">FONT_STYLE</span>
     * <li><span class="sourceabbr">FONT_VARIANT</span>
     * <li><span class="sourceabbr">FONT_WEIGHT</span>
     * <li><span class="sourceabbr">FONT_SIZE</span>
     * <li><span class="sourceabbr">LINE_HEIGHT</span> or its initial value, if not present
     * <li><span class="sourceabbr">FONT_FAMILY</span>
     * </ul>
     * @param lexUnit the lexical unit sequence 
     * @return the parsed shorthand value as a list of single values as described above
     */
    public static final OCSSValueList parseFont(LexicalUnit lexUnit, CSSMetadata context) throws CSSException
    {
      OCSSValueList rv = new OCSSValueList();
      // A font-size first means style, variant and weight are all absent, so they take their
      // initial values in the else branch.
      OCSSValue size = parsePropertyInList(CSS1.FONT_SIZE, lexUnit, context); 
      if (size == null)
      {
        OCSSValue style = null;
        OCSSValue variant = null;
        OCSSValue weight = null;
  
        // Each pass consumes one token as style, variant or weight, trying each only until it is
        // filled, so every one of them may appear at most once and in any order; a token that fits
        // none of them must be the size.
        while (size == null)
        {
          // Input ended before a font-size was found.
          if (lexUnit == null)
            throw new CSSException(CSSArb.getString(128));
  
          if (style == null)
          {
            style = parsePropertyInList(CSS1.FONT_STYLE, lexUnit, context);
            if (style != null)
            {
              lexUnit = lexUnit.getNextLexicalUnit();
              continue;
            }
          }
          if (variant == null)
          {
            variant = parsePropertyInList(CSS1.FONT_VARIANT, lexUnit, context);
            if (variant != null)
            {
              lexUnit = lexUnit.getNextLexicalUnit();
              continue;
            }
          }
          if (weight == null)
          {
            weight = parsePropertyInList(CSS1.FONT_WEIGHT, lexUnit, context);
            if (weight != null)
            {
              lexUnit = lexUnit.getNextLexicalUnit();
              continue;
            }
          }
          // The size token is mandatory; any other token here makes the whole shorthand invalid.
          size = parsePropertyInList(CSS1.FONT_SIZE, lexUnit, context);
          if (size == null)
            throw new CSSException(CSSArb.getString(141));
          else
          {
            lexUnit = lexUnit.getNextLexicalUnit();
            break;
          }
        }
        // The list always has six entries in the fixed order style, variant, weight, size,
        // line-height, family, so absent parts are filled with initial values.
        rv.add(style == null ? CSS1.FONT_STYLE.getInitialValue() : style);
        rv.add(variant == null ? CSS1.FONT_VARIANT.getInitialValue() : variant);
        rv.add(weight == null ? CSS1.FONT_WEIGHT.getInitialValue() : weight);
        rv.add(size);
      }
      else
      {
        rv.add(CSS1.FONT_STYLE.getInitialValue());
        rv.add(CSS1.FONT_VARIANT.getInitialValue());
        rv.add(CSS1.FONT_WEIGHT.getInitialValue());
        rv.add(size);
        // Skips the size token, which the first parse already took.
        lexUnit = lexUnit.getNextLexicalUnit();
      }
  
      OCSSValue height = CSS1.LINE_HEIGHT.getInitialValue();
      // A slash after the size introduces the optional line-height; without one the initial value
      // stays in place.
      if (lexUnit != null && lexUnit.getLexicalUnitType() == LexicalUnit.SAC_OPERATOR_SLASH)
      {
        lexUnit = lexUnit.getNextLexicalUnit();
        // A slash with nothing after it is an error.
        if (lexUnit == null)
          throw new CSSException(CSSArb.getString(128));
          
        ParsedList list = CSS1.LINE_HEIGHT.parseInListValue(lexUnit, context);
        if (list.cssException != null)
        {
          // Only level 0 tolerates an invalid line-height here; every other level fails on the
          // first error of the line-height parser.
          if (context.getLevel() != 0)
          {
            // parsing in standard mode: rethrow exception
            throw list.cssException;
          }
          /**
              Level 0 mode only: for the <span class="sourceabbr">'line-height'</span> property in the
              <span class="sourceabbr">'font'</span> shorthand property accept an angle, time or frequency
              value. Its number is kept as a plain number value and its unit name is passed on as a
              string unit; for a dimension only its unit text is passed on.
          */
          switch (lexUnit.getLexicalUnitType())
          {
            case LexicalUnit.SAC_DEGREE:
            case LexicalUnit.SAC_RADIAN:
            case LexicalUnit.SAC_GRADIAN:
            case LexicalUnit.SAC_MILLISECOND:
            case LexicalUnit.SAC_SECOND:
            case LexicalUnit.SAC_HERTZ:
            case LexicalUnit.SAC_KILOHERTZ:
              // The numeric part is kept as a plain real number, e.g. "12deg" gives the number 12
              // and "deg" goes on as text.
              list.value = new OCSSPrimitiveValue(lexUnit.getFloatValue(), ParsingUtil.sac2cssType(LexicalUnit.SAC_REAL));
              String s = OCSSPrimitiveValue.getUnitName(ParsingUtil.sac2cssType(
                lexUnit.getLexicalUnitType()));
              LexicalUnit next = lexUnit.getNextLexicalUnit();
              // The unit name plus any identifier that follows it becomes a string unit placed in
              // front of the remaining units, so the family parser sees it first; nothing after
              // the angle, time or frequency token means the mandatory family is missing.
              if (next == null)
                throw new CSSException(CSSArb.getString(128));
              if (next.getLexicalUnitType() == LexicalUnit.SAC_IDENT)
                s += next.toString();
              list.nextLexUnit = CSSLexicalUnit.createString(
                LexicalUnit.SAC_STRING_VALUE, s, lexUnit);
              break;
            // A dimension with an unknown unit keeps list.value from the failed parse and passes
            // on only its unit text.
            case LexicalUnit.SAC_DIMENSION:
              list.nextLexUnit = CSSLexicalUnit.createString(LexicalUnit.SAC_STRING_VALUE,
              lexUnit.getDimensionUnitText(), lexUnit);
              break;
            default:
              throw list.cssException;
          }
        }
        height = list.value;
        lexUnit = list.nextLexUnit;
      }
      rv.add(height);
      
      // The font-family part is mandatory and takes all remaining tokens.
      if (lexUnit == null)
        throw new CSSException(CSSArb.getString(128));      
      
      OCSSValue family = CSS1.FONT_FAMILY.parseValue(lexUnit, context);
      rv.add(family);

      return rv;
    }
    
    /**
     * Parses a value list of the style
     * <br>
     * <br>
     * <code>[&lt;percentage&gt; | &lt;length&gt;]{1,2} | [[top | center | bottom] || [left | center | right]]</code>
     * <br>
     * <br>
     * The actual parsing method takes a <span class="sourceabbr">LexicalUnit</span> object and decides, which kind of value list will be allowed.
     * This method parses <i>all</i> tokens of the lexical unit sequence and throws an exception if any
     * token is left over or could not be parsed.
     *
     * @param list the lexical unit sequence
     * @return the parsed value list as an <span class="sourceabbr">OCSSValue</span>
     */
    public static final OCSSValue parseBgPosition(LexicalUnit list) throws CSSException
    {
      ParsedList rv = parseBgPositionInList(list);
      // Any leftover token or a missing value is an error; a recorded parser exception is
      // preferred over the generic message.
      if (rv.nextLexUnit != null || rv.value == null)
      {
        if (rv.cssException == null)
          throw new CSSException(CSSArb.getString(129));
        throw rv.cssException;
      }  
      
      return rv.value;
    }
    
    /**
     * Never throws: errors are reported through the returned cssException, and nextLexUnit points
     * at the first token not consumed, so callers can parse the position inside a longer value
     * list. The result is a two-value list of horizontal then vertical position.
     */
    public static final ParsedList parseBgPositionInList(LexicalUnit list)
    {
      ParsedList rv = new ParsedList();
      rv.nextLexUnit = list;

      OCSSValueList bgPos = new OCSSValueList();
      OCSSPrimitiveValue v1, v2;
      v2 = v1 =  null;
  
      LexicalUnit v;
      // A null list is not handled; the caller must pass at least one token.
      switch(list.getLexicalUnitType())
      {
        case LexicalUnit.SAC_PIXEL:
        case LexicalUnit.SAC_INCH:
        case LexicalUnit.SAC_CENTIMETER:
        case LexicalUnit.SAC_MILLIMETER:
        case LexicalUnit.SAC_POINT:
        case LexicalUnit.SAC_PICA:
        case LexicalUnit.SAC_PERCENTAGE:
          // search for a length/percentage value
          v1 = new OCSSPrimitiveValue(list.getFloatValue(), sac2cssType(list.getLexicalUnitType()));
          v = list.getNextLexicalUnit();
          rv.nextLexUnit = v;
          // A single length or percentage sets the horizontal position and the vertical one
          // defaults to 50%, e.g. "10px" gives 10px 50%.
          if (v == null)
          {
            // only one value present
            v2 = new OCSSPrimitiveValue(50f, OCSSPrimitiveValue.CSS_PERCENTAGE);
            break;
          }
          switch(v.getLexicalUnitType())
          {
            case LexicalUnit.SAC_PIXEL:
            case LexicalUnit.SAC_INCH:
            case LexicalUnit.SAC_CENTIMETER:
            case LexicalUnit.SAC_MILLIMETER:
            case LexicalUnit.SAC_POINT:
            case LexicalUnit.SAC_PICA:
            case LexicalUnit.SAC_PERCENTAGE:
              // two length or percentage values
              v2 = new OCSSPrimitiveValue(v.getFloatValue(), sac2cssType(v.getLexicalUnitType()));
              rv.nextLexUnit = v.getNextLexicalUnit();
              break;
            // The unmatched token stays as nextLexUnit, so a caller that tolerates the recorded
            // error can go on from it.
            default:
              // second value is no length or percentage: default the vertical position
              rv.cssException = new CSSException(CSSArb.getString(134));
              v2 = new OCSSPrimitiveValue(50f, OCSSPrimitiveValue.CSS_PERCENTAGE);
              break;
          }
          break;
  
        case LexicalUnit.SAC_IDENT:
          // search for keywords
          String s = list.getStringValue();
          KeywordValue currentValue = KeywordValue.getKeywordFromName(s);
          if (currentValue == null)
          {
            rv.cssException = new CSSException(CSSArb.format(139, s));
            return rv;
          }
  
          // Keywords map to percentages: top and left to 0%, bottom and right to 100%, center
          // leaves the axis unset until the 50% default below.
          if (currentValue == CSS1.V_TOP)
          {
            v2 = new OCSSPrimitiveValue(0f, OCSSPrimitiveValue.CSS_PERCENTAGE);
          }
          else if (currentValue == CSS1.V_BOTTOM)
          {
            v2 = new OCSSPrimitiveValue(100f, OCSSPrimitiveValue.CSS_PERCENTAGE);
          }
          else  if (currentValue == CSS1.V_LEFT)
          {
            v1 = new OCSSPrimitiveValue(0f, OCSSPrimitiveValue.CSS_PERCENTAGE);
          }
          else  if (currentValue == CSS1.V_RIGHT)
          {
            v1 = new OCSSPrimitiveValue( 100f, OCSSPrimitiveValue.CSS_PERCENTAGE);
          }
          else  if (currentValue != CSS1.V_CENTER)
          {
            rv.cssException = new CSSException(CSSArb.format(140, currentValue));
            return rv;
          }
          
          KeywordValue nextValue = null;
          v = list.getNextLexicalUnit();
          rv.nextLexUnit = v;
          // Only a second keyword is accepted after a keyword; mixing keywords with lengths or
          // percentages is an error.
          if (v != null)
          {
            if (v.getLexicalUnitType() == LexicalUnit.SAC_IDENT)
            {
              s = v.getStringValue();
              nextValue = KeywordValue.getKeywordFromName(s);
              if (nextValue == null)
              {
                rv.cssException = new CSSException(CSSArb.format(139, s));
              }
            }
            else if(v instanceof CSSLexicalUnit.FloatLexicalUnit)
            {
              // length/percentage value not allowed in value list with keywords
              s = v.getFloatValue() + OCSSPrimitiveValue.getUnitName(sac2cssType(v.getLexicalUnitType()));
              rv.cssException = new CSSException(CSSArb.format(131, s));
            }
            else
            {
              rv.cssException = new CSSException(CSSArb.getString(130));
            }
          }
  
          // A second keyword may only fill the axis that the first one left empty; two keywords
          // for the same axis, e.g. "top bottom", record an error and leave that token unconsumed.
          if (nextValue != null)
          {
            if (nextValue == CSS1.V_TOP)
            {
              if (v2 == null)
              {
                v2 = new OCSSPrimitiveValue(0f, OCSSPrimitiveValue.CSS_PERCENTAGE);
                rv.nextLexUnit = v.getNextLexicalUnit();
              }
              else
              {
                rv.cssException = new CSSException(CSSArb.getString(132));
              }
            }
            else if (nextValue == CSS1.V_BOTTOM)
            {
              if (v2 == null)
              {
                v2 = new OCSSPrimitiveValue(100f, OCSSPrimitiveValue.CSS_PERCENTAGE);
                rv.nextLexUnit = v.getNextLexicalUnit();
              }
              else
              {
                rv.cssException = new CSSException(CSSArb.getString(132));
              }
            }
            else  if (nextValue == CSS1.V_LEFT)
            {
              if (v1 == null)
              {
                v1 = new OCSSPrimitiveValue(0f, OCSSPrimitiveValue.CSS_PERCENTAGE);
                rv.nextLexUnit = v.getNextLexicalUnit();
              }
              else
              {
                rv.cssException = new CSSException(CSSArb.getString(133));
              }
            }
            else if (nextValue == CSS1.V_RIGHT)
            {
              if (v1 == null)
              {
                v1 = new OCSSPrimitiveValue(100f, OCSSPrimitiveValue.CSS_PERCENTAGE);
                rv.nextLexUnit = v.getNextLexicalUnit();
              }
              else
              {
                rv.cssException = new CSSException(CSSArb.getString(133));
              }
            }
            else if (nextValue == CSS1.V_CENTER)
            {
              rv.nextLexUnit = v.getNextLexicalUnit();
            }
            else
            {
              rv.cssException = new CSSException(CSSArb.format(140, nextValue));
            }
          }
          // Any axis not named by a keyword is centered, e.g. "left" gives 0% 50%.
          if (v1 == null)
          {
            v1 = new OCSSPrimitiveValue(50f, OCSSPrimitiveValue.CSS_PERCENTAGE);
          }
          if (v2 == null)
          {
            v2 = new OCSSPrimitiveValue(50f, OCSSPrimitiveValue.CSS_PERCENTAGE);
          }
          break;
  
        default:
          rv.cssException = new CSSException(CSSArb.getString(138));
          return rv;
      }
      bgPos.add(v1);
      bgPos.add(v2);
      rv.value = bgPos;
      return rv;
    }

    /**
     * Accepts either the single keyword none or one or more decoration keywords; repeats are not
     * rejected and are kept in the list.
     */
    public static OCSSValue parseTextDecoration(LexicalUnit lexUnit) throws CSSException
    {
      KeywordValue currentValue;
      OCSSValueList decoration;
      // The first keyword is only checked to be known, not to be a decoration keyword, while the
      // loop below checks every later token.
      if (lexUnit.getLexicalUnitType() == LexicalUnit.SAC_IDENT)
      {
        currentValue = KeywordValue.getKeywordFromName(lexUnit.getStringValue());
        if (currentValue == null)
          throw new CSSException(CSSArb.format(136, lexUnit.getStringValue()));
      }
      else
        throw new CSSException(CSSArb.getString(135));

      lexUnit = lexUnit.getNextLexicalUnit();
      // none must stand alone and is returned as a single value, not a list.
      if (currentValue == CSS1.V_NONE)
      {
        if (lexUnit != null)
          throw new CSSException(CSSArb.getString(137));
        return currentValue;
      }

      decoration = new OCSSValueList();
      decoration.add(currentValue);
  
      while (lexUnit != null)
      {
        if (lexUnit.getLexicalUnitType() == LexicalUnit.SAC_IDENT)
        {
          currentValue = KeywordValue.getKeywordFromName(lexUnit.getStringValue());
          if (currentValue == null ||
            currentValue == CSS1.V_NONE ||
            currentValue != CSS1.V_UNDERLINE && currentValue != CSS1.V_LINE_THROUGH &&
            currentValue != CSS1.V_OVERLINE && currentValue != CSS1.V_BLINK)
            throw new CSSException(CSSArb.format(136, lexUnit.getStringValue()));
        }
        else
          throw new CSSException(CSSArb.getString(135));
  
        decoration.add(currentValue);
        lexUnit = lexUnit.getNextLexicalUnit();
      }

      return decoration;
    }
    
    /**
     * Turns a parse failure into null so the font parser can try the next sub-property on the same
     * token; the exception itself is dropped.
     */
    private static OCSSValue parsePropertyInList(PropertyImpl prop,
                          LexicalUnit lexUnit, CSSMetadata context)
    {
      ParsedList list = prop.parseInListValue(lexUnit, context);
      if (list.cssException == null)
        return list.value;
      return null;
    }
}
