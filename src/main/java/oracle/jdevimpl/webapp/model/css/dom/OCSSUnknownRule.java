/*
 * Holds the raw text of a stylesheet rule that is not modelled as any other rule kind, so it can
 * sit in a sheet and be written back out. The text is fixed at construction and read back through
 * getRule or dump. The DOM text accessors throw UnsupportedOperationException, so callers must not
 * go through getCssText for this rule.
 */
package oracle.jdevimpl.webapp.model.css.dom;

import java.io.PrintWriter;

import org.w3c.dom.css.CSSRule;
import org.w3c.dom.css.CSSUnknownRule;

/**
 * <p>OCSSUnknownRule represents an unknown rule in a style sheet.</p>
 */
public class OCSSUnknownRule extends OCSSRule implements CSSUnknownRule
{
  /**
   * Kept exactly as passed to the constructor, with no parsing or trimming.
   */
  private String rule;

//--------------------------------------------------------------------------
// Constructors
//--------------------------------------------------------------------------

  public OCSSUnknownRule(OCSSStyleSheet sheet, String rule)
  {
    super(sheet);
    this.rule = rule;
  }

//--------------------------------------------------------------------------
// OCSSUnknownRule methods
//--------------------------------------------------------------------------

  public String getRule()
  {
    return rule;
  }

//--------------------------------------------------------------------------
// OCSSRule methods
//--------------------------------------------------------------------------

  public short getType()
  {
    return CSSRule.UNKNOWN_RULE;
  }

  public void dump(PrintWriter writer)
  {
    // Prints the stored text verbatim on its own line, unlike a style rule's dump, which rebuilds
    // its text from selectors and declaration.
    writer.println(rule);
  }

//--------------------------------------------------------------------------
// CSSRule methods
//--------------------------------------------------------------------------

  public CSSRule getParentRule()
  {
    // We don't currently support nested rules (like @media).
    return null;
  }

  /**
   * Not backed by the stored text; getRule returns it instead.
   */
  public String getCssText() {
      throw new UnsupportedOperationException();
  }

  public void setCssText(String cssText) {
      throw new UnsupportedOperationException();
  }
}
