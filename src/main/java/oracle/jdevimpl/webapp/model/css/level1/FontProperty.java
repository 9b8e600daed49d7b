/*
 * Defines the CSS font shorthand over the given sub-properties, parsing through
 * Level1ParsingUtil.parseFont.
 */
package oracle.jdevimpl.webapp.model.css.level1;

import oracle.jdevimpl.webapp.model.css.CSSMetadata;
import oracle.jdevimpl.webapp.model.css.PropertyImpl;
import oracle.jdevimpl.webapp.model.css.ShorthandProperty;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValue;
import oracle.jdevimpl.webapp.parser.css.Level1ParsingUtil;
import oracle.jdevimpl.webapp.parser.css.ParsedList;

import org.w3c.css.sac.CSSException;
import org.w3c.css.sac.LexicalUnit;

public class FontProperty extends ShorthandProperty
{
  public FontProperty(String name, boolean inherit, PropertyImpl[] shorthandFor)
  {
    super(name, inherit, shorthandFor);
  }
 
  public OCSSValue parseValue(LexicalUnit lexUnit, CSSMetadata context) throws CSSException
  {
    return Level1ParsingUtil.parseFont(lexUnit, context);
  }

  public ParsedList parseInListValue(LexicalUnit lexUnit, CSSMetadata context)
  {
    ParsedList rv = new ParsedList();
    try
    {
      // On success, the next unit reported is the one directly after lexUnit. On a CSSException
      // the error is swallowed, value stays unassigned, and nextLexUnit goes back to lexUnit, so
      // the caller treats nothing as consumed.
      rv.value = parseValue(lexUnit, context);
      rv.nextLexUnit = lexUnit.getNextLexicalUnit();
    }
    catch (CSSException exc)
    {
      rv.nextLexUnit = lexUnit;
    }
    return rv;
  }
}
