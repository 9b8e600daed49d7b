/*
 * Describes a single-valued CSS property by two allow-lists, a set of keywords and one of the
 * static SAC unit-type groups declared below, and turns text or SAC lexical units into DOM values
 * that point back to this property. The lexical-unit parser tries inherit first, then the keyword
 * list, then builds a primitive value according to the group the property holds, and rejects any
 * value whose type the group does not include. parseInListValue wraps that parser so a shorthand
 * can offer the same unit to each longhand in turn. getByte, getShort and getKeywordValue encode a
 * keyword as one bit by its position in the keyword list and decode it back.
 */
package oracle.jdevimpl.webapp.model.css;

import java.awt.Color;

import oracle.jdevimpl.webapp.css.addin.CSSArb;
import oracle.jdevimpl.webapp.model.css.dom.KeywordValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSPrimitiveValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValue;
import oracle.jdevimpl.webapp.model.css.dom.OCounter;
import oracle.jdevimpl.webapp.model.css.dom.ORect;
import oracle.jdevimpl.webapp.parser.css.Level2ParsingUtil;
import oracle.jdevimpl.webapp.parser.css.ParsedList;
import oracle.jdevimpl.webapp.parser.css.ParsingUtil;

import org.w3c.css.sac.CSSException;
import org.w3c.css.sac.LexicalUnit;

public class SimpleProperty extends PropertyImpl
{
  // Groups of SAC lexical unit types accepted by a property.
  public static final short []  T_INTEGER = { LexicalUnit.SAC_INTEGER },
                                T_LENGTH = { LexicalUnit.SAC_EM, LexicalUnit.SAC_EX, LexicalUnit.SAC_PIXEL,
                                             LexicalUnit.SAC_INCH, LexicalUnit.SAC_CENTIMETER,
                                             LexicalUnit.SAC_MILLIMETER, LexicalUnit.SAC_POINT,
                                             LexicalUnit.SAC_PICA },
                                T_PERCENTAGE = { LexicalUnit.SAC_PERCENTAGE },
                                T_NUMBER = { LexicalUnit.SAC_REAL },
                                T_FREQ = { LexicalUnit.SAC_HERTZ, LexicalUnit.SAC_KILOHERTZ },
                                T_ANGLE = { LexicalUnit.SAC_DEGREE, LexicalUnit.SAC_GRADIAN,
                                            LexicalUnit.SAC_RADIAN },
                                T_STRING = { LexicalUnit.SAC_STRING_VALUE },
                                T_IDENT = { LexicalUnit.SAC_IDENT },
                                T_URI = { LexicalUnit.SAC_URI },
                                T_COLOR = { LexicalUnit.SAC_RGBCOLOR },
                                T_RECT = { LexicalUnit.SAC_RECT_FUNCTION },
                                T_COUNTER = { LexicalUnit.SAC_COUNTER_FUNCTION,
                                              LexicalUnit.SAC_COUNTERS_FUNCTION },
                                T_LENGTH_PERC = { LexicalUnit.SAC_EM, LexicalUnit.SAC_EX,
                                                  LexicalUnit.SAC_PIXEL, LexicalUnit.SAC_INCH,
                                                  LexicalUnit.SAC_CENTIMETER, LexicalUnit.SAC_MILLIMETER,
                                                  LexicalUnit.SAC_POINT, LexicalUnit.SAC_PICA,
                                                  LexicalUnit.SAC_PERCENTAGE },
                                T_NUM_PERC = { LexicalUnit.SAC_REAL, LexicalUnit.SAC_PERCENTAGE },
                                T_TIME_PERC = { LexicalUnit.SAC_MILLISECOND, LexicalUnit.SAC_SECOND,
                                                LexicalUnit.SAC_PERCENTAGE },
                                T_LENGTH_NUM_PERC = { LexicalUnit.SAC_EM, LexicalUnit.SAC_EX,
                                                      LexicalUnit.SAC_PIXEL, LexicalUnit.SAC_INCH,
                                                      LexicalUnit.SAC_CENTIMETER, LexicalUnit.SAC_MILLIMETER,
                                                      LexicalUnit.SAC_POINT, LexicalUnit.SAC_PICA,
                                                      LexicalUnit.SAC_PERCENTAGE, LexicalUnit.SAC_REAL },
                                T_STRING_URI = { LexicalUnit.SAC_STRING_VALUE, LexicalUnit.SAC_URI },
                                T_STRING_IDENT = { LexicalUnit.SAC_STRING_VALUE, LexicalUnit.SAC_IDENT };


