package oracle.jdevimpl.webapp.model.css.dom;

import java.awt.Color;
import java.io.IOException;
import java.net.URL;

import oracle.jdevimpl.webapp.model.css.CSSMetadata;
import oracle.jdevimpl.webapp.model.css.CSSOptions;
import oracle.jdevimpl.webapp.model.producer.ResourceProducer;
import oracle.jdevimpl.webapp.parser.css.CSSLexicalUnit;
import oracle.jdevimpl.webapp.parser.css.CSSParserFactory;
import oracle.jdevimpl.webapp.parser.css.ParsingUtil;

import org.w3c.css.sac.CSSException;
import org.w3c.css.sac.LexicalUnit;
import org.w3c.dom.DOMException;
import org.w3c.dom.css.CSSPrimitiveValue;
import org.w3c.dom.css.CSSValue;
import org.w3c.dom.css.Counter;
import org.w3c.dom.css.RGBColor;
import org.w3c.dom.css.Rect;

/**
 * <p>A single CSS value: a number with its unit, a string, URI, identifier
 * or attribute name, a color, a rectangle or a counter.</p>
 *
 * <p>Lengths, angles, times and frequencies can be read in any unit of their
 * kind; absolute lengths convert at 96 pixels to the inch, and user space
 * units (<code>CSS_USER_SPACE</code>) are pixels.</p>
 */
