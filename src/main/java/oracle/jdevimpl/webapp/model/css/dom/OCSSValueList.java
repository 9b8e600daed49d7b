package oracle.jdevimpl.webapp.model.css.dom;

import java.util.ArrayList;
import java.util.List;

import oracle.jdevimpl.webapp.model.css.CSSMetadata;
import oracle.jdevimpl.webapp.model.css.CSSOptions;

import org.w3c.css.sac.CSSException;
import org.w3c.dom.css.CSSValue;
import org.w3c.dom.css.CSSValueList;

/**
 * <p>An ordered list of values: the parts of a shorthand value (where a
 * part may be empty), or a space or comma separated list such as a list of
 * font families.</p>
 */
public class OCSSValueList extends OCSSValue
  implements CSSValueList
{
//--------------------------------------------------------------------------
// Constructors
//--------------------------------------------------------------------------

  /**
   * A list written with its items separated by single spaces.
   */
  public OCSSValueList()
  {
    this(" ");
  }

  /**
   * @param separator the text written between items, e.g. ", "
   */
  public OCSSValueList(String separator)
  {
    // No text is stored; toString builds the text from the items each time.
    super(null, CSSValue.CSS_VALUE_LIST);
    this.separator = separator;
  }

//--------------------------------------------------------------------------
// CSSValueList methods
//--------------------------------------------------------------------------

  /**
   * @return the number of items, empty items included.
   */
  public int getLength()
  {
    return values.size();
  }

  public CSSValue item(int index)
  {
    // Returns null instead of throwing for an empty item or an out-of-range index.
    return getProperty(index);
  }

//--------------------------------------------------------------------------
// OCSSValueList methods
//--------------------------------------------------------------------------

  /**
   * Adds a value at the end of the list.
   */
  public void add(OCSSValue value)
  {
    // A null value adds an empty item.
    values.add(value);
  }

  /**
   * @return the item at the index, or null if the item is empty or the
   *   index is out of range.
   */
  public OCSSValue getProperty(int index)
  {
    return (index >= 0 && index < values.size()) ? values.get(index) : null;
  }

  /**
   * Sets the item at the index; null empties it. Setting past the end grows
   * the list with empty items.
   */
  public void setProperty(int index, OCSSValue value)
  {
    if (index < 0) {
      throw new IndexOutOfBoundsException(String.valueOf(index));
    }
    // The list grows with empty items: setProperty(3, v) on an empty list gives length 4, with
    // items 0 to 2 empty.
    while (values.size() <= index) {
      values.add(null);
    }
    values.set(index, value);
  }

  /**
   * Removes the item at the index.
   * @return the removed item.
   */
  public OCSSValue remove(int index)
  {
    // Unlike getProperty, an out-of-range index here throws IndexOutOfBoundsException, as
    // ArrayList.remove does.
    return values.remove(index);
  }

  /**
   * @return the text written between items.
   */
  public String getSeparator()
  {
    return separator;
  }

  /**
   * @return a list with the same separator and copies of the items.
   */
  public OCSSValue copy()
  {
    OCSSValueList copy = new OCSSValueList(separator);
    for (OCSSValue value : values) {
      // Items are copied in depth; empty items stay empty.
      copy.add(value == null ? null : value.copy());
    }
    copy.setProperty(getProperty());
    return copy;
  }

  /**
   * Parses the text as a value of the list's property and takes over its
   * items.
   * @exception CSSException if the list has no property, or the text is not
   *   a list value of the property.
   */
  public void setCssText(String css) throws CSSException
  {
    CSSMetadata metadata = CSSOptions.getOptions().getEditingMetadata();
    if (getProperty() == null || metadata == null) {
      throw new CSSException(CSSException.SAC_NOT_SUPPORTED_ERR, css, null);
    }
    OCSSValue parsed = getProperty().parseValue(css, metadata);
    if (!(parsed instanceof OCSSValueList)) {
      throw new CSSException(CSSException.SAC_SYNTAX_ERR, css, null);
    }
    // The parsed list's items are taken over by reference, and this list keeps its own separator.
    values.clear();
    values.addAll(((OCSSValueList)parsed).values);
  }

  /**
   * The items' text joined by the separator; empty items are left out.
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    for (OCSSValue value : values) {
      if (value == null) {
        continue;
      }
      String text = value.toString();
      // Empty items and items with empty text are skipped so no separator is doubled: items a,
      // null, b with " " give "a b".
      if (text == null || text.length() == 0) {
        continue;
      }
      if (buf.length() > 0) {
        buf.append(separator);
      }
      buf.append(text);
    }
    return buf.toString();
  }

  /**
   * Two lists are equal when their items are equal, in order.
   */
  public boolean equals(Object o)
  {
    if (this == o) {
      return true;
    }
    if (!(o instanceof OCSSValueList)) {
      return false;
    }
    // The separator is not compared; items are compared in order with their own equals, and empty
    // items match each other.
    return values.equals(((OCSSValueList)o).values);
  }

  public int hashCode()
  {
    return values.hashCode();
  }

//--------------------------------------------------------------------------
// Private member data
//--------------------------------------------------------------------------

  private final String          separator;
  private final List<OCSSValue> values = new ArrayList<OCSSValue>();
}
