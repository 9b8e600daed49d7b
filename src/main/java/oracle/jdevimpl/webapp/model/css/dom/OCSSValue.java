package oracle.jdevimpl.webapp.model.css.dom;

import oracle.jdevimpl.webapp.model.css.Property;

import org.w3c.css.sac.CSSException;
import org.w3c.dom.css.CSSValue;

/**
 * The <code>OCSSValue</code> specifies the inheritance and containing block 
 * for the property, and provides a similar interface that a programmer can 
 * use with the tree. It only supports the other named values, i.e. the CSS 
 * global values.
 */
public abstract class OCSSValue
    implements CSSValue
{
  /**
   * The text conversion of the value.
   */
  private String         text;

  /**
   * Which of the CSSValue types.
   */
  private short          valueType;

  /**
   * Usually, values are presentational so they get associated with a Property.
   */
  private Property m_Property;

  /**
   * Create a CSSValue object.  
   * @param text is the text conversion of the value
   * @param type which of the CSSValue types
   */
  protected OCSSValue(String text, short type) {
    this.text        = text;
    this.valueType = type;
  }

  /**
   * A code defining the type of the value as defined in CSSValue
   * @see CSSValue
   */
  public short getCssValueType() {
    return valueType;
  }

  public String getCssText() {
    // Text comes through toString, so subclasses that override toString also change getCssText.
    return this.toString();
  }

  /**
   * <p>The property this value belongs to.</p>
   * @return The property this value belongs to or <code>null</code> if
   *   no property.
   */
  protected Property getProperty() {
    return m_Property;
  }

  /**
   * A string representation of the current value.
   */
  public String toString() {
    return text;
  }

  /**
   * Internal method to hack the text.
   */
  protected void setInnerCSSText(String cssText) {
    // Only the cached text changes here. The parsed content held by subclasses does not.
    text = cssText;
  }

  public void setProperty(Property prop) {
    // The property link is independent of the text and type given at construction, and may stay
    // null.
    m_Property = prop;
  }

  public abstract OCSSValue copy();

  public abstract void setCssText(String css) throws CSSException;
}
