package oracle.jdevimpl.webapp.model.css.dom;

/**
 * Primitive value type codes. CSS_UNKNOWN (0) is also the type given to unparsed EL expression
 * values.
 */
public interface CSSPrimitiveValueTypes
{
  /**
   * The value is a <code>&lt;number&gt;</code>. The value can be
   * retrieved by using one of the float value interfaces (for
   * example, <code>getFloatValue</code>).
   */
  short     CSS_NUMBER                    = 1;
  /**
   * The value is a <code>&lt;percentage&gt;</code>.  The string
   * representation of the percentage can be retrieved by using the
   * <code>getStringValue</code> method.  The float value interfaces
   * may also be used to retrieve the numerical portion of the value.
   */
  short     CSS_PERCENTAGE                = 2;
  /**
   * The value is a <code>&lt;length&gt;</code> and is expressed in ems.
   * The numeric value can be retrieved by using one of the float value
   * interfaces.
   */
  short     CSS_EMS                       = 3;
  /**
   * The value is a <code>&lt;length&gt;</code> and is expressed in exs.
   * The numeric value can be retrieved by using one of the float value
   * interfaces.
   */
  short     CSS_EXS                       = 4;
  /**
   * The value is a <code>&lt;length&gt;</code> and is expressed in
   * pixels.
   * The numeric value can be retrieved by using one of the float value
   * interfaces.
   */
  short     CSS_PX                        = 5;
  /**
   * The value is a <code>&lt;length&gt;</code> and is expressed in
   * centimeters.
   * The numeric value can be retrieved by using one of the float value
   * interfaces.
   */
  short     CSS_CM                        = 6;
  /**
   * The value is a <code>&lt;length&gt;</code> and is expressed in
   * millimeters.
   * The numeric value can be retrieved by using one of the float value
   * interfaces.
   */
  short     CSS_MM                        = 7;
  /**
   * The value is a <code>&lt;length&gt;</code> and is expressed in
   * inches.
   * The numeric value can be retrieved by using one of the float value
   * interfaces.
   */
  short     CSS_IN                        = 8;
  /**
   * The value is a <code>&lt;length&gt;</code> and is expressed in
   * points.
   * The numeric value can be retrieved by using one of the float value
   * interfaces.
   */
  short     CSS_PT                        = 9;
  /**
   * The value is a <code>&lt;length&gt;</code> and is expressed in
   * picas.
   * The numeric value can be retrieved by using one of the float value
   * interfaces.
   */
  short     CSS_PC                        = 10;
  /**
   * The value is an <code>&lt;angle&gt;</code> and is expressed in
   * degrees.
   * The numeric value can be retrieved by using one of the float value
   * interfaces.
   */
  short     CSS_DEG                       = 11;
  /**
   * The value is an <code>&lt;angle&gt;</code> and is expressed in
   * radians.
   * The numeric value can be retrieved by using one of the float value
   * interfaces.
   */
  short     CSS_RAD                       = 12;
  /**
   * The value is an <code>&lt;angle&gt;</code> and is expressed in
   * grads.
   * The numeric value can be retrieved by using one of the float value
   * interfaces.
   */
  short     CSS_GRAD                      = 13;
  /**
   * The value is a <code>&lt;time&gt;</code> and is expressed in
   * milliseconds.
   * The numeric value can be retrieved by using one of the float value
   * interfaces.
   */
  short     CSS_MS                        = 14;
  /**
   * The value is a <code>&lt;time&gt;</code> and is expressed in
   * seconds.
   * The numeric value can be retrieved by using one of the float value
   * interfaces.
   */
  short     CSS_S                         = 15;
  /**
   * The value is a <code>&lt;frequency&gt;</code> and is expressed in
   * hertz.
   * The numeric value can be retrieved by using one of the float value
   * interfaces.
   */
  short     CSS_HZ                        = 16;
  /**
   * The value is a <code>&lt;frequency&gt;</code> and is expressed in
   * kilohertz.
   * The numeric value can be retrieved by using one of the float value
   * interfaces.
   */
  short     CSS_KHZ                       = 17;
  /**
   * The value is a <code>&lt;number&gt;</code> with an unknown
   * dimension. For example, the CSS expression "45foo" would be
   * represented using this type.  The numeric value can also be
   * retrieved (45 in the example) and the identifier of the
   * dimension ("foo" in the example).
   */
  short     CSS_DIMENSION                 = 18;
  /**
   * The value is a <code>STRING</code>.
   * The string value can be retrieved by using the
   * <code>getStringValue</code> method.
   *
   */
  short     CSS_STRING                    = 19;
  /**
   * The value is a <code>URI</code>.
   * The URI value can be retrieved by using the
   * <code>getStringValue</code> method.
   *
   */
  short     CSS_URI                       = 20;
  /**
   * The value is an identifier. An identifier is treated as a
   * <code>DOMString</code>. The string value can be retrieved by using
   * the <code>getStringValue</code> method.
   *
   */
  short     CSS_IDENT                     = 21;
  /**
   * The value is an attribute function.
   *
   */
  short     CSS_ATTR                      = 22;
  /**
   * The value is a counter or counters function.
   *
   */
  short     CSS_COUNTER                   = 23;
  /**
   * The value is a rect function.
   *
   */
  short     CSS_RECT                      = 24;
  /**
   * The value is an rgb color.
   *
   */
  short     CSS_RGBCOLOR                  = 25;
  /**
   * The value is expressed in user space units.
   *
   */
  short     CSS_USER_SPACE                = 26;
  /**
   * The value is some unknown type.
   *
   */
  short     CSS_UNKNOWN                   = 0;

}
