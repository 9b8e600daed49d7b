/*
 * Parses CSS level 2 property values from SAC lexical unit chains into the model's value objects:
 * counter() and counters(), quotes, content, lists of counter names with integers,
 * text-decoration, play-during, text-shadow, rect() clips and background positions. Each parser
 * walks the chain with getNextLexicalUnit and resolves identifiers to shared KeywordValue
 * constants, which it then compares by identity. Errors are raised as CSSException, with the
 * message looked up by number in CSSArb. Text-shadow and background position each have two entry
 * points. The "InList" variant stores its value and any error in a ParsedList instead of throwing
 * them; for background positions the ParsedList also holds the first unused unit. A wrapper then
 * turns that ParsedList into either a value or an exception. parseContent calls parseCounter for
 * each counter() or counters() item it meets.
 */
package oracle.jdevimpl.webapp.parser.css;

import java.awt.Color;

import oracle.jdevimpl.webapp.css.addin.CSSArb;
import oracle.jdevimpl.webapp.model.css.CSSMetadata;
import oracle.jdevimpl.webapp.model.css.CSSOptions;
import oracle.jdevimpl.webapp.model.css.PropertyImpl;
import oracle.jdevimpl.webapp.model.css.dom.KeywordValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSPrimitiveValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValueList;
import oracle.jdevimpl.webapp.model.css.dom.OCounter;
import oracle.jdevimpl.webapp.model.css.dom.ORect;
import oracle.jdevimpl.webapp.model.css.dom.StringValue;
import oracle.jdevimpl.webapp.model.css.level2.CSS2;

import org.w3c.css.sac.CSSException;
import org.w3c.css.sac.LexicalUnit;

/**
 * CSS level 2 parsing utilities.
 * <p>
 */
public class Level2ParsingUtil extends Level1ParsingUtil {
  /**
   * Processes a <code>counter()</code> or <code>counters()</code> expression that
   * is used as content value.
   * <p>
   * 
   * @param lexUnit The <code>counter()</code> or <code>counters()</code> lexical unit
   * @return The parsed counter
   * @throws CSSException
   */
  public static final OCounter parseCounter (LexicalUnit lexUnit, CSSMetadata context) throws CSSException
  {
    LexicalUnit params;
    // The function type decides whether a separator string is required; any other type skips the
    // whole block and reaches the error at the end.
    short lexicalType = lexUnit.getLexicalUnitType();
    // --- counter() / counters()
    if (lexicalType==LexicalUnit.SAC_COUNTER_FUNCTION || lexicalType==LexicalUnit.SAC_COUNTERS_FUNCTION) {
      // Arguments arrive as one chain in which commas are units of their own, for example name,
      // comma, string, comma, style.
      params = lexUnit.getParameters();
      if (params.getLexicalUnitType()!=LexicalUnit.SAC_IDENT) {
        throw new CSSException(CSSArb.getString(52));
      }
      String identifier = params.getStringValue();
      // Steps two units to skip the comma. For counter(chapter, upper-roman), params lands on
      // upper-roman; for counter(chapter) it becomes null.
      params = (params.getNextLexicalUnit()==null) ? null : params.getNextLexicalUnit().getNextLexicalUnit();
      // --- string  (only counters)
      String stringValue = null;
      // counters() requires a separator string as its second argument. For counters(item, ".")
      // stringValue is "." and params then moves past the next comma to the optional style.
      if (lexicalType==LexicalUnit.SAC_COUNTERS_FUNCTION) {
        if (params==null) {
          throw new CSSException(CSSArb.getString(56));
        }
        if (params.getLexicalUnitType()!=LexicalUnit.SAC_STRING_VALUE) {
          throw new CSSException(CSSArb.getString(57));
        }
        stringValue = params.getStringValue();
        params = (params.getNextLexicalUnit()==null) ? null : params.getNextLexicalUnit().getNextLexicalUnit();
      }
      // --- list-style-type
      OCSSValue style = CSS2.V_DECIMAL;
      if (params!=null) style = CSS2.LIST_STYLE_TYPE.parseValue(params , context);
      // Only counters() passes the separator to the three-argument OCounter constructor; the style
      // is stored as its string form in both cases.
      if (lexicalType==LexicalUnit.SAC_COUNTERS_FUNCTION) {
        return new OCounter(identifier, style.toString(), stringValue);
      }
      return new OCounter(identifier, style.toString());
    }
    // Reached for any lexical unit that is not a counter function.
    throw new CSSException(CSSArb.getString(50));
  }

