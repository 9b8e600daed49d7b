/*
 * Parses and prints CSS shorthands made of one to four values, such as margin or padding. An
 * inherit value becomes four inherit entries. A leading identifier from validKeywords becomes the
 * only value given. Otherwise up to four values are parsed in turn by the first sub-property.
 * Missing values are filled by copying earlier ones, and toString drops trailing values it can
 * rebuild the same way.
 */
package oracle.jdevimpl.webapp.model.css;

import oracle.ide.util.FastStringBuffer;
import oracle.jdevimpl.webapp.model.css.dom.KeywordValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValueList;
import oracle.jdevimpl.webapp.parser.css.ParsedList;

import org.w3c.css.sac.LexicalUnit;

/**
 * Class used to represent shorthand four value properties like margin, 
 * padding and border-width.
 *
 */
public class FourValueShorthandProperty extends ShorthandProperty 
{

  /**
   * May be null. A leading identifier matching one of these by identity is used as the single
   * given value, and no further tokens are read.
   */
  private KeywordValue[] validKeywords;
    
  public FourValueShorthandProperty(String name, boolean inherit, PropertyImpl[] shorthandFor, KeywordValue[] values)
  {
    super(name, inherit, shorthandFor);
    // Exactly four sub-properties are required because the parsed list always has four entries.
    if (shorthandFor.length != 4) 
      throw new IllegalArgumentException("shorthandFor");
    validKeywords = values;
  }


  @Override
  public ParsedList parseInListValue(LexicalUnit lexUnit, CSSMetadata context)
  {
    ParsedList rv = new ParsedList();
    
    // Parsing continues after the inherit token, and the result holds four V_INHERIT entries.
    if (lexUnit.getLexicalUnitType() == LexicalUnit.SAC_INHERIT)
    {
      rv.nextLexUnit = lexUnit.getNextLexicalUnit();
      OCSSValueList value = new OCSSValueList();
      value.add(CSSConstants.V_INHERIT);
      value.add(CSSConstants.V_INHERIT);
      value.add(CSSConstants.V_INHERIT);
      value.add(CSSConstants.V_INHERIT);
      rv.value = value;
      return rv;
    }
    
    OCSSValueList value = null;
    OCSSValue firstValue = null;
    OCSSValue secondValue = null;
    OCSSValue thirdValue = null;
    OCSSValue fourthValue = null; 

    LexicalUnit currLexUnit = lexUnit;
    if (validKeywords != null)
    {
      if (currLexUnit.getLexicalUnitType() == LexicalUnit.SAC_IDENT)
      {
        KeywordValue keyword = KeywordValue.getKeywordFromName(currLexUnit.getStringValue());
        if (keyword != null)
        {
          for (int i = 0; i < validKeywords.length; i++)
          {
            if (validKeywords[i] == keyword)
            {
              firstValue = keyword;
              currLexUnit = currLexUnit.getNextLexicalUnit();
              break;
            }
          }
        }
      }
    }

    // Each step stops when the sub-property parses no value or input runs out. currLexUnit is left
    // at the first token not consumed.
    if (firstValue == null)
    {
      PropertyImpl property = propertyList[0];
      ParsedList currRV = property.parseInListValue(currLexUnit, context);
      if (currRV.value != null)
      {
        firstValue = currRV.value;
        currLexUnit = currRV.nextLexUnit;
        if (currLexUnit != null)
        {
          currRV = property.parseInListValue(currLexUnit, context);
          if (currRV.value != null)
          {
            secondValue = currRV.value;
            currLexUnit = currRV.nextLexUnit;
            if (currLexUnit != null)
            {
              currRV = property.parseInListValue(currLexUnit, context);
              if (currRV.value != null)
              {
                thirdValue = currRV.value;
                currLexUnit = currRV.nextLexUnit;
                if (currLexUnit != null)
                {
                  currRV = property.parseInListValue(currLexUnit, context);
                  if (currRV.value != null)
                  {
                    fourthValue = currRV.value;
                    currLexUnit = currRV.nextLexUnit;
                  }
                }
              }
            }
          }
        }
      }
    }
    
    // One value fills all four. Two values alternate, so "1px 2px" becomes 1px 2px 1px 2px. With
    // three values, the fourth copies the second.
    if (firstValue != null)
    {
      if (secondValue == null)
      {
        secondValue = firstValue;
        thirdValue = firstValue;
        fourthValue = firstValue;
      } else
      {
        if (thirdValue == null)
        {
          thirdValue = firstValue;
          fourthValue = secondValue;
        } else
        {
          if (fourthValue == null) fourthValue = secondValue;
        }
      }
      
      value = new OCSSValueList();
      value.add(firstValue);
      value.add(secondValue);
      value.add(thirdValue);
      value.add(fourthValue);
    }
    
    // If nothing parsed, value stays null and the caller gets back the unit it passed in.
    rv.nextLexUnit = currLexUnit;
    rv.value = value;
    return rv;
  }


  
  
  /**
   * Lists that do not have exactly four entries go to the superclass. For "1px 2px 1px 2px", the
   * fourth matches the second and is dropped, then the third matches the first and is dropped, and
   * the second differs so it stays, printing "1px 2px".
   */
  @Override
  public String toString(OCSSValue value)
  {
    if (!(value instanceof OCSSValueList))
    {
        return super.toString(value);
    }
    OCSSValueList valueList = (OCSSValueList)value;
    
    if (valueList.getLength() != 4)
    {
      return super.toString(value);
    }

    FastStringBuffer stringValue = new FastStringBuffer();
    OCSSValue firstValue = valueList.getProperty(0);
    OCSSValue secondValue = valueList.getProperty(1);
    OCSSValue thirdValue = valueList.getProperty(2);
    OCSSValue fourthValue = valueList.getProperty(3);

    // attempt to simplify the output
    if (fourthValue != null && fourthValue.equals(secondValue))
    {
      fourthValue = null;
    }
    
    // A value is dropped only when every later one is already gone, so the remaining values keep
    // their positions.
    if (fourthValue == null && thirdValue != null && thirdValue.equals(firstValue))
    {
      thirdValue = null;
    }

    if (fourthValue == null && thirdValue == null && secondValue != null && secondValue.equals(firstValue))
    {
      secondValue = null;
    }

    // The string is built from the back with inserts at 0, leaving single spaces between the kept
    // values.
    if (fourthValue != null) stringValue.append(" " + fourthValue);
    if (thirdValue != null) stringValue.insert(0, " " + thirdValue);
    if (secondValue != null) stringValue.insert(0, " " + secondValue);
    if (firstValue != null) stringValue.insert(0, firstValue);
    
    return stringValue.toString();
  }
}
