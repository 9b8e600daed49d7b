package oracle.jdevimpl.webapp.model.css.dom;

import java.io.PrintWriter;

import org.w3c.dom.css.CSSRule;
import org.w3c.dom.css.CSSImportRule;
import org.w3c.dom.css.CSSStyleSheet;
import org.w3c.dom.stylesheets.MediaList;

/**
 * <p>An <code>@import</code> rule: the location of the imported style sheet
 * and the media it applies to.</p>
 */
public abstract class OCSSImportRule extends OCSSRule
  implements CSSImportRule
{
//--------------------------------------------------------------------------
// Constructors
//--------------------------------------------------------------------------

  /**
   * @param sheet the style sheet that contains the rule
   * @param href the location of the imported style sheet as written
   */
  protected OCSSImportRule(OCSSStyleSheet sheet, String href)
  {
    super(sheet);
    this.href = href;
  }

//--------------------------------------------------------------------------
// CSSImportRule methods
//--------------------------------------------------------------------------

  /**
   * <p>The location of the style sheet to be imported, as written.</p>
   */
  public String getHref()
  {
    return href;
  }

  /**
   * <p>The media the imported sheet applies to.</p>
   */
  public MediaList getMedia()
  {
    return getOMedia();
  }

  /**
   * <p>Use <code>getOStyleSheet</code> instead.</p>
   */
  public CSSStyleSheet getStyleSheet()
  {
    return getOStyleSheet();
  }

//--------------------------------------------------------------------------
// OCSSImportRule methods
//--------------------------------------------------------------------------

  /**
   * <p>Used by the model API.</p>
   * @return the imported style sheet, or null if it cannot be read.
   */
  public abstract OCSSStyleSheet getOStyleSheet();

  /**
   * @return the media list of the rule, or null if none was given.
   */
  public OMediaList getOMedia()
  {
    return media;
  }

  /**
   * Sets the media of the rule from their text; null or empty text drops
   * the media list.
   */
  public void setMedia(String mediaText)
  {
    // Text of only whitespace counts as empty.
    if (mediaText == null || mediaText.trim().length() == 0) {
      media = null;
    }
    else if (media == null) {
      // A new list is parsed for the target CSS version of the containing sheet, so the rule needs
      // a parent sheet here.
      media = new OMediaList(getOParentStyleSheet().getTargetCSSVersion(), mediaText);
    }
    else {
      // An existing list is updated in place, so holders of the getOMedia result see the new
      // media.
      media.setMediaText(mediaText);
    }
  }

//--------------------------------------------------------------------------
// OCSSRule methods
//--------------------------------------------------------------------------

  public short getType()
  {
    return CSSRule.IMPORT_RULE;
  }

  public void dump(PrintWriter writer)
  {
    // The rule is written as its text on one line.
    writer.println(getCssText());
  }

//--------------------------------------------------------------------------
// CSSRule methods
//--------------------------------------------------------------------------

  public CSSRule getParentRule()
  {
    // An import rule is never inside another rule, so this is always null.
    return null;
  }

  /**
   * <p>The rule as text, e.g. <code>@import url(base.css) print;</code></p>
   */
  public String getCssText()
  {
    // The href is written inside url() exactly as stored, without quotes. For example, href
    // "base.css" with media "print" gives "@import url(base.css) print;". An empty media list is
    // left out.
    StringBuffer buf = new StringBuffer("@import url(");
    buf.append(href);
    buf.append(")");
    if (media != null && media.getLength() > 0) {
      buf.append(' ');
      buf.append(media.getMediaText());
    }
    buf.append(';');
    return buf.toString();
  }

  public void setCssText(String cssText)
  {
      throw new UnsupportedOperationException();
  }

//--------------------------------------------------------------------------
// Private member data
//--------------------------------------------------------------------------

  private final String href;
  private OMediaList   media;
}