  /**
   * Processed a <code>quotes</code> property.
   * <p>
   * 
   * @return The <code>none</code> keyword, or a list of quote pairs
   * @throws CSSException
   */
  public static final OCSSValue parseQuotes (LexicalUnit lexUnit) throws CSSException
  {
    KeywordValue none;
    // The first unit decides the form: either a single identifier, which must be none, or a run of
    // strings.
    switch (lexUnit.getLexicalUnitType()) {
      case LexicalUnit.SAC_IDENT :
        String noneStr = lexUnit.getStringValue();
        // An unknown identifier gives message 60; a known keyword other than none gives message
        // 59.
        none = KeywordValue.getKeywordFromName(noneStr);
        if (none==null) {
          throw new CSSException(CSSArb.format(60, noneStr));
        }
        if (none!=CSS2.V_NONE) {
          throw new CSSException(CSSArb.format(59, noneStr));
        }
        // none must stand alone, so anything after it is an error.
        if (lexUnit.getNextLexicalUnit()!=null) {
          throw new CSSException(CSSArb.getString(53));
        }
        return CSS2.V_NONE;
      case LexicalUnit.SAC_STRING_VALUE:
        // Builds a list of two-element lists, one for each open/close pair. For example '"a" "b"
        // "c" "d"' yields [[a, b], [c, d]].
        OCSSValueList quoteList = new OCSSValueList();
        while (lexUnit!=null) {
          OCSSValueList nestedQuote = new OCSSValueList();
          // --- The first string of the pair
          if (lexUnit.getLexicalUnitType()!=LexicalUnit.SAC_STRING_VALUE) {
            throw new CSSException(CSSArb.getString(57));
          }
          nestedQuote.add( new StringValue(lexUnit) );
          // -- The second string of the pair
          lexUnit = lexUnit.getNextLexicalUnit();
          // An odd number of strings, or a non-string in the closing position, fails here, so
          // every stored pair is complete.
          if (lexUnit==null || lexUnit.getLexicalUnitType()!=LexicalUnit.SAC_STRING_VALUE) {
            throw new CSSException(CSSArb.getString(57));
          }
          nestedQuote.add( new StringValue(lexUnit) );
          lexUnit = lexUnit.getNextLexicalUnit();
          quoteList.add(nestedQuote);
        }
        return quoteList;
      default:
        // Numbers, URIs and any other unit type are rejected as the first value.
        throw new CSSException(CSSArb.format(58, "none"));
    }
  }

