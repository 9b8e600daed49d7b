/*
 * Represents CSS property values as doubly linked chains of typed units and writes them back as
 * CSS text. Each unit kind overrides the SAC getters that fit its type, and the base versions
 * throw IllegalStateException, so a caller must check the type before asking for a value. A unit
 * links itself after the unit passed as previous, so the factories and copyOf build a chain just
 * by passing the last unit made. copyOf converts chains of any SAC implementation and keeps
 * recorded source text, while toString, chainToString, formatFloat and quote turn units back into
 * text.
 */
package oracle.jdevimpl.webapp.parser.css;

import java.util.Map;

import org.w3c.css.sac.LexicalUnit;

/**
 * The project's lexical units. Every value the extended parser hands out is
 * a chain of these units; each unit writes itself back as CSS text through
 * <code>toString</code>, which the property parsers use to rebuild the text
 * of a value.
 */
public abstract class CSSLexicalUnit
  implements LexicalUnit
{
  /**
   * One of the SAC type constants; it picks the branch taken by getDimensionUnitText, the toString
   * methods and getFunctionName.
   */
  protected short lexicalUnitType;
  /**
   * Filled in when the next unit is constructed with this one as previous; both setters change
   * only this unit's side of a link, so the neighbour must be updated separately to keep the chain
   * consistent.
   */
  protected LexicalUnit nextLexicalUnit;
  protected LexicalUnit previousLexicalUnit;

  protected CSSLexicalUnit(short type, LexicalUnit previous)
  {
    lexicalUnitType = type;
    previousLexicalUnit = previous;
    // Only a CSSLexicalUnit predecessor gets its next link set; a unit of another SAC
    // implementation is referenced as previous but is not pointed back to this unit.
    if (previous instanceof CSSLexicalUnit)
      ((CSSLexicalUnit)previous).nextLexicalUnit = this;
  }

  public short getLexicalUnitType()
  {
    return lexicalUnitType;
  }

  public LexicalUnit getNextLexicalUnit()
  {
    return nextLexicalUnit;
  }

  public void setNextLexicalUnit(LexicalUnit next)
  {
    nextLexicalUnit = next;
  }

  public LexicalUnit getPreviousLexicalUnit()
  {
    return previousLexicalUnit;
  }

  public void setPreviousLexicalUnit(LexicalUnit previous)
  {
    previousLexicalUnit = previous;
  }

  /**
   * The value getters below fail by default; each unit kind overrides only those its type carries,
   * for example getIntegerValue in IntegerLexicalUnit and FloatLexicalUnit.
   */
  public int getIntegerValue()
  {
    throw new IllegalStateException();
  }

  public float getFloatValue()
  {
    throw new IllegalStateException();
  }

  public String getDimensionUnitText()
  {
    // Maps the float unit types to their CSS suffix, e.g. SAC_PIXEL with 12 prints as "12px"
    // through FloatLexicalUnit.toString; SAC_REAL maps to the empty suffix so a plain number
    // prints bare. SAC_INTEGER and SAC_DIMENSION are not listed: integers print without this
    // method, and DimensionLexicalUnit overrides it.
    switch (lexicalUnitType)
    {
      case SAC_CENTIMETER: return "cm";
      case SAC_DEGREE: return "deg";
      case SAC_EM: return "em";
      case SAC_EX: return "ex";
      case SAC_GRADIAN: return "grad";
      case SAC_HERTZ: return "Hz";
      case SAC_INCH: return "in";
      case SAC_KILOHERTZ: return "kHz";
      case SAC_MILLIMETER: return "mm";
      case SAC_MILLISECOND: return "ms";
      case SAC_PERCENTAGE: return "%";
      case SAC_PICA: return "pc";
      case SAC_PIXEL: return "px";
      case SAC_POINT: return "pt";
      case SAC_RADIAN: return "rad";
      case SAC_REAL: return "";
      case SAC_SECOND: return "s";
      default:
        throw new IllegalStateException("No unit text for type " + lexicalUnitType);
    }
  }

  public String getFunctionName()
  {
    throw new IllegalStateException();
  }

  public LexicalUnit getParameters()
  {
    throw new IllegalStateException();
  }

  public String getStringValue()
  {
    throw new IllegalStateException();
  }

  public LexicalUnit getSubValues()
  {
    throw new IllegalStateException();
  }

  /**
   * The CSS text of this unit alone.
   */
  public abstract String toString();

//--------------------------------------------------------------------------
// Factories
//--------------------------------------------------------------------------

  public static CSSLexicalUnit createSimple(short type, LexicalUnit prev)
  {
    return new SimpleLexicalUnit(type, prev);
  }

  public static CSSLexicalUnit createInteger(int value, LexicalUnit prev)
  {
    return new IntegerLexicalUnit(value, prev);
  }

  public static CSSLexicalUnit createFloat(short type, float value, LexicalUnit prev)
  {
    return new FloatLexicalUnit(type, value, prev);
  }

  public static CSSLexicalUnit createDimension(float value, String dim, LexicalUnit prev)
  {
    return new DimensionLexicalUnit(value, dim, prev);
  }

  public static CSSLexicalUnit createFunction(String name, LexicalUnit params, LexicalUnit prev)
  {
    return new FunctionLexicalUnit(name, params, prev);
  }

  public static CSSLexicalUnit createPredefinedFunction(short type, LexicalUnit params, LexicalUnit prev)
  {
    // No source text is passed, so such a unit always prints in function form such as rgb(...),
    // never as a hexadecimal color.
    return new PredefinedFunctionLexicalUnit(type, params, prev, null);
  }

  public static CSSLexicalUnit createString(short type, String value, LexicalUnit prev)
  {
    return new StringLexicalUnit(type, value, prev);
  }

  /**
   * Copies a chain of lexical units of any SAC implementation into a chain
   * of the project's units.
   * @param unit the first unit of the chain, may be null
   * @param sourceText the original text of units that the parser rewrote
   *   (such as hexadecimal colors), keyed by the unit; may be null
   * @return the first unit of the copy, or null for a null chain
   */
  public static CSSLexicalUnit copyOf(LexicalUnit unit, Map<LexicalUnit, String> sourceText)
  {
    // first is kept for the return value while prev walks along, so each copy is linked after the
    // previous copy by its constructor.
    CSSLexicalUnit first = null;
    CSSLexicalUnit prev = null;
    for (LexicalUnit u = unit; u != null; u = u.getNextLexicalUnit())
    {
      CSSLexicalUnit copy = copyOne(u, prev, sourceText);
      if (first == null)
        first = copy;
      prev = copy;
    }
    return first;
  }

  private static CSSLexicalUnit copyOne(LexicalUnit u, CSSLexicalUnit prev,
                                        Map<LexicalUnit, String> sourceText)
  {
    short type = u.getLexicalUnitType();
    // Numbers keep their type and value, quoted strings and predefined functions also keep their
    // recorded source text, and function parameters and sub-expressions are copied recursively
    // with the same map. Any type not listed becomes a SimpleLexicalUnit that keeps only its type.
    switch (type)
    {
      case SAC_INTEGER:
        return new IntegerLexicalUnit(u.getIntegerValue(), prev);
      case SAC_REAL:
      case SAC_EM:
      case SAC_EX:
      case SAC_PIXEL:
      case SAC_INCH:
      case SAC_CENTIMETER:
      case SAC_MILLIMETER:
      case SAC_POINT:
      case SAC_PICA:
      case SAC_PERCENTAGE:
      case SAC_DEGREE:
      case SAC_GRADIAN:
      case SAC_RADIAN:
      case SAC_MILLISECOND:
      case SAC_SECOND:
      case SAC_HERTZ:
      case SAC_KILOHERTZ:
        return new FloatLexicalUnit(type, u.getFloatValue(), prev);
      case SAC_DIMENSION:
        return new DimensionLexicalUnit(u.getFloatValue(), u.getDimensionUnitText(), prev);
      case SAC_STRING_VALUE:
        // Only quoted strings look up source text here, so a string can print back exactly as it
        // was written; URIs, identifiers, attr and unicode ranges are rebuilt from their value
        // alone.
        return new StringLexicalUnit(type, u.getStringValue(), prev,
                                     sourceText == null ? null : sourceText.get(u));
      case SAC_URI:
      case SAC_IDENT:
      case SAC_ATTR:
      case SAC_UNICODERANGE:
        return new StringLexicalUnit(type, u.getStringValue(), prev);
      case SAC_FUNCTION:
        return new FunctionLexicalUnit(u.getFunctionName(),
                                       copyOf(u.getParameters(), sourceText), prev);
      case SAC_RGBCOLOR:
      case SAC_RECT_FUNCTION:
      case SAC_COUNTER_FUNCTION:
      case SAC_COUNTERS_FUNCTION:
        return new PredefinedFunctionLexicalUnit(type, copyOf(u.getParameters(), sourceText), prev,
                                                 sourceText == null ? null : sourceText.get(u));
      case SAC_SUB_EXPRESSION:
        return new SubExpressionLexicalUnit(copyOf(u.getSubValues(), sourceText), prev);
      default:
        return new SimpleLexicalUnit(type, prev);
    }
  }

  /**
   * Writes a float without a trailing ".0", so 12.0 gives "12" and 1.5 gives
   * "1.5".
   */
  public static String formatFloat(float value)
  {
    // Whole values go through long, e.g. 12.0f gives "12" and -2.0f gives "-2"; other values use
    // Float.toString.
    if (value == (long)value)
      return Long.toString((long)value);
    String s = Float.toString(value);
    // Float.toString switches to exponent form for very small or large magnitudes; BigDecimal
    // rewrites it in plain digits, e.g. 0.0001f first prints as "1.0E-4" and becomes "0.0001".
    if (s.indexOf('E') >= 0)
      s = new java.math.BigDecimal(Float.toString(value)).stripTrailingZeros().toPlainString();
    return s;
  }

  /**
   * Writes a chain of parameters, a comma directly after the value before
   * it and other units separated by a space.
   */
  static String chainToString(LexicalUnit unit)
  {
    StringBuilder sb = new StringBuilder();
    // Starts true so the first unit gets no leading space; e.g. the chain 255, comma, 0, comma, 0
    // gives "255,0,0", and units a and b give "a b". A null chain gives the empty string.
    boolean afterComma = true;
    for (LexicalUnit u = unit; u != null; u = u.getNextLexicalUnit())
    {
      if (u.getLexicalUnitType() == SAC_OPERATOR_COMMA)
      {
        sb.append(',');
        afterComma = true;
        continue;
      }
      if (!afterComma)
        sb.append(' ');
      sb.append(u.toString());
      afterComma = false;
    }
    return sb.toString();
  }

  /**
   * Quotes a string value for CSS. The value is taken as the string is
   * written between the quotes (escapes are kept as they are, the way the
   * parser hands strings out), so it is quoted with double quotes unless it
   * holds a double quote that is not escaped. A line break is written as the
   * escape <code>\A</code>.
   */
  public static String quote(String s)
  {
    // Double quotes unless an unescaped double quote turns up; e.g. ab"c becomes 'ab"c', while
    // ab\"c keeps double quotes because the escaped pair is copied unchanged. s must not be null.
    char q = '"';
    StringBuilder sb = new StringBuilder(s.length() + 2);
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      // The escaped pair is appended unchanged and the index moved past it; a backslash at the
      // very end has no partner and is copied as a plain character.
      if (c == '\\' && i + 1 < s.length())
      {
        sb.append(c).append(s.charAt(++i));
        continue;
      }
      if (c == '"')
        q = '\'';
      // The space after \A ends the escape, so a following hex digit is not read as part of it;
      // e.g. a, newline, b becomes a\A b inside the quotes.
      if (c == '\n')
        sb.append("\\A ");
      else
        sb.append(c);
    }
    return q + sb.toString() + q;
  }

