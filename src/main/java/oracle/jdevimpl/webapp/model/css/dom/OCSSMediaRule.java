package oracle.jdevimpl.webapp.model.css.dom;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.css.CSSMediaRule;
import org.w3c.dom.css.CSSRule;
import org.w3c.dom.css.CSSRuleList;
import org.w3c.dom.stylesheets.MediaList;

/**
 * <p>An <code>@media</code> rule: the media it applies to and the rules
 * inside it.</p>
 */
public class OCSSMediaRule extends OCSSRule
  implements CSSMediaRule
{
//--------------------------------------------------------------------------
// Constructors
//--------------------------------------------------------------------------

  /**
   * @param sheet the style sheet that contains the rule
   * @param media the media the rule applies to
   */
  public OCSSMediaRule(OCSSStyleSheet sheet, OMediaList media)
  {
    super(sheet);
    this.media = media;
  }

//--------------------------------------------------------------------------
// CSSMediaRule methods
//--------------------------------------------------------------------------

  public MediaList getMedia()
  {
    return media;
  }

  /**
   * <p>The rules inside this media rule, in the order they were added.</p>
   */
  public CSSRuleList getCssRules()
  {
    // The list is a snapshot: later addRule or deleteRule calls do not change it.
    final List<OCSSRule> snapshot = new ArrayList<OCSSRule>(rules);
    return new CSSRuleList() {
      public int getLength()
      {
        return snapshot.size();
      }

      public CSSRule item(int index)
      {
        // An index out of range gives null rather than an exception.
        return (index >= 0 && index < snapshot.size()) ? snapshot.get(index) : null;
      }
    };
  }

  /**
   * <p>Not supported.</p>
   */
  public int insertRule(String rule, int index)
  {
      throw new UnsupportedOperationException();
  }

  /**
   * <p>Removes the rule at the given index.</p>
   */
  public void deleteRule(int index)
  {
    // An index out of range throws INDEX_SIZE_ERR with the index as the message.
    if (index < 0 || index >= rules.size()) {
      throw new org.w3c.dom.DOMException(org.w3c.dom.DOMException.INDEX_SIZE_ERR,
                                         String.valueOf(index));
    }
    rules.remove(index);
  }

//--------------------------------------------------------------------------
// OCSSMediaRule methods
//--------------------------------------------------------------------------

  /**
   * @return the media list of the rule.
   */
  public OMediaList getOMedia()
  {
    return media;
  }

  /**
   * Adds a rule at the end of this media rule.
   */
  public void addRule(OCSSRule rule)
  {
    rules.add(rule);
  }

  /**
   * @return the rules inside this media rule; the result must not be
   *   changed.
   */
  public Iterable<OCSSRule> getRules()
  {
    // The view follows later additions and removals, but changing it through the view throws.
    return Collections.unmodifiableList(rules);
  }

//--------------------------------------------------------------------------
// OCSSRule methods
//--------------------------------------------------------------------------

  public short getType()
  {
    return CSSRule.MEDIA_RULE;
  }

  public void dump(PrintWriter writer)
    throws IOException
  {
    writer.print("@media ");
    // With no media this prints "@media  {".
    writer.print(media == null ? "" : media.getMediaText());
    writer.println(" {");
    // Each nested rule writes its own text, in the order the rules were added.
    for (OCSSRule rule : rules) {
      rule.dump(writer);
    }
    writer.println("}");
  }

//--------------------------------------------------------------------------
// CSSRule methods
//--------------------------------------------------------------------------

  /**
   * <p>Nested rules are not supported, so this is null.</p>
   */
  public CSSRule getParentRule()
  {
    return null;
  }

  public String getCssText()
  {
    StringWriter out = new StringWriter();
    PrintWriter writer = new PrintWriter(out);
    try {
      // dump declares IOException, but a PrintWriter records errors rather than throwing them.
      dump(writer);
    }
    catch (IOException e) {
      // A string writer does not fail.
    }
    writer.flush();
    // Trimming drops the line separator after the closing brace, e.g. "@media print {" then the
    // rules, then "}".
    return out.toString().trim();
  }

  public void setCssText(String cssText)
  {
      throw new UnsupportedOperationException();
  }

//--------------------------------------------------------------------------
// Private member data
//--------------------------------------------------------------------------

  private final OMediaList    media;
  private final List<OCSSRule> rules = new ArrayList<OCSSRule>();
}