public class OCSSPrimitiveValue extends OCSSValue
  implements CSSPrimitiveValue
{
//--------------------------------------------------------------------------
// Constructors
//--------------------------------------------------------------------------

  /**
   * A number with a unit.
   * @param value the number
   * @param primitiveType the unit, one of the <code>CSSPrimitiveValue</code>
   *   number types (e.g. <code>CSS_PX</code>)
   */
  public OCSSPrimitiveValue(float value, short primitiveType)
  {
    // The text is the formatted number followed by the unit name from getUnitName, so a plain
    // CSS_NUMBER gets no suffix.
    super(numberText(value, primitiveType), CSSValue.CSS_PRIMITIVE_VALUE);
    this.primitiveType = primitiveType;
    this.floatValue = value;
  }

  /**
   * A string, URI, identifier or attribute value, written in its usual CSS
   * form.
   */
  public OCSSPrimitiveValue(String value, short primitiveType)
  {
    // The text is the usual CSS form: a URI value "a.png" is written as url(a.png), an attribute
    // as attr(...), a string is quoted, and a null value gives empty text.
    this(value, primitiveType, stringText(value, primitiveType));
  }

  /**
   * A string, URI, identifier or attribute value with the text it was
   * written as.
   */
  public OCSSPrimitiveValue(String value, short primitiveType, String text)
  {
    super(text, CSSValue.CSS_PRIMITIVE_VALUE);
    this.primitiveType = primitiveType;
    this.stringValue = value;
  }

  /**
   * A color.
   */
  public OCSSPrimitiveValue(Color color)
  {
    // An opaque color is written by ParsingUtil.colorToString; any other alpha is written as
    // rgba() with the alpha rounded to two decimals.
    this(color, colorText(color));
  }

  /**
   * A color with the text it was written as (e.g. <code>#f00</code> or
   * <code>red</code>).
   */
  public OCSSPrimitiveValue(Color color, String text)
  {
    super(text, CSSValue.CSS_PRIMITIVE_VALUE);
    this.primitiveType = CSS_RGBCOLOR;
    this.color = color;
  }

  /**
   * A <code>rect()</code> value.
   */
  public OCSSPrimitiveValue(ORect rect)
  {
    super(String.valueOf(rect), CSSValue.CSS_PRIMITIVE_VALUE);
    this.primitiveType = CSS_RECT;
    this.rect = rect;
  }

  /**
   * A <code>counter()</code> or <code>counters()</code> value.
   */
  public OCSSPrimitiveValue(OCounter counter)
  {
    super(String.valueOf(counter), CSSValue.CSS_PRIMITIVE_VALUE);
    this.primitiveType = CSS_COUNTER;
    this.counter = counter;
  }

//--------------------------------------------------------------------------
// CSSPrimitiveValue methods
//--------------------------------------------------------------------------

  public short getPrimitiveType()
  {
    return primitiveType;
  }

  /**
   * Sets a number value with its unit.
   * @exception DOMException INVALID_ACCESS_ERR if the unit is not a number
   *   unit.
   */
  public void setFloatValue(short unitType, float floatValue)
    throws DOMException
  {
    // Only CSS_NUMBER through CSS_KHZ and CSS_DIMENSION are accepted. For CSS_NUMBER and
    // CSS_DIMENSION the unit name in the message is empty.
    if (!isNumberType(unitType)) {
      throw new DOMException(DOMException.INVALID_ACCESS_ERR, getUnitName(unitType));
    }
    // Clear first so that an earlier string, color, rect or counter does not remain; the getters
    // decide the value's kind by testing those fields for null.
    clear();
    this.primitiveType = unitType;
    this.floatValue = floatValue;
    // The text is rebuilt from the number, so the form the value was first written in is lost.
    setInnerCSSText(numberText(floatValue, unitType));
  }

  /**
   * Gets the number in the given unit, converting between units of the same
   * kind.
   * @exception DOMException INVALID_ACCESS_ERR if the value is not a number
   *   or cannot be converted to the unit.
   */
  public float getFloatValue(short unitType)
    throws DOMException
  {
    // A string or color value keeps floatValue at 0, so the type is checked rather than returning
    // that 0.
    if (!isNumberType(primitiveType)) {
      throw new DOMException(DOMException.INVALID_ACCESS_ERR, toString());
    }
    // Returning early is the only way units with no fixed size (number, %, em, ex, dimension) can
    // be read; factor() gives 0 for them.
    if (unitType == primitiveType) {
      return floatValue;
    }
    // This must come before the factor check, because CSS_NUMBER has factor 0 and would be
    // rejected.
    if (unitType == CSSPrimitiveValueTypes.CSS_USER_SPACE && primitiveType == CSS_NUMBER) {
      // A plain number is taken as user space units.
      return floatValue;
    }
    float from = factor(primitiveType);
    float to = factor(unitType);
    // A zero factor marks a unit with no fixed size. The kind check stops cross-kind reads such as
    // px to deg, which both have factor 1.
    if (from == 0f || to == 0f || kind(primitiveType) != kind(unitType)) {
      throw new DOMException(DOMException.INVALID_ACCESS_ERR, getUnitName(unitType));
    }
    // Both units go through the base unit of their kind: 1in as pt is 1 * 96 / (96/72) = 72, and
    // 2s as ms is 2 * 1000 / 1 = 2000.
    return floatValue * from / to;
  }

  /**
   * @return the number in the value's own unit.
   */
  public float getFloatValue()
  {
    return floatValue;
  }

  /**
   * Sets a string, URI, identifier or attribute value.
   */
  public void setStringValue(short stringType, String stringValue)
    throws DOMException
  {
    if (stringType != CSS_STRING && stringType != CSS_URI && stringType != CSS_IDENT
        && stringType != CSS_ATTR) {
      throw new DOMException(DOMException.INVALID_ACCESS_ERR, getUnitName(stringType));
    }
    clear();
    this.primitiveType = stringType;
    this.stringValue = stringValue;
    setInnerCSSText(stringText(stringValue, stringType));
  }

  /**
   * @return the string of a string, URI, identifier, attribute or unparsed
   *   value.
   * @exception DOMException INVALID_ACCESS_ERR for other values.
   */
  public String getStringValue()
    throws DOMException
  {
    // Only string, URI, identifier, attribute and CSS_DIMENSION values set stringValue.
    if (stringValue == null) {
      throw new DOMException(DOMException.INVALID_ACCESS_ERR, toString());
    }
    return stringValue;
  }

  public Counter getCounterValue()
    throws DOMException
  {
    if (counter == null) {
      throw new DOMException(DOMException.INVALID_ACCESS_ERR, toString());
    }
    return counter;
  }

  public Rect getRectValue()
    throws DOMException
  {
    if (rect == null) {
      throw new DOMException(DOMException.INVALID_ACCESS_ERR, toString());
    }
    return rect;
  }

  public RGBColor getRGBColorValue()
    throws DOMException
  {
    if (color == null) {
      throw new DOMException(DOMException.INVALID_ACCESS_ERR, toString());
    }
    final Color c = color;
    // The color is captured now, so a later change to this value does not change the returned
    // object. Each getter builds a new number value from 0 to 255.
    return new RGBColor() {
      public CSSPrimitiveValue getRed()
      {
        return new OCSSPrimitiveValue(c.getRed(), CSS_NUMBER);
      }

      public CSSPrimitiveValue getGreen()
      {
        return new OCSSPrimitiveValue(c.getGreen(), CSS_NUMBER);
      }

      public CSSPrimitiveValue getBlue()
      {
        return new OCSSPrimitiveValue(c.getBlue(), CSS_NUMBER);
      }
    };
  }

//--------------------------------------------------------------------------
// OCSSPrimitiveValue methods
//--------------------------------------------------------------------------

  /**
   * @return the color of a color value, or null for other values.
   */
  public Color getColorValue()
  {
    return color;
  }

  /**
   * @return the counter of a counter value, or null for other values.
   */
  public OCounter getOCounterValue()
  {
    return counter;
  }

  /**
   * @return the rectangle of a <code>rect()</code> value, or null for other
   *   values.
   */
  public ORect getORectValue()
  {
    return rect;
  }

  /**
   * Sets the resource a relative URI value is resolved against.
   */
  public void setBaseResourceProducer(ResourceProducer producer)
  {
    this.baseProducer = producer;
  }

  /**
   * @return the resource a relative URI value is resolved against, or null.
   */
  public ResourceProducer getBaseResourceProducer()
  {
    return baseProducer;
  }

  /**
   * @return the resource a URI value refers to, resolved against the base
   *   resource; null if the value is not a URI or there is no base resource.
   */
  public ResourceProducer getURIResourceProducer()
  {
    // A URI value and a base resource are both needed to derive a resource.
    if (primitiveType != CSS_URI || stringValue == null || baseProducer == null) {
      return null;
    }
    return baseProducer.getDerivedResourceProducer(stringValue);
  }

  /**
   * @return the URL a URI value refers to, resolved against the base
   *   resource when there is one; null if it cannot be made a URL.
   */
  public URL getURLValue()
  {
    if (primitiveType != CSS_URI || stringValue == null) {
      return null;
    }
    // A URL resolved against the base wins. Otherwise the text must be an absolute URL, so a
    // relative URI with no base gives null.
    ResourceProducer producer = getURIResourceProducer();
    if (producer != null && producer.getResourceURL() != null) {
      return producer.getResourceURL();
    }
    try {
      return new URL(stringValue);
    }
    catch (java.net.MalformedURLException e) {
      return null;
    }
  }

  public OCSSValue copy()
  {
    OCSSPrimitiveValue copy;
    // Each copy keeps the text the original was written in. A rect is copied in depth; a counter
    // is shared, since OCounter's fields are final.
    switch (primitiveType) {
      case CSS_RGBCOLOR:
        copy = new OCSSPrimitiveValue(color, toString());
        break;
      case CSS_RECT:
        copy = new OCSSPrimitiveValue(rect == null ? null : rect.copy());
        break;
      case CSS_COUNTER:
        copy = new OCSSPrimitiveValue(counter);
        break;
      default:
        if (stringValue != null) {
          copy = new OCSSPrimitiveValue(stringValue, primitiveType, toString());
        }
        else {
          copy = new OCSSPrimitiveValue(floatValue, primitiveType);
          // The text is overwritten so that the copy keeps the written form rather than the
          // freshly formatted number.
          copy.setInnerCSSText(toString());
        }
        break;
    }
    // The base and the property are carried over so that URI resolution and setCssText work on the
    // copy as on the original.
    copy.baseProducer = baseProducer;
    copy.setProperty(getProperty());
    return copy;
  }

  /**
   * Parses the text as a single value and takes over its content. With a
   * property set, the text is parsed as a value of that property.
   */
  public void setCssText(String css) throws CSSException
  {
    // Blank text is rejected before any parser is called.
    if (css == null || css.trim().length() == 0) {
      throw new CSSException(CSSException.SAC_SYNTAX_ERR, css, null);
    }
    CSSMetadata metadata = CSSOptions.getOptions().getEditingMetadata();
    // With a property and editing metadata, the property's own parser is used. Its result must be
    // one primitive value; a list is rejected.
    if (getProperty() != null && metadata != null) {
      OCSSValue parsed = getProperty().parseValue(css, metadata);
      if (!(parsed instanceof OCSSPrimitiveValue)) {
        throw new CSSException(CSSException.SAC_SYNTAX_ERR, css, null);
      }
      copyFrom((OCSSPrimitiveValue)parsed);
      // The trimmed input, not the parsed value's text, becomes this value's text.
      setInnerCSSText(css.trim());
      return;
    }

    LexicalUnit unit;
    try {
      unit = CSSParserFactory.getFactory().makeExtendedParser().parsePropertyValue(css);
    }
    catch (IOException e) {
      throw new CSSException(e);
    }
    // Exactly one lexical unit is allowed: "1px 2px" fails because a second unit follows.
    if (unit == null || unit.getNextLexicalUnit() != null) {
      throw new CSSException(CSSException.SAC_SYNTAX_ERR, css, null);
    }
    // copyFrom replaces only the content; baseProducer and the property stay as they were.
    copyFrom(fromLexicalUnit(unit, metadata));
    setInnerCSSText(css.trim());
  }

  /**
   * Makes a value of a single lexical unit.
   * @exception CSSException if the unit is not a single value.
   */
  public static OCSSPrimitiveValue fromLexicalUnit(LexicalUnit unit, CSSMetadata metadata)
    throws CSSException
  {
    short type = unit.getLexicalUnitType();
    switch (type) {
      case LexicalUnit.SAC_INTEGER:
        // Integers become plain CSS_NUMBER values.
        return new OCSSPrimitiveValue(unit.getIntegerValue(), CSS_NUMBER);
      case LexicalUnit.SAC_REAL:
      case LexicalUnit.SAC_EM:
      case LexicalUnit.SAC_EX:
      case LexicalUnit.SAC_PIXEL:
      case LexicalUnit.SAC_INCH:
      case LexicalUnit.SAC_CENTIMETER:
      case LexicalUnit.SAC_MILLIMETER:
      case LexicalUnit.SAC_POINT:
      case LexicalUnit.SAC_PICA:
      case LexicalUnit.SAC_PERCENTAGE:
      case LexicalUnit.SAC_DEGREE:
      case LexicalUnit.SAC_GRADIAN:
      case LexicalUnit.SAC_RADIAN:
      case LexicalUnit.SAC_MILLISECOND:
      case LexicalUnit.SAC_SECOND:
      case LexicalUnit.SAC_HERTZ:
      case LexicalUnit.SAC_KILOHERTZ:
        return new OCSSPrimitiveValue(unit.getFloatValue(), ParsingUtil.sac2cssType(type));
      case LexicalUnit.SAC_DIMENSION: {
        // For an unknown unit the string is the float followed by the unit text; 3 with unit "vw"
        // gives "3.0vw". floatValue is also set so that getFloatValue(CSS_DIMENSION) returns 3.
        OCSSPrimitiveValue dimension =
          new OCSSPrimitiveValue(unit.getFloatValue() + unit.getDimensionUnitText(),
                                 CSS_DIMENSION, unit.toString());
        dimension.floatValue = unit.getFloatValue();
        return dimension;
      }
      case LexicalUnit.SAC_RGBCOLOR:
        return new OCSSPrimitiveValue(ParsingUtil.parseColor(unit, metadata), unit.toString());
      case LexicalUnit.SAC_IDENT:
        // Without metadata a color name stays an identifier; with metadata an identifier naming a
        // color becomes a CSS_RGBCOLOR value.
        if (metadata != null && metadata.getColor(unit.getStringValue()) != null) {
          return new OCSSPrimitiveValue(metadata.getColor(unit.getStringValue()), unit.toString());
        }
        return new OCSSPrimitiveValue(unit.getStringValue(), CSS_IDENT, unit.toString());
      case LexicalUnit.SAC_STRING_VALUE:
      case LexicalUnit.SAC_URI:
      case LexicalUnit.SAC_ATTR:
        return new OCSSPrimitiveValue(unit.getStringValue(), ParsingUtil.sac2cssType(type),
                                      unit.toString());
      default:
        // Other unit types, such as functions, operators and inherit, are not single values here.
        throw new CSSException(CSSException.SAC_SYNTAX_ERR, unit.toString(), null);
    }
  }

//--------------------------------------------------------------------------
// Units
//--------------------------------------------------------------------------

  /**
   * @return the unit text of a number type, e.g. "px" for
   *   <code>CSS_PX</code>; "" for plain numbers and other types.
   */
  public static String getUnitName(short unitType)
  {
    // CSS_NUMBER, CSS_DIMENSION and non-number types give "", which numberText relies on to write
    // plain numbers without a suffix.
    switch (unitType) {
      case CSS_PERCENTAGE: return "%";
      case CSS_EMS: return "em";
      case CSS_EXS: return "ex";
      case CSS_PX: return "px";
      case CSS_CM: return "cm";
      case CSS_MM: return "mm";
      case CSS_IN: return "in";
      case CSS_PT: return "pt";
      case CSS_PC: return "pc";
      case CSS_DEG: return "deg";
      case CSS_RAD: return "rad";
      case CSS_GRAD: return "grad";
      case CSS_MS: return "ms";
      case CSS_S: return "s";
      case CSS_HZ: return "Hz";
      case CSS_KHZ: return "kHz";
      default: return "";
    }
  }

  /**
   * @return the name of a unit to show to the user, e.g. "pixels" for
   *   <code>CSS_PX</code>.
   */
  public static String getUnitDisplayName(short unitType)
  {
    switch (unitType) {
      case CSS_NUMBER: return "number";
      case CSS_PERCENTAGE: return "percentage";
      case CSS_EMS: return "font size (em)";
      case CSS_EXS: return "x-height (ex)";
      case CSS_PX: return "pixels";
      case CSS_CM: return "centimeters";
      case CSS_MM: return "millimeters";
      case CSS_IN: return "inches";
      case CSS_PT: return "points";
      case CSS_PC: return "picas";
      case CSS_DEG: return "degrees";
      case CSS_RAD: return "radians";
      case CSS_GRAD: return "grads";
      case CSS_MS: return "milliseconds";
      case CSS_S: return "seconds";
      case CSS_HZ: return "hertz";
      case CSS_KHZ: return "kilohertz";
      default: return getUnitName(unitType);
    }
  }

//--------------------------------------------------------------------------
// Object methods
//--------------------------------------------------------------------------

  /**
   * Two values are equal when they have the same type and content; the text
   * they were written as does not count.
   */
  public boolean equals(Object o)
  {
    if (this == o) {
      return true;
    }
    if (!(o instanceof OCSSPrimitiveValue)) {
      return false;
    }
    OCSSPrimitiveValue other = (OCSSPrimitiveValue)o;
    // The type is compared first, so 1in and 96px are unequal even though they are the same
    // length.
    if (other.primitiveType != primitiveType) {
      return false;
    }
    switch (primitiveType) {
      case CSS_RGBCOLOR: return eq(color, other.color);
      case CSS_RECT: return eq(rect, other.rect);
      case CSS_COUNTER: return eq(counter, other.counter);
      default:
        // If only one side has a string the values are unequal; if both do, only the strings are
        // compared.
        if (stringValue != null || other.stringValue != null) {
          return eq(stringValue, other.stringValue);
        }
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // Float.floatToIntBits in hashCode.
        return Float.compare(floatValue, other.floatValue) == 0;
    }
  }

  public int hashCode()
  {
    // Each branch hashes the same fields that equals compares for that type, so equal values get
    // equal hashes.
    int h = primitiveType * 31;
    switch (primitiveType) {
      case CSS_RGBCOLOR: return h + (color == null ? 0 : color.hashCode());
      case CSS_RECT: return h + (rect == null ? 0 : rect.hashCode());
      case CSS_COUNTER: return h + (counter == null ? 0 : counter.hashCode());
      default:
        return h + (stringValue != null ? stringValue.hashCode() : Float.floatToIntBits(floatValue));
    }
  }

//--------------------------------------------------------------------------
// Private methods
//--------------------------------------------------------------------------

  private void clear()
  {
    // primitiveType, the text and baseProducer are left alone; callers set the type themselves
    // right after.
    floatValue = 0f;
    stringValue = null;
    color = null;
    rect = null;
    counter = null;
  }

  /**
   * The rect and counter objects are shared with v, not copied.
   */
  private void copyFrom(OCSSPrimitiveValue v)
  {
    clear();
    primitiveType = v.primitiveType;
    floatValue = v.floatValue;
    stringValue = v.stringValue;
    color = v.color;
    rect = v.rect;
    counter = v.counter;
  }

  private static boolean eq(Object a, Object b)
  {
    return (a == null) ? (b == null) : a.equals(b);
  }

  private static boolean isNumberType(short type)
  {
    // This relies on the standard constants CSS_NUMBER through CSS_KHZ being consecutive;
    // CSS_DIMENSION lies outside that run, so it is added separately.
    return (type >= CSS_NUMBER && type <= CSS_KHZ) || type == CSS_DIMENSION;
  }

  /** Kinds of units: 1 lengths, 2 angles, 3 times, 4 frequencies, 0 others. */
  private static int kind(short type)
  {
    switch (type) {
      case CSS_PX: case CSS_CM: case CSS_MM: case CSS_IN: case CSS_PT: case CSS_PC:
      case CSSPrimitiveValueTypes.CSS_USER_SPACE:
        return 1;
      case CSS_DEG: case CSS_RAD: case CSS_GRAD:
        return 2;
      case CSS_MS: case CSS_S:
        return 3;
      case CSS_HZ: case CSS_KHZ:
        return 4;
      default:
        return 0;
    }
  }

  /** The size of a unit in the base unit of its kind (pixel, degree, ms, Hz). */
  private static float factor(short type)
  {
    switch (type) {
      case CSS_PX: return 1f;
      // User space units (as in SVG) are pixels.
      case CSSPrimitiveValueTypes.CSS_USER_SPACE: return 1f;
      // Absolute lengths use 96 pixels to the inch: 1cm = 96/2.54 ≈ 37.8px, 1pt = 96/72 ≈ 1.333px.
      case CSS_IN: return 96f;
      case CSS_CM: return 96f / 2.54f;
      case CSS_MM: return 96f / 25.4f;
      case CSS_PT: return 96f / 72f;
      // A pica is 12pt = 12 * 96/72 = 16px.
      case CSS_PC: return 16f;
      case CSS_DEG: return 1f;
      // One radian is 180/π ≈ 57.296 degrees.
      case CSS_RAD: return (float)(180.0 / Math.PI);
      // 400 grad make a full turn of 360 degrees, so 1 grad is 0.9 degrees.
      case CSS_GRAD: return 0.9f;
      case CSS_MS: return 1f;
      case CSS_S: return 1000f;
      case CSS_HZ: return 1f;
      case CSS_KHZ: return 1000f;
      default: return 0f;
    }
  }

  private static String numberText(float value, short type)
  {
    return CSSLexicalUnit.formatFloat(value) + getUnitName(type);
  }

  private static String stringText(String value, short type)
  {
    if (value == null) {
      return "";
    }
    switch (type) {
      case CSS_STRING:
        return CSSLexicalUnit.quote(value);
      case CSS_URI:
        return "url(" + value + ")";
      case CSS_ATTR:
        return "attr(" + value + ")";
      default:
        return value;
    }
  }

  private static String colorText(Color color)
  {
    if (color == null) {
      return "";
    }
    // The alpha goes to two decimals: 128 gives 128/255 ≈ 0.502, rounded to 0.5.
    if (color.getAlpha() != 255) {
      return "rgba(" + color.getRed() + "," + color.getGreen() + "," + color.getBlue() + ","
        + CSSLexicalUnit.formatFloat(Math.round(color.getAlpha() / 255f * 100f) / 100f) + ")";
    }
    return ParsingUtil.colorToString(color);
  }

//--------------------------------------------------------------------------
// Private member data
//--------------------------------------------------------------------------

  private short            primitiveType;
  /**
   * Which fields are filled depends on primitiveType: floatValue for numbers, stringValue for
   * strings and dimensions, and color, rect or counter for their own types.
   */
  private float            floatValue;
  private String           stringValue;
  private Color            color;
  private ORect            rect;
  private OCounter         counter;
  private ResourceProducer baseProducer;
}