  /**
   * May be null, meaning the property takes no keywords; the position of each keyword fixes the
   * bit that getByte and getShort give it.
   */
  private KeywordValue[] validKeywords;
  /**
   * May be null, in which case only keywords and inherit parse from lexical units.
   */
  private short[] validPrimitives;

  public SimpleProperty( String name, boolean inherited, OCSSValue initValue, short[] primitives,
    KeywordValue[] values )
  {
    super( name, initValue, inherited );
    this.validPrimitives = primitives;
    this.validKeywords = values;
  }
  
  public OCSSValue parseValue( CharSequence value, CSSMetadata metadataContext )
       throws CSSException
  {
    // Only keyword recognition is done here; text that is not a known keyword name goes to the
    // inherited parser unchanged.
    if( validKeywords != null )
    {
      KeywordValue keywordValue = KeywordValue.getKeywordFromName( value.toString().trim() );
      if( keywordValue != null )
      {
        for( int i = validKeywords.length - 1; i >= 0; i-- )
        {
          if( keywordValue == validKeywords[i] )
          {
            keywordValue.setProperty( this );
            return keywordValue;
          }
        }
        // A recognised keyword that this property does not list is an error, except on a colour
        // property when the metadata resolves the same text as a colour; that case falls through
        // to the inherited parser.
        if( validPrimitives != T_COLOR
            || metadataContext.getColor( value ) == null )
        {
          throw new CSSException(
                  CSSArb.format(
                    44, value, getName() ) );
        }
      }
    }
    return super.parseValue( value, metadataContext );
  }

  /**
   * On success the result moves one unit forward; on failure it keeps the exception and leaves
   * nextLexUnit on the unit it was given, so a shorthand caller can try that same unit with its
   * next longhand.
   */
  public ParsedList parseInListValue( LexicalUnit lexUnit, CSSMetadata context )
  {
    ParsedList rv = new ParsedList();
    try
    {
      rv.value = parseValue( lexUnit, context );
      rv.nextLexUnit = lexUnit.getNextLexicalUnit();
    }
    catch ( CSSException exc )
    {
      rv.cssException = exc;
      rv.nextLexUnit = lexUnit;
    }
    return rv;
  }

