package oracle.jdevimpl.webapp.model.css;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import oracle.jdevimpl.webapp.model.css.dom.OCSSStyleDeclaration;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValueList;
import oracle.jdevimpl.webapp.model.css.dom.PropertyDecl;

/**
 * The resolved property values of an element or a style class: the values
 * set for it by the style rules that apply, with the values of its parent
 * (for inherited and relative values) reachable through
 * {@link #getParentCSSValues}.
 *
 * <p>Values are kept per longhand property; a shorthand declaration added
 * here sets its longhands.</p>
 */
public class CSSValues
{
  /**
   * @param metadata the CSS version the property names are looked up in
   */
  public CSSValues(CSSMetadata metadata)
  {
    this(metadata, null);
  }

  /**
   * @param metadata the CSS version the property names are looked up in
   * @param parent the values of the parent element, or null
   */
  public CSSValues(CSSMetadata metadata, CSSValues parent)
  {
    _metadata = metadata;
    _parent = parent;
  }

  /**
   * @return the CSS version the property names are looked up in.
   */
  public CSSMetadata getMetadata()
  {
    return _metadata;
  }

  /**
   * @return the values of the parent element, or null if there is none.
   */
  public CSSValues getParentCSSValues()
  {
    return _parent;
  }

  public void setParentCSSValues(CSSValues parent)
  {
    _parent = parent;
  }

  /**
   * @param propertyName the name of a property
   * @return the value set for the property here, or null if none is set
   *   (the parent is not asked).
   */
  public OCSSValue getCSSProperty(String propertyName)
  {
    Property prop = findProperty(propertyName);
    if (prop != null)
      return getCSSProperty(prop);
    // A name the metadata does not know, or any name when there is no metadata, is looked up by
    // its lower-cased form, so case is ignored.
    return _valuesByName.get(propertyName.toLowerCase());
  }

  /**
   * @return the value set for the property here, or null if none is set.
   */
  public OCSSValue getCSSProperty(Property prop)
  {
    return _values.get(prop);
  }

  /**
   * Sets the value of a property; a null value removes it. An important
   * value is not replaced by one that is not important.
   * @return false if the value was not set because of an important one.
   */
  public boolean setCSSProperty(Property prop, OCSSValue value, boolean important)
  {
    // Once a property is important, only another important value or a removal (a null value) can
    // change it; a later non-important value is refused.
    if (!important && _important.contains(prop) && value != null)
      return false;

    // Item i of the list goes to longhand i, so the list must follow the longhand order. A null
    // item leaves that longhand as it is. The shorthand itself is not stored, and a refused
    // longhand gives false while the others are still set.
    if (prop.isShorthand() && value instanceof OCSSValueList)
    {
      Property[] longhands = ShorthandProperty.getLonghandsFor(prop);
      OCSSValueList list = (OCSSValueList)value;
      boolean all = true;
      for (int i = 0; i < longhands.length; i++)
      {
        OCSSValue part = list.getProperty(i);
        if (part != null)
          all &= setCSSProperty(longhands[i], part, important);
      }
      return all;
    }

    if (value == null)
    {
      // Removing a shorthand also removes each of its longhands.
      if (prop.isShorthand())
      {
        for (Property longhand : ShorthandProperty.getLonghandsFor(prop))
          setCSSProperty(longhand, null, important);
      }
      _values.remove(prop);
      _valuesByName.remove(prop.getName().toLowerCase());
      // Clearing the mark lets a later non-important value be set.
      _important.remove(prop);
      return true;
    }
    // Both maps are kept in step; _valuesByName is keyed by the lower-cased name. A shorthand with
    // a value that is not a list is stored as itself.
    _values.put(prop, value);
    _valuesByName.put(prop.getName().toLowerCase(), value);
    // Reaching here with important false means the property was not marked, so there is no mark to
    // clear.
    if (important)
      _important.add(prop);
    return true;
  }

  /**
   * Sets the value of a property that is not important.
   */
  public void setCSSProperty(Property prop, OCSSValue value)
  {
    setCSSProperty(prop, value, false);
  }

  /**
   * Applies all the declarations of a declaration block, in order, as a
   * later rule of the cascade.
   */
  public void addStyleDeclaration(OCSSStyleDeclaration declaration)
  {
    if (declaration == null)
      return;
    // Later declarations override earlier ones, except against an important value; declarations
    // with no property or no value are skipped.
    for (PropertyDecl decl : declaration.getDeclsArray())
    {
      if (decl.getProperty() != null && decl.getValue() != null)
        setCSSProperty(decl.getProperty(), decl.getValue(), decl.isImportant());
    }
  }

  /**
   * @return the properties with a value here, in the order they were set.
   */
  public Set<Property> getProperties()
  {
    // Setting a property that already has a value keeps its first position, since the
    // LinkedHashMap keeps insertion order.
    return Collections.unmodifiableSet(_values.keySet());
  }

  public boolean isEmpty()
  {
    return _values.isEmpty();
  }

  public String toString()
  {
    // Each entry is "name: value", with " !important" when marked, ended by ';' and separated by
    // one space, e.g. "color: red; width: 10px !important;".
    StringBuffer buf = new StringBuffer();
    for (Iterator<Map.Entry<Property, OCSSValue>> it = _values.entrySet().iterator(); it.hasNext(); )
    {
      Map.Entry<Property, OCSSValue> e = it.next();
      buf.append(e.getKey().getName()).append(": ").append(e.getValue());
      if (_important.contains(e.getKey()))
        buf.append(" !important");
      buf.append(';');
      if (it.hasNext())
        buf.append(' ');
    }
    return buf.toString();
  }

  private Property findProperty(String name)
  {
    if (name == null)
      return null;
    CSSMetadata metadata = _metadata;
    return (metadata == null) ? null : metadata.getPropertyFromName(name);
  }

  private final CSSMetadata _metadata;
  private CSSValues _parent;
  private final Map<Property, OCSSValue> _values = new LinkedHashMap<Property, OCSSValue>();
  private final Map<String, OCSSValue> _valuesByName = new HashMap<String, OCSSValue>();
  private final Set<Property> _important = new HashSet<Property>();
}
