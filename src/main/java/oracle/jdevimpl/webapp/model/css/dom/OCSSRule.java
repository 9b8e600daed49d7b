package oracle.jdevimpl.webapp.model.css.dom;

import java.io.IOException;
import java.io.PrintWriter;

import org.w3c.dom.css.CSSRule;
import org.w3c.dom.css.CSSStyleSheet;

/**
 * <p>Base of the rules of a parsed style sheet.</p>
 */
public abstract class OCSSRule
  implements CSSRule
{
//--------------------------------------------------------------------------
// Constructors
//--------------------------------------------------------------------------

  /**
   * @param sheet the style sheet that contains the rule
   */
  protected OCSSRule(OCSSStyleSheet sheet)
  {
    // The sheet is final, so a rule stays with the sheet it was made for.
    this.sheet = sheet;
  }

//--------------------------------------------------------------------------
// CSSRule methods
//--------------------------------------------------------------------------

  /**
   * <p>Use <code>getOParentStyleSheet</code> instead.</p>
   */
  public CSSStyleSheet getParentStyleSheet()
  {
    // This returns the same object as getOParentStyleSheet, typed only as the DOM interface.
    return sheet;
  }

//--------------------------------------------------------------------------
// OCSSRule methods
//--------------------------------------------------------------------------

  /**
   * <p>Used by the model API.</p>
   * @return the style sheet that contains this rule.
   */
  public OCSSStyleSheet getOParentStyleSheet()
  {
    // Callers that need the model's own style sheet use this method and avoid a cast.
    return sheet;
  }

  /**
   * @return the type of the rule, one of the <code>CSSRule</code> constants.
   */
  public abstract short getType();

  /**
   * Dumps the rule in CSS text form.
   * @param writer the writer to write to
   * @exception IOException if the rule could not be written
   */
  public abstract void dump(PrintWriter writer)
    throws IOException;

//--------------------------------------------------------------------------
// Private member data
//--------------------------------------------------------------------------

  private final OCSSStyleSheet sheet;
}