  /**
   * Checks run in order: inherit, then keywords, then the primitive group; the first match wins,
   * and a value that fits none ends in message 43.
   */
  public OCSSValue parseValue( LexicalUnit lexUnit, CSSMetadata context ) throws CSSException 
  {
    // Parse "inherit" when it appears as an isolated value.
    if ( lexUnit.getLexicalUnitType()== LexicalUnit.SAC_INHERIT )
    {
      return CSSConstants.V_INHERIT;
    }

    // Integer units are also looked up as keywords, using the unit's text form as the name; an
    // integer that is not one of this property's keywords falls through to numeric parsing instead
    // of failing.
    if ( validKeywords != null
         && (lexUnit.getLexicalUnitType()==LexicalUnit.SAC_IDENT 
        || lexUnit.getLexicalUnitType()==LexicalUnit.SAC_INTEGER))
    {
      String identifier = lexUnit.toString();
      KeywordValue keywordValue = KeywordValue.getKeywordFromName( identifier );
      if ( keywordValue != null )
      {
        for( int i=validKeywords.length-1; i>=0; i-- )
        {
          if ( keywordValue == validKeywords[i] )
          {
            keywordValue.setProperty( this );
            return keywordValue;
          }
        }
        // A keyword belonging to other properties is rejected with message 44, unless the property
        // is colour-typed and the context resolves it as a colour, in which case it is parsed as a
        // colour below.
        if( ( validPrimitives != T_COLOR || context.getColor( identifier ) == null) && lexUnit.getLexicalUnitType()!=LexicalUnit.SAC_INTEGER)
        {
          
          throw new CSSException( CSSArb.format( 44, identifier, getName() ) );
        }
      }
    }

    if ( validPrimitives != null )
    {
      // Checking that the value is a primitive value.
      OCSSPrimitiveValue primitiveValue = null;
      short unitType = lexUnit.getLexicalUnitType();
      
      try
      {
        if ( validPrimitives == T_LENGTH
            || validPrimitives == T_NUMBER
            || validPrimitives == T_ANGLE
            || validPrimitives == T_PERCENTAGE
            || validPrimitives == T_FREQ
            || validPrimitives == T_LENGTH_PERC
            || validPrimitives == T_NUM_PERC
            || validPrimitives == T_LENGTH_NUM_PERC
            || validPrimitives == T_TIME_PERC )
        {
          float value = 0.0f;
          if ( unitType==LexicalUnit.SAC_INTEGER )
          { 
            int intValue = lexUnit.getIntegerValue();
            // Only a zero is remapped, and only when the group does not accept the integer's
            // converted type; that zero becomes 0pt, which a length group accepts, while a nonzero
            // integer keeps its type and, if the group does not accept it, is rejected at the
            // final check with message 45.
            if ( intValue==0 && !canAcceptPrimitiveType(ParsingUtil.sac2cssType(unitType)) )
            {// A unitless zero is read as a length in points
              unitType = LexicalUnit.SAC_POINT;
            }
            value = intValue;
          }
          else
          {
            value = lexUnit.getFloatValue();
          }
          primitiveValue = new OCSSPrimitiveValue(value, ParsingUtil.sac2cssType(unitType) );
        }
        else if ( validPrimitives == T_INTEGER )
        {
          int v = lexUnit.getIntegerValue();
          primitiveValue = new OCSSPrimitiveValue(v, ParsingUtil.sac2cssType(unitType) );
        }
        else if ( validPrimitives == T_STRING
             || validPrimitives == T_URI
             || validPrimitives == T_IDENT
             || validPrimitives == T_STRING_IDENT
             || validPrimitives == T_STRING_URI)
        {
          primitiveValue = new OCSSPrimitiveValue(lexUnit.getStringValue(), ParsingUtil.sac2cssType(unitType), lexUnit.toString() );
        }
        else if ( validPrimitives == T_COLOR )
        {
          /*
           * Color parsing.   
           */
          Color color = ParsingUtil.parseColor( lexUnit, context );
          String colorString = lexUnit.toString();
          primitiveValue = new OCSSPrimitiveValue(color, colorString );
        }
        else if ( validPrimitives == T_RECT )
        {
          ORect rect = Level2ParsingUtil.parseRect( lexUnit );
          primitiveValue = new OCSSPrimitiveValue(rect);
        }
        else if ( validPrimitives == T_COUNTER )
        {
          OCounter counter = Level2ParsingUtil.parseCounter( lexUnit, context );
          primitiveValue = new OCSSPrimitiveValue( counter );
        }
      }
      catch (IllegalStateException ise)
      {
        // An IllegalStateException while reading the unit counts as no value, leading to message
        // 43 below rather than 45.
        primitiveValue = null;
      }

      if ( primitiveValue != null )
      {
        // Final gate: the built value's type must be one the group converts to; a pixel length
        // given to a T_PERCENTAGE property is parsed as a float above but rejected here.
        if ( canAcceptPrimitiveType(primitiveValue.getPrimitiveType()) )
        {
          primitiveValue.setProperty(this);
          return primitiveValue;
        }
        throw new CSSException( CSSArb.format( 45, primitiveValue.toString(), getName() ) );
      }
    }

    throw new CSSException( CSSArb.format(
      43, getName() ) );
  }