  /**
   * Processed a <code>content</code> property
   * <p>
   */
  public static final OCSSValue parseContent (LexicalUnit lexUnit, KeywordValue[] validKeywords, CSSMetadata context) throws CSSException
  {
    // Each unit in the chain becomes one entry of the result, in source order; a null chain yields
    // an empty list.
    OCSSValueList contentList = new OCSSValueList();
    while (lexUnit!=null) {
      OCSSValue value = null;
      // --- uri / string / counter / attr / ident
      switch (lexUnit.getLexicalUnitType()) {
      case LexicalUnit.SAC_URI:
        // A URI keeps both its bare address and the unit's text form.
        value = new StringValue(OCSSPrimitiveValue.CSS_URI, lexUnit.getStringValue(), lexUnit.toString());
        break;
      case LexicalUnit.SAC_COUNTER_FUNCTION:
      case LexicalUnit.SAC_COUNTERS_FUNCTION:
        OCounter counter = parseCounter(lexUnit, context);
        value = new OCSSPrimitiveValue(counter);
        break;
      case LexicalUnit.SAC_STRING_VALUE:
        String sv = lexUnit.getStringValue();
        // String content is passed through convertNL before it is wrapped.
        sv = convertNL(sv);
        value = new StringValue(sv);
        break;
      case LexicalUnit.SAC_IDENT:
        // --- try to match keywords.
        String keyword = lexUnit.getStringValue();
        value = KeywordValue.getKeywordFromName(keyword);
        if (value==null) {
          // -- throw a CSS Exception
          throw new CSSException(CSSArb.format(60, keyword));
        }
        // --- check if keyword is allowed for this property
        boolean validKeyword = false;
        // An identifier is accepted only if its resolved constant is identical to an entry of
        // validKeywords. With a null array every identifier fails with message 59.
        int size = (validKeywords==null) ? 0 : validKeywords.length;
        for (int i=0; i<size; i++) {
          if (value == validKeywords[i]) {
            validKeyword = true;
            break;
          }
        }
        if (!validKeyword) {
          throw new CSSException(CSSArb.format(59, keyword));
        }
        break;
      case LexicalUnit.SAC_ATTR:
        String attrName = lexUnit.getStringValue();
        // attr(name) keeps both the attribute name and the unit's text form.
        value = new OCSSPrimitiveValue(attrName, OCSSPrimitiveValue.CSS_ATTR, lexUnit.toString());
        break;
      // ---  unexpected lexical units
      case LexicalUnit.SAC_REAL:
      case LexicalUnit.SAC_INTEGER:
      case LexicalUnit.SAC_RGBCOLOR:
      case LexicalUnit.SAC_FUNCTION:
      case LexicalUnit.SAC_SUB_EXPRESSION:
      case LexicalUnit.SAC_OPERATOR_COMMA:
      case LexicalUnit.SAC_OPERATOR_EXP:
      case LexicalUnit.SAC_OPERATOR_GE:
      case LexicalUnit.SAC_OPERATOR_GT:
      case LexicalUnit.SAC_OPERATOR_LE:
      case LexicalUnit.SAC_OPERATOR_LT:
      case LexicalUnit.SAC_OPERATOR_MINUS:
      case LexicalUnit.SAC_OPERATOR_MOD:
      case LexicalUnit.SAC_OPERATOR_MULTIPLY:
      case LexicalUnit.SAC_OPERATOR_PLUS:
      case LexicalUnit.SAC_OPERATOR_SLASH:
      case LexicalUnit.SAC_OPERATOR_TILDE:
      default:
        throw new CSSException(CSSArb.getString(61));
      }
      contentList.add(value);
      lexUnit = lexUnit.getNextLexicalUnit();
    }
    return contentList;
  }

  /**
   * Parses a list of counter names, each optionally followed by an integer.
   * 
   * 
   * @param defaultIntValue the value used when a counter name has no integer
   * @return a OCSSValueList of name/integer OCSSValueList pairs
   */
  public static OCSSValueList parseCounterFunction(LexicalUnit params, OCSSPrimitiveValue defaultIntValue) throws CSSException {
    // Walks groups of a name followed by an optional integer. For example "a 2 b" yields [[a, 2],
    // [b, defaultIntValue]].
    OCSSValueList countersList = new OCSSValueList();
    LexicalUnit counterName = params;
    while (counterName!=null) {
      OCSSValueList counter = new OCSSValueList();
      // --- counter name.
      if (counterName.getLexicalUnitType()!=LexicalUnit.SAC_IDENT) {
        throw new CSSException(CSSArb.getString(51));
      }
      counter.add( new StringValue(counterName.getStringValue(), false) );
      // --- check if next lexunit is an integer.
      LexicalUnit value = counterName.getNextLexicalUnit();
      // Only an integer directly after a name is taken as that name's value. Anything else is left
      // as the next name to read, so a non-identifier there fails with message 51 on the next
      // pass.
      if (value!=null && value.getLexicalUnitType()==LexicalUnit.SAC_INTEGER) {
        counter.add( new OCSSPrimitiveValue(value.getIntegerValue(), OCSSPrimitiveValue.CSS_NUMBER) );
        counterName=value.getNextLexicalUnit();
      } else {
        // The same defaultIntValue object is added to every pair that has no integer.
        counter.add(defaultIntValue);
        counterName = value;
      }
      countersList.add(counter);
    }
    return countersList;
  }

