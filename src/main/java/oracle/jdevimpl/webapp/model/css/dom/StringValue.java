package oracle.jdevimpl.webapp.model.css.dom;

import oracle.jdevimpl.webapp.parser.css.CSSLexicalUnit;

import org.w3c.css.sac.LexicalUnit;
import org.w3c.dom.css.CSSPrimitiveValue;

/**
 * <p>A string-like value (a string, a name such as a font family or a counter
 * name, or a URI) that keeps the text it was written as.</p>
 */
public class StringValue extends OCSSPrimitiveValue
{
  /**
   * A quoted string, e.g. <code>"abc"</code>.
   */
  public StringValue(String value)
  {
    this(value, true);
  }

  /**
   * A string value written quoted or, when <code>quoted</code> is false, as
   * a bare name (e.g. the font family <code>Courier</code>).
   */
  public StringValue(String value, boolean quoted)
  {
    // A bare name is kept as its own text. A quoted value gets its quotes from
    // CSSLexicalUnit.quote.
    super(value, CSSPrimitiveValue.CSS_STRING, quoted ? quote(value) : value);
  }

  /**
   * A string value with the text it was written as, e.g. the font family
   * <code>Times New Roman</code> written as <code>"Times New Roman"</code>.
   */
  public StringValue(String value, String text)
  {
    super(value, CSSPrimitiveValue.CSS_STRING, text);
  }

  /**
   * A value of the given string type (such as <code>CSS_URI</code>) with the
   * text it was written as.
   */
  public StringValue(short primitiveType, String value, String text)
  {
    super(value, primitiveType, text);
  }

  /**
   * The value of a string, identifier or URI lexical unit.
   */
  public StringValue(LexicalUnit lexUnit)
  {
    // The unit's toString is kept as the text. For the parser's CSSLexicalUnit chains this is the
    // CSS as written, quotes included.
    super(lexUnit.getStringValue(), typeOf(lexUnit), lexUnit.toString());
  }

  public OCSSValue copy()
  {
    StringValue copy = new StringValue(getPrimitiveType(), getStringValue(), toString());
    copy.setBaseResourceProducer(getBaseResourceProducer());
    // The base resource producer and property are set by hand, since the constructor does not
    // carry them over.
    copy.setProperty(getProperty());
    return copy;
  }

  private static short typeOf(LexicalUnit lexUnit)
  {
    switch (lexUnit.getLexicalUnitType()) {
      case LexicalUnit.SAC_URI:
        return CSSPrimitiveValue.CSS_URI;
      case LexicalUnit.SAC_IDENT:
        return CSSPrimitiveValue.CSS_IDENT;
      case LexicalUnit.SAC_ATTR:
        return CSSPrimitiveValue.CSS_ATTR;
      // Any other unit type, including a string, becomes CSS_STRING.
      default:
        return CSSPrimitiveValue.CSS_STRING;
    }
  }

  private static String quote(String value)
  {
    return CSSLexicalUnit.quote(value);
  }
}