  /**
   * Returns a byte corresponding to a KeywordValue
   * @param value the keyword
   * @return byte
   */
  public byte getByte( KeywordValue value )
  {
    // Returns 1 shifted left by the keyword's index, so the third keyword gives 4; 0 means not
    // found, and because the byte shift overflows, index 7 gives 0x80 and any later index also
    // gives 0.
    if ( validKeywords == null ) return (byte)0;
    
    int length = validKeywords.length;
    byte bitMap = (byte)1;
    for( int i = 0; i < length; i ++ )
    {
      if ( value == validKeywords[i] )
      {
        return bitMap;
      }
      bitMap <<= 1;
    }
    return (byte)0;
  }

  /**
   * Returns a short corresponding to a KeywordValue
   * @param value the keyword
   * @return short
   */
  public short getShort( KeywordValue value )
  {
    // Same scheme as getByte but 16 positions wide; index 15 gives 0x8000 and later ones give 0.
    if ( validKeywords == null ) return (short)0;
    
    int length = validKeywords.length;
    short bitMap = 1;
    for( int i = 0; i < length; i ++ )
    {
      if ( value == validKeywords[i] )
      {
        return bitMap;
      }
      bitMap <<= 1;
    }
    return (short)0;
  }
  
  /**
   * Returns the KeywordValue corresponding to the given byte
   * @param value the bit map
   * @return KeywordValue
   */
  public KeywordValue getKeywordValue( byte value )
  {
    // Decodes only the lowest set bit, so 0x06 returns the keyword at index 1; the scan stops at 8
    // bits or the list length, and a bit past either returns null.
    if ( validKeywords == null || value == 0x00 ) return null;
    
    int length = validKeywords.length;
    if ( length > 0x08 ) length = 0x08;
    
    byte bitMap = (byte) 1;
    for( int i = 0; i < length; i ++ )
    {
      if ( (value & bitMap) != 0x00 )
      {
        return validKeywords[i] ;
      }
      bitMap <<= 1;
    }
    return null;
  }

  /**
   * Returns the KeywordValue corresponding to the given short
   * @param value the bit map
   * @return KeywordValue
   */
  public KeywordValue getKeywordValue( short value )
  {
    if ( validKeywords == null || value == 0x00 ) return null;
    
    int length = validKeywords.length;
    if ( length > 0x10 ) length = 0x10;
    
    short bitMap = (short) 1;
    for( int i = 0; i < length; i ++ )
    {
      if ( (value & bitMap) != 0x00 )
      {
        return validKeywords[i] ;
      }
      bitMap <<= 1;
    }
    return null;
  }
  /**
   * @return KeywordValue of this property.
   */
  public KeywordValue[] getValidKeywords()
  {
    return validKeywords;
  }

  /**
   * @return short[] the list of valid primitives, expressed in CSSPrimitiveValue designing type.
   */
  public short[] getValidPrimitives()
  {
    if ( validPrimitives == null )
      
      return null;
    
    // Builds a new array converted from SAC codes to CSS primitive types, so the shared T_ arrays
    // are not handed out by this method.
    short[] types = new short[validPrimitives.length];
    
    for ( int i = 0; i < types.length; i ++ )
    {
      types[i] = ParsingUtil.sac2cssType(validPrimitives[i]);
    }
    
    return types;
  }

  /**
   * @return a String representation of the given value.
   */
  public String toString(OCSSValue value)
  {
    // Integer-only properties print the stored float truncated to an int, so 3.0 prints as 3;
    // every other value uses its own text.
    if(value instanceof OCSSPrimitiveValue && validPrimitives == T_INTEGER)
      return Integer.toString((int)((OCSSPrimitiveValue)value).getFloatValue());
    else
      return value.toString();
  }
  
  public boolean supportOnlyInteger()
  {
    if(validPrimitives != null && validPrimitives == T_INTEGER) return true;  
    return false;
  }

  private boolean canAcceptPrimitiveType( short primType )
  {
    // Compares the candidate with each group entry after conversion to CSS primitive types; a
    // property with no group accepts nothing.
    if ( validPrimitives == null ) return false;
    
    for( int i = validPrimitives.length - 1; i >= 0; i-- )
    {
      if ( primType == ParsingUtil.sac2cssType(validPrimitives[i]) )
      {
        return true;
      }
    }
    return false;
  }
  
}