  /**
   * Returns the value associated to a <code>text-decoration</code>
   * property.
   * <p>
   * 
   * @return The <code>none</code> keyword, or a list of decoration keywords
   * @throws CSSException
   */
  public static OCSSValue parseTextDecoration (LexicalUnit lexUnit) throws CSSException
  {
    // The first unit must be an identifier that names a known keyword, otherwise message 52 or 54
    // is raised.
    if (lexUnit.getLexicalUnitType()!=LexicalUnit.SAC_IDENT) {
      throw new CSSException(CSSArb.getString(52));
    }
    KeywordValue decoration = KeywordValue.getKeywordFromName(lexUnit.getStringValue());
    if (decoration==null) {
      throw new CSSException(CSSArb.format(54, lexUnit.getStringValue()));
    }
    lexUnit = lexUnit.getNextLexicalUnit();
    // none must be the only value, and it is returned as a bare keyword rather than inside a list.
    if (decoration==CSS2.V_NONE) {
      if (lexUnit!=null) {
        throw new CSSException(CSSArb.format(55, "none"));
      }
      return decoration;
    }
    // ---
    OCSSValueList decorations = new OCSSValueList();
    decorations.add(decoration);
    while (lexUnit!=null) {
      if (lexUnit.getLexicalUnitType()!=LexicalUnit.SAC_IDENT) {
        throw new CSSException(CSSArb.getString(52));
      }
      decoration = KeywordValue.getKeywordFromName(lexUnit.getStringValue());
      if (decoration==null || decoration==CSS2.V_NONE || (decoration!=CSS2.V_UNDERLINE && decoration!=CSS2.V_LINE_THROUGH && decoration!=CSS2.V_OVERLINE && decoration!=CSS2.V_BLINK)) {
        throw new CSSException(CSSArb.format(54, lexUnit.getStringValue()));
      }
      decorations.add(decoration);
      lexUnit = lexUnit.getNextLexicalUnit();
    }
    return decorations;
  }

  /**
   * Processed a <code>play-during</code> property.
   * <p>
   * 
   * @param lexUnit Either a single <code>none</code> or <code>auto</code>, or:
   * <pre>
   * &lt;uri&gt; <b>[</b> mix <b>] [</b> repeat <b>]</b>
   * </pre>
   * <p>         
   * @return A OCSSValueList of the parsed values
   * @throws CSSException
   */
  public static OCSSValueList parsePlayDuring( LexicalUnit lexUnit ) throws CSSException {
    OCSSValueList valueList = new OCSSValueList();
    OCSSValue value = null;
    // done is set after none or auto, so any unit after them raises message 55 at the top of the
    // next pass, with that keyword as the argument.
    boolean done = false;
    // isURI is set once a URI is read; after it, mix and repeat are each accepted at most once, in
    // either order.
    boolean isURI = false;
    boolean isMix = false;
    boolean isRepeat = false;
    while (lexUnit!=null) {
      if (done) throw new CSSException(CSSArb.format(55, value));
      value=null;
      switch (lexUnit.getLexicalUnitType()) {
        case LexicalUnit.SAC_URI:
          value = new StringValue(OCSSPrimitiveValue.CSS_URI, lexUnit.getStringValue(), lexUnit.toString());
          isURI=true;
          break;
        case LexicalUnit.SAC_IDENT:
          String keyword = lexUnit.getStringValue();
          value = KeywordValue.getKeywordFromName(keyword);
          if (value==null) {
            // -- throw a CSS Exception
            throw new CSSException(CSSArb.format(60, keyword));
          }
          // ---
          if (isURI) {
            if (value==CSS2.V_MIX && !isMix) isMix=true;
            else if (value==CSS2.V_REPEAT && !isRepeat) isRepeat=true;
            else throw new CSSException(CSSArb.format(54, value));
          } else {
            // Before a URI only none or auto are allowed. For example 'url(x) repeat mix' gives
            // [uri, repeat, mix], while 'auto mix' fails when it reaches mix.
            if (value!=CSS2.V_NONE && value!=CSS2.V_AUTO) throw new CSSException(CSSArb.format(54, value));
            done=true;
          }
          break;
        default:
          // Any unit that is neither a URI nor an identifier gives message 61.
          throw new CSSException(CSSArb.getString(61));
      }
      valueList.add(value);
      lexUnit = lexUnit.getNextLexicalUnit();
    }
    return valueList;
  }

  /**
   * Parses the text-shadow property
   * <p>
   * 
   * @param lexUnit the lexical unit list.
   * @return the equivalent OCSSValue data structure.
   * @throws CSSException.
   */
  public static final OCSSValue parseTextShadow( LexicalUnit lexUnit ) throws CSSException {
    // A null value with no recorded error means the shape checks rejected the units, which is
    // reported as the generic message 158 for text-shadow.
    ParsedList list = parseTextShadowInList(lexUnit);
    if (list.value==null && list.cssException==null) throw new CSSException(CSSArb.format(158, "text-shadow"));
    if (list.cssException!=null) throw list.cssException;
    return list.value;
  }

