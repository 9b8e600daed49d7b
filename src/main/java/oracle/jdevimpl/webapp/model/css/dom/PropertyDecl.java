package oracle.jdevimpl.webapp.model.css.dom;

import oracle.jdevimpl.webapp.model.css.CSSMetadata;
import oracle.jdevimpl.webapp.model.css.CSSOptions;
import oracle.jdevimpl.webapp.model.css.Property;

import org.w3c.css.sac.CSSException;

/**
 * <p>One declaration of a declaration block: a property, its value and
 * whether it is <code>!important</code>.</p>
 *
 * <p>A declaration set from text keeps that text, so it is written back as
 * the user wrote it.</p>
 */
public class PropertyDecl
{
//--------------------------------------------------------------------------
// Constructors
//--------------------------------------------------------------------------

  public PropertyDecl(Property prop, OCSSValue value)
  {
    this(prop, value, false);
  }

  public PropertyDecl(Property prop, OCSSValue value, boolean important)
  {
    this.property = prop;
    this.value = value;
    this.important = important;
  }

//--------------------------------------------------------------------------
// PropertyDecl methods
//--------------------------------------------------------------------------

  public Property getProperty()
  {
    return property;
  }

  public String getPropertyName()
  {
    return property.getName();
  }

  /**
   * @return the value, or null if none has been set.
   */
  public OCSSValue getValue()
  {
    return value;
  }

  public boolean isImportant()
  {
    return important;
  }

  public void setImportant(boolean important)
  {
    this.important = important;
  }

  /**
   * @return the value as text: the text it was set from, or else the text
   *   of the value; "" if there is no value.
   */
  public String getValueAsString()
  {
    // The text as written wins over the value's own text, so the user's spelling and spacing are
    // kept.
    if (valueText != null) {
      return valueText;
    }
    if (value == null) {
      return "";
    }
    // A shorthand is written by its property. If that gives no text, the value writes itself.
    String text = property.isShorthand() ? property.toString(value) : value.getCssText();
    if (text == null || text.length() == 0) {
      text = value.getCssText();
    }
    return (text == null) ? "" : text;
  }

  /**
   * Sets the value from text, keeping the priority. A trailing
   * <code>!important</code> in the text makes the declaration important.
   * @exception CSSException if the text is not a valid value of the property.
   */
  public void setAsText(String text) throws CSSException
  {
    setAsText(text, important);
  }

  /**
   * Sets the value from text and the priority.
   * @exception CSSException if the text is not a valid value of the
   *   property; the declaration is then left unchanged.
   */
  public void setAsText(String text, boolean important) throws CSSException
  {
    String valueString = (text == null) ? "" : text.trim();
    int bang = valueString.lastIndexOf('!');
    // Only the last '!' is looked at, and spacing and case around it are ignored: "red !
    // IMPORTANT" gives the value text "red" and makes the declaration important.
    if (bang >= 0 && "important".equalsIgnoreCase(valueString.substring(bang + 1).trim())) {
      // The text can only raise the priority. Text without !important keeps the priority that was
      // passed in.
      important = true;
      valueString = valueString.substring(0, bang).trim();
    }
    // The text is parsed before any field is assigned, so a CSSException leaves value, text and
    // priority as they were.
    OCSSValue newValue = parsePropertyValue(valueString);
    this.value = newValue;
    // The stored text has no !important suffix. toString adds it back from the flag, so it is
    // never written twice.
    this.valueText = valueString;
    this.important = important;
  }

  /**
   * Parses text as a value of the property, with the metadata of the CSS
   * version being edited.
   */
  protected OCSSValue parsePropertyValue(String textValue)
  {
    CSSMetadata metadata = CSSOptions.getOptions().getEditingMetadata();
    return property.parseValue(textValue, metadata);
  }

  /**
   * @return a declaration of the same property with a copy of the value.
   */
  public PropertyDecl copy()
  {
    PropertyDecl copy = new PropertyDecl(property, value == null ? null : value.copy(), important);
    // The copy keeps the written text, so it is written back the same way as the original.
    copy.valueText = valueText;
    return copy;
  }

  /**
   * The declaration as text, e.g. <code>color: red !important</code>; ""
   * when the value has no text.
   */
  public String toString()
  {
    String text = getValueAsString();
    if (text.length() == 0) {
      // A declaration without value text is written as nothing, not as "color: ".
      return "";
    }
    return getPropertyName() + ": " + text + (important ? " !important" : "");
  }

//--------------------------------------------------------------------------
// Member data
//--------------------------------------------------------------------------

  protected final Property property;
  protected OCSSValue      value;
  protected boolean        important;
  /**
   * The text the value was set from, or null if it was not set from text.
   */
  protected String         valueText;
}