//--------------------------------------------------------------------------
// Unit kinds
//--------------------------------------------------------------------------

  /**
   * Operators, <code>inherit</code> and other units without a value.
   */
  public static class SimpleLexicalUnit extends CSSLexicalUnit
  {
    public SimpleLexicalUnit(short type, LexicalUnit prev)
    {
      super(type, prev);
    }

    public String toString()
    {
      // Types with no text here, including value types copyOne could not map, print as the empty
      // string.
      switch (lexicalUnitType)
      {
        case SAC_OPERATOR_COMMA: return ",";
        case SAC_OPERATOR_PLUS: return "+";
        case SAC_OPERATOR_MINUS: return "-";
        case SAC_OPERATOR_MULTIPLY: return "*";
        case SAC_OPERATOR_SLASH: return "/";
        case SAC_OPERATOR_MOD: return "%";
        case SAC_OPERATOR_EXP: return "^";
        case SAC_OPERATOR_LT: return "<";
        case SAC_OPERATOR_GT: return ">";
        case SAC_OPERATOR_LE: return "<=";
        case SAC_OPERATOR_GE: return ">=";
        case SAC_OPERATOR_TILDE: return "~";
        case SAC_INHERIT: return "inherit";
        default: return "";
      }
    }
  }

  public static class IntegerLexicalUnit extends CSSLexicalUnit
  {
    protected int value;

    public IntegerLexicalUnit(int value, LexicalUnit prev)
    {
      super(SAC_INTEGER, prev);
      this.value = value;
    }

    public int getIntegerValue()
    {
      return value;
    }

    public float getFloatValue()
    {
      // Widens the int, so 7 reads as 7.0f and callers can read any numeric unit as a float.
      return value;
    }

    public String toString()
    {
      return Integer.toString(value);
    }
  }

  public static class FloatLexicalUnit extends CSSLexicalUnit
  {
    protected float value;

    public FloatLexicalUnit(short type, float value, LexicalUnit prev)
    {
      super(type, prev);
      this.value = value;
    }

    public float getFloatValue()
    {
      return value;
    }

    public int getIntegerValue()
    {
      // Truncates toward zero: 2.9 gives 2 and -2.9 gives -2.
      return (int)value;
    }

    public String toString()
    {
      // The suffix comes from getDimensionUnitText, so the type must be one that method knows or
      // toString throws; e.g. 1.5 with SAC_EM gives "1.5em".
      return formatFloat(value) + getDimensionUnitText();
    }
  }

  public static class DimensionLexicalUnit extends CSSLexicalUnit
  {
    protected float value;
    protected String dimension;

    public DimensionLexicalUnit(float value, String dimension, LexicalUnit prev)
    {
      super(SAC_DIMENSION, prev);
      this.value = value;
      this.dimension = dimension;
    }

    public float getFloatValue()
    {
      return value;
    }

    public String getDimensionUnitText()
    {
      return dimension;
    }

    public String toString()
    {
      // The stored dimension text is appended as is, e.g. 3 and "vw" give "3vw".
      return formatFloat(value) + dimension;
    }
  }

  public static class FunctionLexicalUnit extends CSSLexicalUnit
  {
    protected String name;
    protected LexicalUnit parameters;

    public FunctionLexicalUnit(String name, LexicalUnit params, LexicalUnit prev)
    {
      super(SAC_FUNCTION, prev);
      this.name = name;
      this.parameters = params;
    }

    public String getFunctionName()
    {
      return name;
    }

    public LexicalUnit getParameters()
    {
      return parameters;
    }

    public String toString()
    {
      // E.g. name "foo" with parameters a, comma, b gives "foo(a,b)"; null parameters give
      // "foo()".
      return name + "(" + chainToString(parameters) + ")";
    }
  }

  /**
   * <code>rgb()</code>, <code>rect()</code>, <code>counter()</code> and
   * <code>counters()</code>.
   */
  public static class PredefinedFunctionLexicalUnit extends CSSLexicalUnit
  {
    protected LexicalUnit parameters;
    private final String sourceText;

    public PredefinedFunctionLexicalUnit(short type, LexicalUnit params, LexicalUnit prev,
                                         String sourceText)
    {
      super(type, prev);
      this.parameters = params;
      this.sourceText = sourceText;
    }

    public String getFunctionName()
    {
      // The name follows from the type alone; a type outside the four predefined ones gives the
      // empty name.
      switch (lexicalUnitType)
      {
        case SAC_RGBCOLOR: return "rgb";
        case SAC_RECT_FUNCTION: return "rect";
        case SAC_COUNTER_FUNCTION: return "counter";
        case SAC_COUNTERS_FUNCTION: return "counters";
        default: return "";
      }
    }

    public LexicalUnit getParameters()
    {
      return parameters;
    }

    public String toString()
    {
      // A color written in hexadecimal form keeps that form.
      if (sourceText != null)
        return sourceText;
      // Used when no source text was recorded, e.g. rgb with 255, comma, 0, comma, 0 gives
      // "rgb(255,0,0)".
      return getFunctionName() + "(" + chainToString(parameters) + ")";
    }
  }

  public static class SubExpressionLexicalUnit extends CSSLexicalUnit
  {
    protected LexicalUnit subValues;

    public SubExpressionLexicalUnit(LexicalUnit subValues, LexicalUnit prev)
    {
      super(SAC_SUB_EXPRESSION, prev);
      this.subValues = subValues;
    }

    public LexicalUnit getSubValues()
    {
      return subValues;
    }

    public String toString()
    {
      // The inner chain is written the same way as function parameters, then enclosed in
      // parentheses.
      return "(" + chainToString(subValues) + ")";
    }
  }

  public static class StringLexicalUnit extends CSSLexicalUnit
  {
    protected String value;
    private final String sourceText;

    public StringLexicalUnit(short type, String value, LexicalUnit prev)
    {
      this(type, value, prev, null);
    }

    /**
     * @param sourceText the text the unit was written as (such as a string
     *   with its own quotes), or null
     */
    public StringLexicalUnit(short type, String value, LexicalUnit prev, String sourceText)
    {
      super(type, prev);
      this.value = value;
      this.sourceText = sourceText;
    }

    public String getStringValue()
    {
      return value;
    }

    public String toString()
    {
      // Recorded source text wins over rebuilding from the value, so a copied string prints as
      // originally written.
      if (sourceText != null)
        return sourceText;
      // A URI prints unquoted, e.g. a.png gives "url(a.png)"; identifiers, unicode ranges and
      // other types print their value as is.
      switch (lexicalUnitType)
      {
        case SAC_STRING_VALUE: return quote(value);
        case SAC_URI: return "url(" + value + ")";
        case SAC_ATTR: return "attr(" + value + ")";
        default: return value;
      }
    }
  }
}