  /**
   * This method is almost the same as parseTextShadow() .
   * <p>
   * 
   * @return A <code>ParsedList</code>.
   * @see parseTextShadow
   */
  public static final ParsedList parseTextShadowInList( LexicalUnit lexUnit ) {
    OCSSValueList textShadow = new OCSSValueList();
    ParsedList list = new ParsedList();
    
    KeywordValue noneVal;
    // none is recognised only as an identifier that resolves to V_NONE. The result is [none], and
    // an error is also recorded if more units follow it, even though the value is still set.
    if (lexUnit.getLexicalUnitType()==LexicalUnit.SAC_IDENT
        && (noneVal = KeywordValue.getKeywordFromName(lexUnit.getStringValue()))==CSS2.V_NONE) {
      if (lexUnit.getNextLexicalUnit()!=null) {
        list.cssException = new CSSException(CSSArb.getString(137));
      }
      textShadow.add(noneVal);
      list.value = textShadow;
     return list;
    }
    
    OCSSValue value;
    // lexUnitCount counts the units since the start or the last comma; lengthUnit and colorUnit
    // count lengths and colours.
    int colorUnit = 0, lengthUnit = 0, lexUnitCount = 0;
    while (lexUnit!=null) {
      // give up on a shadow with too many units
      if (lexUnitCount>4) return list;
      lexUnitCount++;
      switch (lexUnit.getLexicalUnitType()) {
        case LexicalUnit.SAC_OPERATOR_COMMA :
          // A comma resets all three counters, so the checks after the loop see only the last
          // shadow.
          lengthUnit = colorUnit = lexUnitCount = 0;
          break;
        case LexicalUnit.SAC_EM         :
        case LexicalUnit.SAC_EX         :
        case LexicalUnit.SAC_PIXEL      :
        case LexicalUnit.SAC_CENTIMETER :
        case LexicalUnit.SAC_MILLIMETER :
        case LexicalUnit.SAC_INCH       :
        case LexicalUnit.SAC_POINT      :
        case LexicalUnit.SAC_PICA       :
        case LexicalUnit.SAC_PERCENTAGE :
          // Lengths and percentages keep their number, with the SAC unit type mapped by
          // sac2cssType.
          value = new OCSSPrimitiveValue(lexUnit.getFloatValue(), sac2cssType(lexUnit.getLexicalUnitType()));
          textShadow.add(value);
          lengthUnit++;
          break;
        case LexicalUnit.SAC_RGBCOLOR   :
        case LexicalUnit.SAC_IDENT      :
          // Colour values, named identifiers included, are resolved against the metadata
          // CSSOptions finds for the CSS3 key, not against a caller's context.
          CSSMetadata cm = CSSOptions.findMetadata("http://www.w3.org/CSS3");
          Color color = getColorFromValue(lexUnit.toString(), cm);
          value = new OCSSPrimitiveValue(color);
          textShadow.add(value);
          colorUnit++;
          break;
        default         :
          // An unexpected unit records message 138 but the loop carries on, so a value can still
          // be set next to the error.
          list.cssException = new CSSException(CSSArb.getString(138));
          break;
      }
      lexUnit = lexUnit.getNextLexicalUnit();
    }
    // quit if there is a single length unit or more than three.
    if (lengthUnit==1 || lengthUnit>3) return list;
    if (colorUnit>1) return list;
    list.value = textShadow;
    return list;
  }

  /**
   * Builds a ORect from a SAC <code>LexicalUnit</code>.
   * <p>
   * 
   * @param lexUnit The SAC lexical unit
   * @return The built OCSSValue instance
   */
  public static final ORect parseRect (LexicalUnit lexUnit) throws CSSException {
    short type = lexUnit.getLexicalUnitType();
    if (type != LexicalUnit.SAC_FUNCTION && type == LexicalUnit.SAC_FUNCTION && !"rect".equalsIgnoreCase(lexUnit.getFunctionName())) {
      throw new CSSException(CSSArb.getString(155));
    }
    // Parameters are read as top, comma, right, comma, bottom, comma, left; each step skips the
    // comma with two getNextLexicalUnit calls.
    LexicalUnit top = lexUnit.getParameters();
    // Passing true makes getRectParam reject a parameter with nothing after it, so the first
    // getNextLexicalUnit call in the step below is never null.
    OCSSPrimitiveValue topValue = getRectParam(top, true);
    LexicalUnit right = top.getNextLexicalUnit().getNextLexicalUnit();
    OCSSPrimitiveValue rightValue = getRectParam(right, true);
    LexicalUnit bottom = right.getNextLexicalUnit().getNextLexicalUnit();
    OCSSPrimitiveValue bottomValue = getRectParam(bottom, true);
    LexicalUnit left = bottom.getNextLexicalUnit().getNextLexicalUnit();
    // Left is the last parameter, so nothing has to follow it, and units after it are not
    // examined.
    OCSSPrimitiveValue leftValue = getRectParam(left, false);
    // ---
    return new ORect(topValue, rightValue, bottomValue, leftValue);
  }

