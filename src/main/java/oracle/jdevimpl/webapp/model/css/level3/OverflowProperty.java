/*
 * Describes overflow as a shorthand over the given component properties. Full values go to
 * Level3ParsingUtil.parseOverflow with the metadata. parseInListValue wraps that call so that a
 * parse error is reported through the returned ParsedList instead of an exception.
 */
package oracle.jdevimpl.webapp.model.css.level3;

import oracle.jdevimpl.webapp.model.css.CSSMetadata;
import oracle.jdevimpl.webapp.model.css.PropertyImpl;
import oracle.jdevimpl.webapp.model.css.ShorthandProperty;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValue;
import oracle.jdevimpl.webapp.parser.css.Level3ParsingUtil;
import oracle.jdevimpl.webapp.parser.css.ParsedList;

import org.w3c.css.sac.CSSException;
import org.w3c.css.sac.LexicalUnit;

public class // OverflowProperty
  OverflowProperty
  extends ShorthandProperty
{
  public OverflowProperty(String name, boolean inherit, PropertyImpl[] shorthand)
  {
    super(name, inherit, shorthand);
  }

  public OCSSValue parseValue(LexicalUnit lexUnit, CSSMetadata cssMd)
    throws CSSException
  {
    return Level3ParsingUtil.parseOverflow(lexUnit, cssMd);
  }

  public ParsedList parseInListValue(LexicalUnit lexUnit, CSSMetadata cssMd)
  {
    ParsedList rv = new ParsedList();

    try
    {
      rv.value = parseValue(lexUnit, cssMd);
      // On success exactly one lexical unit counts as consumed, and the next unit is where list
      // parsing continues.
      rv.nextLexUnit = lexUnit.getNextLexicalUnit();
    }
    catch (CSSException exc)
    {
      // On a parse error no value is assigned and the next unit stays at the input, so the caller
      // sees that nothing was consumed.
      rv.nextLexUnit = lexUnit;
    }

    return rv;
  }
}
