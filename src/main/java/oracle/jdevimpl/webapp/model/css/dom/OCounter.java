package oracle.jdevimpl.webapp.model.css.dom;

import oracle.jdevimpl.webapp.parser.css.CSSLexicalUnit;

import org.w3c.dom.css.Counter;

/**
 * <p>The value of a <code>counter()</code> or <code>counters()</code>
 * function: the counter name, the list style and, for
 * <code>counters()</code>, the separator of the nested counters.</p>
 */
public class OCounter
  implements Counter
{
  /**
   * A <code>counter(identifier, listStyle)</code> value.
   */
  public OCounter(String identifier, String listStyle)
  {
    this(identifier, listStyle, null);
  }

  /**
   * A <code>counters(identifier, "separator", listStyle)</code> value; with a
   * null separator this is a <code>counter()</code> value.
   */
  public OCounter(String identifier, String listStyle, String separator)
  {
    this.identifier = identifier;
    this.listStyle = listStyle;
    this.separator = separator;
  }

  public String getIdentifier()
  {
    return identifier;
  }

  public String getListStyle()
  {
    return listStyle;
  }

  /**
   * @return the separator of <code>counters()</code>, or null for
   *   <code>counter()</code>.
   */
  public String getSeparator()
  {
    return separator;
  }

  /**
   * @return true for a <code>counters()</code> value, which shows all the
   *   nested counters of the name.
   */
  public boolean isNested()
  {
    return separator != null;
  }

  /**
   * The function text; the default list style (decimal) is left out.
   */
  public String toString()
  {
    // The output is the identifier, then the quoted separator for counters(), then the list style;
    // counter(c, decimal) is written as counter(c).
    StringBuffer buf = new StringBuffer(isNested() ? "counters(" : "counter(");
    buf.append(identifier);
    if (isNested()) {
      buf.append(", ");
      buf.append(CSSLexicalUnit.quote(separator));
    }
    if (listStyle != null && listStyle.length() > 0 && !"decimal".equalsIgnoreCase(listStyle)) {
      buf.append(", ");
      buf.append(listStyle);
    }
    buf.append(')');
    return buf.toString();
  }

  public boolean equals(Object o)
  {
    if (!(o instanceof OCounter)) {
      return false;
    }
    OCounter other = (OCounter)o;
    // The separator is compared too, so counter(a) and counters(a, ".") are unequal.
    return eq(identifier, other.identifier) && eq(listStyle, other.listStyle)
      && eq(separator, other.separator);
  }

  public int hashCode()
  {
    // The separator is left out of the hash; this is allowed because equal counters always share
    // identifier and list style.
    return (identifier == null ? 0 : identifier.hashCode()) * 31
      + (listStyle == null ? 0 : listStyle.hashCode());
  }

  private static boolean eq(String a, String b)
  {
    return (a == null) ? (b == null) : a.equals(b);
  }

  private final String identifier;
  private final String listStyle;
  private final String separator;
}