  /**
   * Extracts a rectangle parameter.
   * <p>
   * 
   * @param lexUnit The sac lexical unit from which the parameter must be extracted
   * @param checkNextParam If true, this method checks that next parameter is not null.
   * @return The extracted OCSSPrimitiveValue parameter
   * @see parseRect
   */
  private static OCSSPrimitiveValue getRectParam (LexicalUnit lexUnit, boolean checkNextParam) {
    OCSSPrimitiveValue value = null;
    // A missing parameter, or a missing unit after one when checkNextParam is set, gives message
    // 156; CSSException is unchecked, so no throws clause is needed.
    if (lexUnit==null || (checkNextParam && lexUnit.getNextLexicalUnit()==null))
      throw new CSSException(CSSArb.getString(156));
    switch (lexUnit.getLexicalUnitType()) {
      case LexicalUnit.SAC_PIXEL        :
      case LexicalUnit.SAC_CENTIMETER   :
      case LexicalUnit.SAC_MILLIMETER   :
      case LexicalUnit.SAC_INCH         :
      case LexicalUnit.SAC_POINT        :
      case LexicalUnit.SAC_PICA         :
      case LexicalUnit.SAC_EM           :
      case LexicalUnit.SAC_EX           :
      case LexicalUnit.SAC_PERCENTAGE   :
        // Only lengths and percentages are allowed; keywords, plain numbers and any other unit
        // give message 157.
        value = new OCSSPrimitiveValue(lexUnit.getFloatValue(), sac2cssType(lexUnit.getLexicalUnitType()));
        break;
      default:
        throw new CSSException(CSSArb.getString(157));
    }
    return value;
  }

  /**
   * Parses a background position; all lexical units must be consumed.
   * <p>
   * 
   * @see parseBgPosition2rv1InList
   */
  public static final OCSSValue parseBgPosition2rv1(LexicalUnit lexUnit) throws CSSException {
    ParsedList list = parseBgPosition2rv1InList(lexUnit);
    // The whole chain must be used up. Leftover units or a missing value are errors, and the
    // recorded error is preferred over the generic message 129.
    if (list.nextLexUnit!=null || list.value==null) {
      if (list.cssException==null) {
        throw new CSSException(CSSArb.getString(129));
      }
      else throw list.cssException;
    }
    return list.value;
  }

