/*
 * Adds list-item parsing to properties, returning the parsed value with the next unread lexical
 * unit, and gives every subclass one shared parser built on first use.
 */
package oracle.jdevimpl.webapp.model.css;

import oracle.jdevimpl.webapp.model.css.dom.OCSSValue;
import oracle.jdevimpl.webapp.model.css.sacext.ExtendedParser;
import oracle.jdevimpl.webapp.parser.css.CSSParserFactory;
import oracle.jdevimpl.webapp.parser.css.ParsedList;

import org.w3c.css.sac.CSSException;
import org.w3c.css.sac.LexicalUnit;

public abstract class PropertyImpl extends Property
{

  private static String parserSynchObject = "";
  private static ExtendedParser parser;
  
  @Override
  protected ExtendedParser getParser() throws CSSException
  {
    // The parser is created at most once under a static lock, and any factory failure is rethrown
    // as a CSSException.
    synchronized(parserSynchObject)
    {
      if(parser == null)
      {
        try
        {
          parser = 
            CSSParserFactory.getFactory().makeExtendedParser();
        }
        catch (Exception e)
        {
          throw new CSSException(e);
        }
      }
    }
    return parser;
  }

  protected PropertyImpl (String name)
  {
    super(name, null);
  }
  
  protected PropertyImpl(String name, OCSSValue initValue)
  {
    super(name, initValue, true);
  }


  protected PropertyImpl(String n, OCSSValue initValue, boolean inherit)
  {
    super(n, initValue, inherit);
  }

  
  /**
   * Callers treat a null value as no match and continue from nextLexUnit.
   */
  public abstract ParsedList parseInListValue(LexicalUnit lexUnit, CSSMetadata context);
}
