package oracle.jdevimpl.webapp.model.css.dom;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import oracle.ide.model.SupportsInspection;
import oracle.jdevimpl.webapp.css.addin.CSSArb;
import oracle.jdevimpl.webapp.model.css.CSSMetadata;
import oracle.jdevimpl.webapp.model.css.CSSOptions;
import oracle.jdevimpl.webapp.model.css.Property;
import oracle.jdevimpl.webapp.model.css.ShorthandProperty;
import oracle.jdevimpl.webapp.model.css.sacext.ExtendedParser;
import oracle.jdevimpl.webapp.util.EmptyIterator;

import org.w3c.css.sac.CSSException;
import org.w3c.css.sac.CSSParseException;
import org.w3c.dom.css.CSSRule;
import org.w3c.dom.css.CSSStyleDeclaration;
import org.w3c.dom.css.CSSValue;

/**
 * CSS stylesheet declaration. Can be created as a part of
 * the cascaded approach to obtain the value of a
 * given style.
 */
public abstract class OCSSStyleDeclaration
  implements SupportsInspection, CSSStyleDeclaration
{
//--------------------------------------------------------------------------
// CSSStyleDeclaration methods
//--------------------------------------------------------------------------

  /**
   * <p>Used to retrieve the value of the property as a <code>CSSValue</code>
   * object.
   * @param propertyName  The name of the CSS property. See the <code>CSS</code>
   *   property index.
   * @return A CSSValue object for this property or null
   */
  public CSSValue getPropertyCSSValue(String propertyName)
  {
    return getProperty(propertyName);
  }

  /**
   * <p>Retrieves the source of the original object if this style declaration is part
   * of a rule.</p>
   * @return The OCSSRule that contains this style declaration
   */
  public CSSRule getParentRule()
  {
    return getOParentRule();
  }

//--------------------------------------------------------------------------
// Constructors
//--------------------------------------------------------------------------

  /**
   * Construct the style declaration object
   * @param rule The rule that contains the style declaration
   */
  public OCSSStyleDeclaration(OCSSRule rule)
  {
    // The block starts out marked as changed, so the first getCssText call rebuilds ruleText
    // instead of returning null.
    this.ownerRule       = rule;
    changed           = true;

    // The map and the list hold the same PropertyDecl objects. The map is keyed by the lower-cased
    // property name for lookup, and the list keeps the declaration order used for indices and
    // text.
    declarationsMap = new HashMap<String, PropertyDecl>(5);
    declarations    = new ArrayList<PropertyDecl>(5);
  }

  /**
   * Retrieve the declaration in the form of text.
   * @return rule the rule in text format.
   */
  public String getCssText()
  {
    // Text is rebuilt only when a change has been flagged. The null declaration, index -1 and
    // UNKNOWN tell updateText that this is a full refresh rather than a single edit.
    if( changed ) {
      updateText(null, -1, UNKNOWN);
    }

    return ruleText;
  }

  /**
   * Set the declaration from text.
   * @param s The new rule in text format.
   * @exception CSSException Thrown if the declaration could not be converted.
   */
  public void setCssText(String s)
  {
    // Loading stays true while the parser fills the declarations, so subclasses can use isLoading
    // to defer per-declaration text updates. The finally block always resets it, even when parsing
    // throws.
    setLoading(true);
    declarations.clear();
    declarationsMap.clear();

    // The flag is cleared before parsing so that edits made by the parser do not mark the block as
    // changed.
    changed = false;
    try
    {
      // For null or empty input, both collections are left empty and ruleText is set to that
      // input.
      if( (s != null) && (s.length() != 0) ) {
        populateDeclarations(s);
      }
    }
    finally
    {
      // The given text becomes ruleText even if parsing failed part way. Some declarations may
      // then be missing while the text still shows the whole input.
      this.ruleText = s;
      this.changed   = false;
      setLoading(false);
    }
  }

  /**
   * Retrieve the value of the given property, looking into
   * shorthand declarations where applicable.
   * @param propertyName the name of the property.
   * @return the value of the property, or null if it is
   *   not explicitly set.
   */
  public OCSSValue getProperty(String propertyName)
  {
    CSSMetadata cssProps = CSSOptions.findMetadata(getCSSVersion());
    if (cssProps == null) {
      // Can't throw exception here, since the DOM method that calls
      // this one has no CSSException in its API signature.
      return null;
    }
    Property prop = cssProps.getPropertyFromName(propertyName);
    if( prop == null )
    {
      // Fall back to lookup key that the client provided, in case there
      // are custom or vendor-extended properties.
      Object declKey = propertyName.toLowerCase();
      // Names unknown to the metadata are matched only by exact lower-cased key, with no shorthand
      // search.
      PropertyDecl decl = declarationsMap.get(declKey);
      if( decl != null ) {
        return decl.getValue();
      } else {
        return null;
      }
    }

    // Only properties that some shorthand can carry are looked for inside shorthand declarations.
    boolean hasShorthand = ShorthandProperty.hasShorthand(prop);

    // Later declarations take precedence, so search from the end.
    PropertyDecl[] decls = getDeclsArray();
    // A shorthand declared later wins over a longhand declared earlier. For example, with
    // "margin-top: 1px; margin: 2px", margin-top resolves from the margin value list.
    for( int i = decls.length - 1; i >= 0; i-- ) {
      OCSSValue value = getProperty(decls[i], prop, hasShorthand);
      if (value != null) {
        return value;
      }
    }

    return null;
  }

  /**
   * Get the property declaration used to set a given property
   * @param propertyName The desired property name
   * @return the declaration or null, if none is found.
   */
  public PropertyDecl getDeclaration(String propertyName)
  {
    // Keys are stored lower-cased, so lookup ignores the case of the name. A null name throws
    // NullPointerException.
    Object declKey = propertyName.toLowerCase();
    PropertyDecl decl = declarationsMap.get(declKey);
    return decl;
  }

//--------------------------------------------------------------------------
// OCSSStyleDeclaration methods
//--------------------------------------------------------------------------

  /**
   * <p>From the impl/model api, we provide the parent rule info...
   * this provides easy access.</p>
   */
  public OCSSRule getOParentRule()
  {
    return ownerRule;
  }

  /** Set by the rule this declaration is given to. */
  void setOwnerRule(OCSSRule rule)
  {
    ownerRule = rule;
  }

  /** 
   * <p>The number of properties that have been explicitly set in this declaration block. The
   * range of valid indices is 0 to length-1 inclusive.</p>
   */
  public int getLength()
  {
    return declarations.size();
  }

  /**
   * @see #getCssText
   */
  public String toString()
  {
    return getCssText();
  }

  /**
   * Add a declaration to the current collection, only
   * if the declaration being modified does not have a
   * a priority of important.
   * @param newDecl the property declaration to add.
   */
  public boolean addDecl(PropertyDecl newDecl)
  {
    // An existing !important declaration for the same name blocks the add, and false is returned.
    String declKey = newDecl.getProperty().getName().toLowerCase();
    PropertyDecl oldDecl = declarationsMap.get(declKey);

    if( oldDecl != null ) {
      if( oldDecl.isImportant() ) {
        return false;
      }
    }

    if( oldDecl != null )
    {
      // The old entry is removed and the new one is appended, so the property moves to the end.
      // For example, [color, margin] plus a new color gives [margin, color]. updateText sees a
      // REMOVED at the old index before an ADDED at the new last index.
      declarationsMap.remove(declKey);
      int oldIndex = declarations.indexOf(oldDecl);
      declarations.remove(oldIndex);
      updateText(oldDecl, oldIndex, REMOVED);
    }

    declarationsMap.put(declKey, newDecl);
    declarations.add(newDecl);
    changed = true;
    updateText(newDecl, declarations.size()-1, ADDED);
    return true;
  }

  /**
   * Set the declaration for a given property name, overwriting
   * any that existed.
   * @param newDecl the property declaration to set.
   * @return the old declaration, if any.
   */
  public PropertyDecl setDecl(PropertyDecl newDecl)
  {
    String declKey = newDecl.getProperty().getName().toLowerCase();
    // Unlike addDecl, this replaces the entry in place and ignores an !important old declaration.
    PropertyDecl oldDecl = declarationsMap.put(declKey, newDecl);
    changed = true;
    int index = -1;

    if( oldDecl != null )
    {
      index = declarations.indexOf(oldDecl);
      // indexOf returns -1 when the old declaration is in the map but not in the list. The list is
      // then left unchanged, and updateText receives -1.
      if( index > -1 ) {
        declarations.set(index, newDecl);
      }
      // Setting the same object again is reported only as CHANGED, with no REMOVED/ADDED pair.
      if( oldDecl != newDecl ) {
        updateText(oldDecl, index, REMOVED);
      }
    }
    else
    {
      declarations.add(newDecl);
      index = declarations.size() - 1;
    }
    // A new name is appended and reported as ADDED at the last index.
    updateText(newDecl, index, (oldDecl != newDecl) ? ADDED : CHANGED);
    return oldDecl;
  }

  /**
   * Remove the declaration with by the given property name
   * @param propertyName the name of the property.
   * @return the property declaration that got removed, or null, if none
   * was found.
   */
  public PropertyDecl removeDeclaration(String propertyName)
  {
    // The name is lower-cased to match the map keys. This removes only a declaration of exactly
    // that name and does not touch shorthand slots; removeProperty does that.
    propertyName = propertyName.toLowerCase();
    PropertyDecl oldDecl = declarationsMap.remove(propertyName);
    if( oldDecl != null )
    {
      changed = true;
      int index = declarations.indexOf(oldDecl);
      declarations.remove(oldDecl);
      updateText(oldDecl, index, REMOVED);
    }

    return oldDecl;
  }

  /** 
   * Used to set a property value and priority within this declaration.
   * 
   * @param propertyName The name of the CSS property
   * @param valueString The new property value
   * @param priority The new property priority (e.g. "important")
   * @exception CSSException Thrown if the property name is invalid or if
   * the property value is invalid
   */
  public void setProperty(String propertyName, String valueString, String priority) throws CSSException
  {
    CSSMetadata cssProps = CSSOptions.findMetadata(getCSSVersion());
    if (cssProps == null) {
      throw new CSSException(CSSException.SAC_UNSPECIFIED_ERR,
                             CSSArb.format(102,
                                           getCSSVersion()), null);
    }

    Property       property = cssProps.getPropertyFromName(propertyName);

    if (property == null)
    {
      throw new CSSException(CSSException.SAC_SYNTAX_ERR,
                             CSSArb.format(103,
                                           propertyName), null);
    }

    OCSSValue value = null;
    // The value starts as null and comes from parsing valueString. A syntax failure is rethrown
    // wrapped with the property name and value text.
    PropertyDecl   newDecl = createDeclaration(property, value);
    try
    {
      newDecl.setAsText(valueString, "important".equalsIgnoreCase(priority));
      value = newDecl.getValue();
    }
    catch (CSSException ex)
    {
      throw new CSSException(CSSException.SAC_SYNTAX_ERR,
                             CSSArb.format(104,
                                            valueString, propertyName), ex);
    }

    if( declarations.size() > 0 )
    {
      // If a shorthand already in the block can carry this property, the new value is written into
      // that shorthand's slot and no separate declaration is added. Only the first matching
      // shorthand in list order is updated, and the requested priority is not applied there.
      if ( ShorthandProperty.hasShorthand(property) )
      {
        for( int i = 0; i < declarations.size(); i++ ) 
        {
          PropertyDecl decl = declarations.get(i);
          if( decl.getProperty().isShorthand() )
          {
            ShorthandProperty shortDeclProp = (ShorthandProperty)decl.getProperty();
            int index = shortDeclProp.getIndexFor(property);
            if( index >= 0 )
            {
              ((OCSSValueList)decl.getValue()).setProperty(index, value);
              changed = true;
              updateText(decl, i, CHANGED);
              return;
            }
          }
        }
      }
    }

    // Only reached when no shorthand took the value, so the longhand becomes its own declaration,
    // replacing any existing one in place.
    setDecl(newDecl);
  }

  /**
   * <p>Used to remove a CSS property so that its value becomes implied.</p>
   * @param propertyName The name of the CSS property
   * @return Always the empty string.
   */
  public String removeProperty(String propertyName) 
  {
    propertyName = propertyName.toLowerCase();
    PropertyDecl oldDecl = declarationsMap.remove(propertyName);
    if (oldDecl != null) {

      // A direct declaration is removed whole, and no shorthand is then examined.
      changed = true;
      int oldIndex = declarations.indexOf(oldDecl);
      declarations.remove(oldIndex);
      updateText(oldDecl, oldIndex, REMOVED);
    }
    else {
        // Otherwise the property's slot in the first shorthand that carries it is set to null. The
        // rest of the shorthand stays.
        CSSMetadata cssProps = CSSOptions.findMetadata(getCSSVersion());
        Property property = (cssProps == null) ? null : cssProps.getPropertyFromName(propertyName);
        if ((property != null) && (declarations.size() > 0)) {
            if (ShorthandProperty.hasShorthand(property)) {
                for (int i = 0; i < declarations.size(); i++) {
                    PropertyDecl decl = declarations.get(i);
                    if (decl.getProperty().isShorthand()) {
                      ShorthandProperty shortDeclProp = (ShorthandProperty)decl.getProperty();
                      int index = shortDeclProp.getIndexFor(property);
                      if (index >= 0) {
                        ((OCSSValueList)decl.getValue()).setProperty(index, null);
                        changed = true;
                        updateText(decl, i, CHANGED);
                        break; 
                     }
                  }
              }
          }
      }
    }

    // Deviates from the W3C API, where the removed property value
    // should be returned; a non-null value is returned instead.
    return "";
  }

//--------------------------------------------------------------------------
// Private declaration methods
//--------------------------------------------------------------------------

  /**
   * Retrieve the declarations as an iterator.
   * @return the iterator over all the declarations. The iterator
   *   iterates only over a list of declarations in the index sequence.
   */
  public Iterator getDecls()
  {
    // An empty block returns the shared empty iterator. Otherwise it returns the live list
    // iterator, so the list must not be changed while iterating.
    if (getLength() == 0) {
      return EmptyIterator.getInstance();
    }
    else {
      return declarations.iterator();
    }
  }

  /**
   * Retrieve the declarations array stored by the given rule.
   * This method allows you to obtain the list of declarations stored
   * internally by the rule at a given time.
   * @return the declarations as an array. The returned array
   *   is in the index sequence, and has length
   *   equal to what gets returned by OCSSStyleDeclaration.getLength().
   */
  public PropertyDecl[] getDeclsArray()
  {
    // This is a snapshot, so callers may change the block while walking the array.
    int size         = declarations.size();
    PropertyDecl[] propDecls = new PropertyDecl[size];
    declarations.toArray(propDecls);
    return propDecls;
  }

  /**
   * Create a declaration.
   * @param prop the property
   * @param value the value 
   * @return the PropertyDecl.
   */
  public PropertyDecl createDeclaration(Property prop, OCSSValue value)
  {
    return createDeclaration(prop, value, false);
  }

  /**
   * Create a declaration.
   * @param prop the property
   * @param value the value
   * @param important true if the priority is important.
   * @return the PropertyDecl.
   */
  public PropertyDecl createDeclaration(Property prop, OCSSValue value, boolean important)
  {
    return new PropertyDecl(prop, value, important);
  }

//--------------------------------------------------------------------------
// Private methods
//--------------------------------------------------------------------------

  /**
   * Normally false, set this to true while the declaration is being loaded.
   * @param loading true if declaration is being loaded.
   */
  public void setLoading(boolean loading)
  {
    this.loading = loading;
  }

  /**
   * Useful to determine if we should defer updates to the text.
   * @return true if the declaration is being loaded.
   */
  protected boolean isLoading()
  {
    return loading;
  }

  /**
   * Used to populate the declarations when a new rule is
   * being set via setCssText.
   * @param newStyleRule the new style rule
   */
  protected void populateDeclarations(String newStyleRule)
  {
    try {
      getParser().parseStyleDeclaration( newStyleRule );
    }
    catch( IOException ioException ) {
      throw new CSSException( ioException );
    }
  }
  
  /**
   * Invoked when a warning occurs while parsing a stylesheet.
   * If you want to handle any warnings yourself, you must
   * override this method.
   * @param parseException SAC parse exception describing 
   *        the problem.
   */
  protected void warningReported(CSSParseException parseException)
  {
  }

  /**
   * Invoked when an error occurs while parsing a stylesheet.
   * If you want to handle any errors yourself, you must
   * override this method.
   * @param parseException SAC parse exception describing 
   *        the problem.
   */
  protected void errorReported(CSSParseException parseException)
  {
  }

  /**
   * Invoked when a fatal error occurs while parsing a stylesheet.
   * If you want to handle any fatal errors yourself, you must
   * override this method.
   * @param parseException SAC parse exception describing 
   *        the problem.
   */
  protected void fatalErrorReported(CSSParseException parseException)
  {
  }

//--------------------------------------------------------------------------
// Abstract methods
//--------------------------------------------------------------------------

  /**
   * Update the text after removal from a sheet, or after
   * any alteration has been made to the properties.
   * @param decl the declaration.
   * @param index the index at which the change happened
   * @param change one of addition, deletion or change.
   */
  protected abstract void updateText(PropertyDecl decl, 
                                     int index, 
                                     short change);

  /**
   * Get the parser to use for this style declaration
   * @return the parser.
   */
  protected abstract ExtendedParser getParser();

  /** 
   * Get the CSS version that the style declaration uses
   * @return the string representation of the version.
   */
  protected abstract String getCSSVersion();

//--------------------------------------------------------------------------
// Parser support methods
//--------------------------------------------------------------------------

  /**
   * Internal method, sets the declaration at the given index.
   * @param decl The declaration to add
   * @param index The index to add it at
   */
  protected void setDecl(PropertyDecl decl, int index)
  {
    // An index at or past the end appends, whatever its value. Replacing at an existing index
    // leaves the map entry as it was.
    if( declarations.size() > index )
    {
      declarations.set(index, decl);
    }
    else
    {
      declarations.add(decl);
      declarationsMap.put(decl.getPropertyName().toLowerCase(), decl);
    }
  }
  
  /**
   * Internal method, removes the declaration at the given index.
   * @param index The index to remove
   */
  protected PropertyDecl removeDecl(int index)
  {
    // Indices past the end return null. Map and list entries are removed together.
    if( declarations.size() > index )
    {
      PropertyDecl decl = declarations.remove(index);
      declarationsMap.remove(decl.getPropertyName().toLowerCase());
      return decl;
    }
    
    return null;
  }
  
  /**
   * Internal method, retrieves the declaration at the given index.
   * @param index The index at which to retrieve the decl.
   */
  protected PropertyDecl getDecl(int index)
  {
    // Indices at or past the end return null instead of throwing.
    if (declarations.size() > index) {
      return declarations.get(index);
    }
    else {
      return null;
    }
  }

//--------------------------------------------------------------------------
// Utility methods
//--------------------------------------------------------------------------

  /** 
   * <p>Used to retrieve the value of a CSS property if it has been explicitly 
   * set within this declaration block.</p>
   * @param s  The name of the CSS property. See the <code>CSS</code>
   *  property index.
   * @return  A string representation of the value of the property, or the empty
   *   string if the property has not been set.
   */
  public String getPropertyValue(String s)
  {
    OCSSValue v = getProperty(s);
    // An unset property gives "" rather than null, as the DOM API expects.
    return (v == null ? "" : v.getCssText());
  }

  /** 
   * <p>Used to retrieve the priority of a CSS property (e.g. the "!important" qualifier) 
   * if the property has been explicitly set within this declaration block.</p>
   * @param s  The name of the CSS property. See the <code>CSS</code>
   *  property index.
   * @return  "!important" if the declaration is important.
   *   The empty string otherwise.
   */
  public String getPropertyPriority(String s)
  {
    Object declKey = s.toLowerCase();
    PropertyDecl decl = declarationsMap.get(declKey);
    // The priority comes only from a direct declaration of that name, never from a shorthand that
    // carries it.
    return ( (decl == null) ? "" : (decl.isImportant() ? "!important" : "") );
  }

  /** 
   * <p>Not supported.</p>
   * @param index Index of the property name to retrieve.
   */
  public String item(int index)
  {
      // Always throws, so callers must use getDecls or getDeclsArray to walk the block.
      throw new UnsupportedOperationException();
  }
  
  /**
   * Get the property value for the given property in the context
   * provided by the given declaration.
   * @param styleDecl property declaration that contains the property
   * @param propertyName the property to retrieve.
   * @param searchShorthand if true, then we search a short hand property
   *   in the ordered declarations.
   * @return the property value or null, if the property was not found.
   */
  public static OCSSValue getProperty(OCSSStyleDeclaration styleDecl, String propertyName, boolean searchShorthand)
  {
    // A declaration under the exact requested name is used first. Without one, shorthand
    // declarations are searched from the end when searchShorthand is set.
    CSSMetadata cssProps = CSSOptions.findMetadata(styleDecl.getCSSVersion());
    Property       property = (cssProps == null) ? null : cssProps.getPropertyFromName(propertyName);

    // Null is returned when the metadata entry is missing, or when no declaration carries the property.
    PropertyDecl decl = styleDecl.getDeclaration(propertyName);
    if( property == null ) {
      return null;
    }
    if( decl == null ) {
      if( searchShorthand ) {
        PropertyDecl[] decls = styleDecl.getDeclsArray();
        for( int i = decls.length - 1; i >= 0; i-- ) {
          OCSSValue value = getProperty(decls[i], property, true);
          if( value != null ) {
            return value;
          }
        }
      }
      return null;
    }

    return getProperty(decl, property, searchShorthand);
  }
  
  /**
   * Get the property value for the given property.
   * @param decl the property declaration
   * @param property the property to retrieve.
   * @param searchShorthand if true, when looking for non-shorthand properties,
   *   a "deep" search for such properties within shorthand properties is
   *   launched.
   * @return the property value or null, if the property was not found.
   */
  private static OCSSValue getProperty(PropertyDecl decl, Property property, boolean searchShorthand)
  {
    // An exact property match returns the whole value, even for a shorthand.
    if( decl.getProperty().equals(property) ) {
      return decl.getValue();
    } else {
      Property declProperty = decl.getProperty();
      if( searchShorthand && declProperty.isShorthand() )
      {
        // Only shorthand values held as value lists are searched. A single shorthand value such as
        // a global keyword yields null.
        if( decl.getValue().getCssValueType() == CSSValue.CSS_VALUE_LIST ) {
          return getProperty((ShorthandProperty)declProperty, (OCSSValueList)decl.getValue(), property);
        }
      }
    }
    return null;
  }

  /**
   * <p>Looks up the property within the value list of a shorthand
   * declaration.</p>
   *
   * <p>If the shorthand directly contains the property, its value is
   * returned. Otherwise, nested shorthand values are searched
   * recursively.</p>
   */
  private static OCSSValue getProperty(ShorthandProperty declProperty, OCSSValueList valueList, Property property)
  {
    // This is the slot of the property directly inside this shorthand's value list.
    int index = declProperty.getIndexFor(property);
    if (index != -1) {
      return valueList.getProperty(index);
    }

    // Longhand i is assumed to sit at slot i of the value list. Nested shorthand slots are
    // searched depth first, and the first non-null hit wins.
    Property[] shorthandFor = ShorthandProperty.getLonghandsFor(declProperty);
    for (int i = 0; i < shorthandFor.length; i++) {
      Property  shortened = shorthandFor[i];
      OCSSValue value = valueList.getProperty(i);

      if (shortened.isShorthand()) {
        // Empty slots and nested values that are not lists are skipped.
        if ((value != null) && (value.getCssValueType() == CSSValue.CSS_VALUE_LIST)) {
          OCSSValue rv = getProperty((ShorthandProperty)shortened, (OCSSValueList)value, property);
          if (rv != null) {
            return rv;
          }
        }
      }
    }
    return null;
  }

//--------------------------------------------------------------------------
// Private member data    
//--------------------------------------------------------------------------

  /** 
   * The rule to which this implementation belongs 
   */
  private OCSSRule                  ownerRule; 
  /** 
   * Text - kept up to date 
   */
  protected String            ruleText;
  /** 
   * True while the declaration is being loaded 
   */
  private boolean            loading;
  /** 
   * Text not updated with local changes (e.g. for hex to RGB in setProperty) 
   */
  protected boolean          changed;
  /** 
   * The individual declarations represented by a hash map and array list 
   */
  private HashMap<String, PropertyDecl> declarationsMap;
  /** 
   * All the declarations as a list 
   */
  private ArrayList<PropertyDecl>       declarations;
  /** 
   * Used to indicate changed, not generated
   */
  final protected static short         UNKNOWN   = (short)-1;
  /** 
   * Used to indicate removal
   */
  public  final static short         REMOVED   = (short)0;
  /** 
   * Used to indicate addition
   */
  public  final static short         ADDED     = (short)1;
  /** 
   * Used to indicate change
   */
  public  final static short         CHANGED   = (short)2;
}
