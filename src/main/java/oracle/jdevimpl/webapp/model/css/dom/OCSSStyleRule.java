package oracle.jdevimpl.webapp.model.css.dom;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.w3c.css.sac.Selector;
import org.w3c.dom.css.CSSRule;
import org.w3c.dom.css.CSSStyleDeclaration;
import org.w3c.dom.css.CSSStyleRule;

/**
 * <p><code>CSSStyleRule</code> represents a single CSS style rule.</p>
 */
public class OCSSStyleRule extends OCSSRule implements CSSStyleRule
{
//--------------------------------------------------------------------------
// CSSStyleRule methods
//--------------------------------------------------------------------------

  /**
   * <p>The declaration-block of this rule.</p>
   */
  public CSSStyleDeclaration getStyle()
  {
    return getOStyle();
  }

//--------------------------------------------------------------------------
// CSSRule methods
//--------------------------------------------------------------------------

  /** 
   * <p>Not implemented as of now, so we return null.</p>
   */
  public CSSRule getParentRule()
  {
    return null;
  }

//--------------------------------------------------------------------------
// Constructors
//--------------------------------------------------------------------------

  /**
   * <p>Used by the DOM.</p>
   * 
   * <p>Create a rule given the selectors and declaration.</p> 
   * @param sheet the owner sheet
   * @param selectors as a list of Selector objects
   * @param decl declaration to be set.
   */
  public OCSSStyleRule(OCSSStyleSheet sheet, 
    List<Selector> selectors, 
    OCSSStyleDeclaration decl)
  {
    // The list is kept as given, not copied, so later changes by the caller show through.
    super(sheet);
    this.selectors = selectors;
    this.decl              = decl;
    if (decl != null)
      decl.setOwnerRule(this);
  }

  /**
   * Used by the DOM.
   * Create a rule with a single selector.
   * @param selector the single selector of the rule
   */
  public OCSSStyleRule(OCSSStyleSheet sheet, 
    Selector selector,
    OCSSStyleDeclaration decl)
  {
    // The single-selector list is immutable, so callers of getSelectors must not try to change it.
    this(sheet, Collections.singletonList(selector), decl);
  }

//--------------------------------------------------------------------------
// OCSSStyleRule methods
//--------------------------------------------------------------------------

  /**
   * <p>Model API that gets the declaration associated with this rule.</p>
   * 
   * @return the declaration
   */
  public OCSSStyleDeclaration getOStyle()
  {
    return decl;
  }

//--------------------------------------------------------------------------
// OCSSRule methods
//--------------------------------------------------------------------------

  /**
   * <p>Get the type, ie from CSSRule (this is CSSStyleRule).</p>
   * @return the type
   */
  public short getType()
  {
    return CSSRule.STYLE_RULE;
  }

  /**
   * Get the selectors that form this rule
   * @return the selectors.
   */
  public List<Selector> getSelectors()
  {
    return selectors;
  }

  /**
   * Dump the rule in CSS text form
   * @param writer write dump to this writer.
   */
  public void dump(PrintWriter writer)
    throws IOException
  {
    writer.print(getSelectorText());
    writer.println(" {");
    // The declaration text comes from toString, which may rebuild it through getCssText.
    writer.println(decl.toString());
    writer.println("}");
  }

//--------------------------------------------------------------------------
// CSSStyleRule methods
//--------------------------------------------------------------------------

  /** 
   * <p>The textual representation of the rule, e.g. "<code>&nbsp;H1,H2&nbsp;{color:&nbsp;red}&nbsp;</code>".</p>
   */
  public String getCssText()
  {
    // The declaration is put between braces with no trimming. For example, "h1" and "color: red"
    // give "h1 {color: red}".
    StringBuffer buf = new StringBuffer(getSelectorText());
    buf.append(" {");
    buf.append(decl.toString());
    buf.append("}");
    return buf.toString();
  }

  /**
   * Not supported.
   */
  public void setCssText(String cssText)
  {
      throw new UnsupportedOperationException();
  }

  /** 
   * <p>A String storing the comma separated list of individual selectors.</p>
   */
  public String getSelectorText()
  {
    // No selectors gives "". Two selectors, a and b, give "a, b".
    int selectorCount = selectors.size();
    if (selectorCount == 0) {
      return "";
    }
    else if (selectorCount == 1) {
      return selectors.get(0).toString();
    }
    else {
      StringBuffer selectorText  = new StringBuffer();
      Iterator<Selector> iter          = selectors.iterator();
      while (iter.hasNext()) {
        selectorText.append(iter.next().toString());
        if (iter.hasNext()) {
          selectorText.append(", ");
        }
      }
      return selectorText.toString();
    }
  }

  public void setSelectorText(String selectorText)
  {
      throw new UnsupportedOperationException();
  }

//--------------------------------------------------------------------------
// Private member data
//--------------------------------------------------------------------------
  
  private List<Selector>            selectors;
  private OCSSStyleDeclaration              decl;
}
