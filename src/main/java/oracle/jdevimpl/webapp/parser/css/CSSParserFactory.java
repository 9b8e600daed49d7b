package oracle.jdevimpl.webapp.parser.css;

import oracle.jdevimpl.webapp.model.css.sacext.ExtendedParser;

/**
 * Creates the SAC parsers used by the CSS model. Each call hands out a new
 * parser, since a parser keeps the state of the document it is parsing.
 */
public class CSSParserFactory
{
  private static final CSSParserFactory s_Factory = new CSSParserFactory();

  /**
   * Subclasses can be made, but getFactory always hands out this base class.
   */
  protected CSSParserFactory()
  {
  }

  /**
   * @return the shared factory.
   */
  public static CSSParserFactory getFactory()
  {
    return s_Factory;
  }

  /**
   * @return a new parser, with no document or error handler set.
   */
  public ExtendedParser makeExtendedParser()
  {
    // A fresh parser each call; sharing one would mix the state of two documents being parsed.
    return new ExtendedParser();
  }
}