  /**
   * Parses a background position made of lengths and/or position
   * identifiers into a horizontal/vertical pair.
   * <p>
   * 
   * @return A <code>ParsedList</code>.
   */
  public static final ParsedList parseBgPosition2rv1InList (LexicalUnit lexUnit) {
    ParsedList list = new ParsedList();
    // nextLexUnit starts at the first unit and moves only past units that were used, so a caller
    // can tell where parsing stopped.
    list.nextLexUnit = lexUnit;
    OCSSValueList rv = new OCSSValueList();
    OCSSPrimitiveValue horizPos = null, vertPos = null;
    // Two forms are handled: a length first, read as horizontal with an optional vertical part, or
    // a keyword first.
    switch (lexUnit.getLexicalUnitType()) {
      case LexicalUnit.SAC_PERCENTAGE :
      case LexicalUnit.SAC_EM         :
      case LexicalUnit.SAC_EX         :
      case LexicalUnit.SAC_PIXEL      :
      case LexicalUnit.SAC_CENTIMETER :
      case LexicalUnit.SAC_MILLIMETER :
      case LexicalUnit.SAC_INCH       :
      case LexicalUnit.SAC_POINT      :
      case LexicalUnit.SAC_PICA       :
        horizPos = new OCSSPrimitiveValue(lexUnit.getFloatValue(), sac2cssType(lexUnit.getLexicalUnitType()));
        LexicalUnit vertLexUnit = lexUnit.getNextLexicalUnit();
        list.nextLexUnit = vertLexUnit;
        if (vertLexUnit==null) {
          // A lone length gets a vertical value of 50%, so "10px" gives [10px, 50%].
          vertPos = new OCSSPrimitiveValue(50.0F, OCSSPrimitiveValue.CSS_PERCENTAGE);
        } else {
          switch (vertLexUnit.getLexicalUnitType()) {
            case LexicalUnit.SAC_PERCENTAGE :
            case LexicalUnit.SAC_EM         :
            case LexicalUnit.SAC_EX         :
            case LexicalUnit.SAC_PIXEL      :
            case LexicalUnit.SAC_CENTIMETER :
            case LexicalUnit.SAC_MILLIMETER :
            case LexicalUnit.SAC_INCH       :
            case LexicalUnit.SAC_POINT      :
            case LexicalUnit.SAC_PICA       :
              vertPos = new OCSSPrimitiveValue(vertLexUnit.getFloatValue(), sac2cssType(vertLexUnit.getLexicalUnitType()));
              list.nextLexUnit=vertLexUnit.getNextLexicalUnit();
              break;
            case LexicalUnit.SAC_IDENT      :
              String ident = vertLexUnit.getStringValue();
              KeywordValue value = KeywordValue.getKeywordFromName(ident);
              if (value==null) {
                list.cssException = new CSSException(CSSArb.format(60, ident));
                return list;
              }
              // After a length, top, bottom and center give a vertical value of 0%, 100% and 50%,
              // and the keyword is consumed.
              if (value==CSS2.V_TOP) {
                vertPos = new OCSSPrimitiveValue(0.0F, OCSSPrimitiveValue.CSS_PERCENTAGE);
                list.nextLexUnit=vertLexUnit.getNextLexicalUnit();
              } else if (value==CSS2.V_BOTTOM) {
                vertPos = new OCSSPrimitiveValue(100.0F, OCSSPrimitiveValue.CSS_PERCENTAGE);
                list.nextLexUnit=vertLexUnit.getNextLexicalUnit();
              } else if (value==CSS2.V_CENTER) {
                vertPos = new OCSSPrimitiveValue(50.0F, OCSSPrimitiveValue.CSS_PERCENTAGE);
                list.nextLexUnit=vertLexUnit.getNextLexicalUnit();
              } else if (value==CSS2.V_LEFT || value==CSS2.V_RIGHT) {
                list.cssException = new CSSException(CSSArb.getString(133));
              } else {
                list.cssException = new CSSException(CSSArb.format(140, value));
              }
              break;
            default:
              list.cssException = new CSSException(CSSArb.getString(138));
              return list;
          }
        }
        break;
      case LexicalUnit.SAC_IDENT      :
        String firstIdent = lexUnit.getStringValue();
        KeywordValue firstValue = KeywordValue.getKeywordFromName(firstIdent);
        if (firstValue==null) {
          list.cssException = new CSSException(CSSArb.format(60, firstIdent));
          return list;
        }
        // The first keyword sets only one axis; center sets neither and leaves both to the 50%
        // defaults below.
        if (firstValue==CSS2.V_TOP) {
          vertPos = new OCSSPrimitiveValue(0.0F, OCSSPrimitiveValue.CSS_PERCENTAGE);
        }
        else if (firstValue==CSS2.V_BOTTOM) {
          vertPos = new OCSSPrimitiveValue(100.0F, OCSSPrimitiveValue.CSS_PERCENTAGE);
        }
        else if (firstValue==CSS2.V_LEFT) {
          horizPos = new OCSSPrimitiveValue(0.0F, OCSSPrimitiveValue.CSS_PERCENTAGE);
        }
        else if (firstValue==CSS2.V_RIGHT) {
          horizPos = new OCSSPrimitiveValue(100.0F, OCSSPrimitiveValue.CSS_PERCENTAGE);
        } else if (firstValue!=CSS2.V_CENTER) {
          list.cssException = new CSSException(CSSArb.format(140, firstValue));
          return list;
        }
        LexicalUnit secondLexUnit = lexUnit.getNextLexicalUnit();
        list.nextLexUnit = secondLexUnit;
        if (secondLexUnit!=null) {
        // This switch has no default, so any other unit type is not consumed and only the
        // wrapper's leftover check rejects it.
        switch (secondLexUnit.getLexicalUnitType()) {
          case LexicalUnit.SAC_PERCENTAGE :
          case LexicalUnit.SAC_EM         :
          case LexicalUnit.SAC_EX         :
          case LexicalUnit.SAC_PIXEL      :
          case LexicalUnit.SAC_CENTIMETER :
          case LexicalUnit.SAC_MILLIMETER :
          case LexicalUnit.SAC_INCH       :
          case LexicalUnit.SAC_POINT      :
          case LexicalUnit.SAC_PICA       :
            // A length after top or bottom clashes with the vertical value already set and records
            // message 132. After left, right or center it becomes the vertical value, so "left
            // 20%" gives [0%, 20%].
            if (vertPos!=null) {
              list.cssException = new CSSException(CSSArb.getString(132));
              return list;
            }
            else {
              vertPos = new OCSSPrimitiveValue(secondLexUnit.getFloatValue(), sac2cssType(secondLexUnit.getLexicalUnitType()));
              list.nextLexUnit = secondLexUnit.getNextLexicalUnit();
            }
            break;
          case LexicalUnit.SAC_IDENT      :
            String secondIdent = secondLexUnit.getStringValue();
            KeywordValue secondValue = KeywordValue.getKeywordFromName(secondIdent);
            // A second keyword fills the missing axis, so "top left" gives [0%, 0%]. Repeating an
            // axis already set records message 132 or 133 without consuming the keyword. An
            // unknown identifier resolves to null, matches no constant and reaches message 140.
            if (secondValue==CSS2.V_TOP) {
              if (vertPos==null) {
                vertPos = new OCSSPrimitiveValue(0.0F, OCSSPrimitiveValue.CSS_PERCENTAGE);
                list.nextLexUnit=secondLexUnit.getNextLexicalUnit();
              }
              else list.cssException = new CSSException(CSSArb.getString(132));
            } else if (secondValue==CSS2.V_BOTTOM) {
              if (vertPos==null) {
                vertPos = new OCSSPrimitiveValue(100.0F, OCSSPrimitiveValue.CSS_PERCENTAGE);
                list.nextLexUnit=secondLexUnit.getNextLexicalUnit();
              }
              else list.cssException = new CSSException(CSSArb.getString(132));
            } else if (secondValue==CSS2.V_LEFT) {
              if (horizPos==null) {
                horizPos = new OCSSPrimitiveValue(0.0F, OCSSPrimitiveValue.CSS_PERCENTAGE);
                list.nextLexUnit=secondLexUnit.getNextLexicalUnit();
              }
              else list.cssException = new CSSException(CSSArb.getString(133));
            } else if (secondValue==CSS2.V_RIGHT) {
              if (horizPos==null) {
                horizPos = new OCSSPrimitiveValue(100.0F, OCSSPrimitiveValue.CSS_PERCENTAGE);
                list.nextLexUnit=secondLexUnit.getNextLexicalUnit();
              }
              else list.cssException = new CSSException(CSSArb.getString(133));
            } else if (secondValue==CSS2.V_CENTER) {
              list.nextLexUnit=secondLexUnit.getNextLexicalUnit();
            } else {
              list.cssException = new CSSException(CSSArb.format(140, secondIdent));
            }
            break;
        }
        }
        // Axes still unset default to 50%, so "center" alone gives [50%, 50%] and "top" gives
        // [50%, 0%].
        if (vertPos==null) vertPos = new OCSSPrimitiveValue(50.0F, OCSSPrimitiveValue.CSS_PERCENTAGE);
        if (horizPos==null) horizPos = new OCSSPrimitiveValue(50.0F, OCSSPrimitiveValue.CSS_PERCENTAGE);
        break;
      default:
        list.cssException = new CSSException(CSSArb.getString(138));
        return list;
    }
    // The pair is stored with the horizontal value first and the vertical value second.
    rv.add(horizPos);
    rv.add(vertPos);
    list.value = rv;
    return list;
  }

  /**
   * Parses the given value in a sub value list instead of a
   * value list
   */
  private static OCSSValue parsePropertyInList(PropertyImpl prop, LexicalUnit lexUnit, CSSMetadata context) {
    // Delegates to the property's own in-list parser and returns its value only when no error was
    // recorded, and null otherwise, so no exception reaches the caller.
    ParsedList list = prop.parseInListValue(lexUnit, context);
    if (list.cssException == null) {
      return list.value;
    }
    return null;
  }
}
