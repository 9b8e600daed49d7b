package oracle.jdevimpl.webapp.model.css;

import java.util.HashMap;
import java.util.HashSet;

import oracle.ide.util.FastStringBuffer;
import oracle.jdevimpl.webapp.css.addin.CSSArb;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValueList;
import oracle.jdevimpl.webapp.parser.css.ParsedList;

import org.w3c.css.sac.CSSException;
import org.w3c.css.sac.LexicalUnit;

/**
 * A Shorthand is a special property that lets the user specify implicitely the value of several properties.
 */
public class ShorthandProperty extends PropertyImpl implements Cloneable
{
  // Map a property of type Shorthand to an array containing its corresponding longhand properties.
  private static HashMap shorthand2properties = new HashMap();

  // Set of longhand properties
  private static HashSet longhandProperties = new HashSet();

  public static Property[] getLonghandsFor(Property shorthand)
  {
    // Returns null when the property was never registered as a shorthand; the array is the one
    // passed to the constructor, not a copy.
    return (Property[])shorthand2properties.get(shorthand);
  }

  /**
   * True once any shorthand constructed so far has listed this property among its longhands.
   */
  public static boolean hasShorthand(Property property)
  {
    return longhandProperties.contains(property);
  }
  

  // The list of properties making up this shorthand property
  protected PropertyImpl[] propertyList;

  public ShorthandProperty(String name, PropertyImpl[] shorthandFor)
  {
    this(name, true, shorthandFor);
  }

  /**
   * Registers this shorthand and its longhands in the static maps, so every construction has a
   * global effect that lasts for the life of the class.
   */
  public ShorthandProperty(String name, boolean inherit, PropertyImpl[] shorthandFor)
  {
    super(name, null, inherit);
    // A shorthand with no longhands is rejected here, so later loops may assume at least one
    // entry.
    if (shorthandFor == null || shorthandFor.length == 0)
    {
      throw new IllegalArgumentException("shorthandFor");
    }
    propertyList = shorthandFor;
    shorthand2properties.put(this, shorthandFor);
    for(int i = 0; i < shorthandFor.length; i++)
    {
      longhandProperties.add(shorthandFor[i]);
    }
  }

  // Override: yes, this is a shorthand
  public boolean isShorthand()
  {
    return true;
  }
  
  // Given a property, return its index
  public int getIndexFor (Property property)
  {
    int length = propertyList.length;
    for (int i=0; i<length; i++)
    {
      if (property.equals(propertyList[i]))
        return i;
    }
    return -1;
  }
  
  /**
   * Built lazily on the first call and cached; later calls return the same list object.
   */
  OCSSValueList initialValue = null;
  public OCSSValue getInitialValue()
  {
    if ( initialValue == null )
    {
      initialValue = new OCSSValueList();
      
      // Initial value is the concatenation of the initial values of the corresponding
      // longhand properties
      for(int i = 0; i < propertyList.length; i++)
      {
        initialValue.add(propertyList[i].getInitialValue());
      }
    }

    return initialValue;
  }

  /**
   * Succeeds only when the whole input is consumed; leftover units fail, using the collected
   * exception when one exists and a generic message otherwise.
   */
  public OCSSValue parseValue( LexicalUnit lexUnit, CSSMetadata context ) throws CSSException 
  {
    ParsedList list = parseInListValue( lexUnit, context );
    if ( list.nextLexUnit==null && list.value != null )
    {
      return list.value;
    }
    if ( list.cssException==null )
    {
      throw new CSSException( CSSArb.format( 43, getName() ) );
    }
    throw list.cssException;
  }

  public ParsedList parseInListValue( LexicalUnit lexUnit, CSSMetadata context )
  {
    ParsedList rv = new ParsedList();
    OCSSValueList valueList = new OCSSValueList();
    valueList.setProperty( this );

    // Parse "inherit" when it appears as an isolated value.
    if ( lexUnit.getLexicalUnitType() == LexicalUnit.SAC_INHERIT )
    {
      for( int i = 0; i < propertyList.length; i++ )
      {
        valueList.add( CSSConstants.V_INHERIT );
      }
      rv.nextLexUnit = lexUnit.getNextLexicalUnit();
      rv.value = valueList;
      return rv;
    }

    // Case of composite properties.

    PropertyImpl[] props = getProperties();
    int length = props.length;
    OCSSValue[] propValues = new OCSSValue[ length ];
    LexicalUnit currLexUnit = lexUnit;
    boolean somethingParsed = true;
    int parsedCount = 0;
    // Values may come in any order: each pass offers the current unit to every longhand still
    // unfilled, and the loop stops when a pass fills nothing, input runs out, or all slots are
    // filled.
    while( somethingParsed && currLexUnit!=null && parsedCount<length )
    {
      //Trying to parse the available properties.
      somethingParsed = false;
      for ( int i = 0; i < length && currLexUnit!=null; i++ )
      {
        if ( props[i] != null )
        {
          ParsedList currRV = props[i].parseInListValue( currLexUnit, context );
          // Advances even on failure, since a failed child hands back the same unit it was given.
          currLexUnit = currRV.nextLexUnit;
          if ( currRV.value != null )
          {
            //The property was successfully parsed.
            props[i] = null;
            propValues[i] = currRV.value;
            somethingParsed = true;
            parsedCount++;
          }
        }
      }
    }

    // Creating the list of parsed value and placing the default values for the property that
    // were not parsed.
    for( int i = 0; i < length; i ++ )
    {
      OCSSValue currValue = propValues[i];
      if ( currValue == null )
      {
         currValue = propertyList[i].getInitialValue(); // default value.
      }
      valueList.add( currValue );
    }
    
    // Any unconsumed units are returned for the caller to handle.
    rv.nextLexUnit = currLexUnit;
    rv.value = valueList;
    return rv;
  }

  /**
   * Values that are not lists, or whose length differs from the longhand count, fall back to the
   * generic form; otherwise non-empty parts are joined with single spaces.
   */
  public String toString( OCSSValue value )
  {
    if ( ! (value instanceof OCSSValueList) ) return super.toString(value);
    OCSSValueList valueList = (OCSSValueList)value;
    
    if ( valueList.getLength() != propertyList.length ) // Incompatible length
      return super.toString(value);
    
    FastStringBuffer stringValue = new FastStringBuffer();
    
    int length = propertyList.length;
    for( int i = 0; i < length; i ++ )
    {
      OCSSValue shortValue = valueList.getProperty(i);
      if ( shortValue != null )
      {
        String propStringValue = propertyList[i].toString(shortValue);
        if ( propStringValue.length() != 0 )
        {
          if ( stringValue.length() > 0 )
          {
            stringValue.append( " " );
          }
          stringValue.append( propStringValue );
        }
      }
    }
    return stringValue.toString();
  }

  private PropertyImpl[] getProperties()
  {
    PropertyImpl[] props = new PropertyImpl[propertyList.length];
    for(int i = 0; i < propertyList.length; i++)
    {
      props[i] = propertyList[i];
    }
    return props;
  }
  
}
