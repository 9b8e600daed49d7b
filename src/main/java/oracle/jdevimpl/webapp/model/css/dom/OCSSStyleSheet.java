package oracle.jdevimpl.webapp.model.css.dom;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import oracle.jdevimpl.webapp.css.addin.CSSArb;
import oracle.jdevimpl.webapp.model.producer.ResourceProducer;
import oracle.jdevimpl.webapp.model.producer.UrlResourceProducer;

import org.w3c.dom.Node;
import org.w3c.dom.css.CSSRule;
import org.w3c.dom.css.CSSRuleList;
import org.w3c.dom.css.CSSStyleSheet;
import org.w3c.dom.stylesheets.MediaList;
import org.w3c.dom.stylesheets.StyleSheet;

/** 
 * Represents a parsed stylesheet, which is obtained directly
 * after parsing the declaration.
 */
public class OCSSStyleSheet
  implements CSSStyleSheet
{
//--------------------------------------------------------------------------
// Constructors
//--------------------------------------------------------------------------

  public static OCSSStyleSheet createScratchStyleSheet(String title,String cssVersionURI)
  {
    return new OCSSStyleSheet(title,cssVersionURI);
  }

  /**
   * Construct a CSS stylesheet object.
   * @param title the title of the stylesheet
   * @param cssVersionURI the CSS version we want to use.
   */
  private OCSSStyleSheet(String title,
                         String cssVersionURI)
  {
    // _init throws if the version is null, so every construction path needs one.
    _init(title,cssVersionURI);
    this.domNode           = null;
  }

  /**
   * Construct a CSS stylesheet object read through the given
   * resource producer.
   *
   * @param defaultTitle The title to use for the sheet.
   * @param cssVersionURI the CSS version we want to use.
   * @param resourceProducer the producer of the style sheet resource;
   *        must not be null.
   */
  public OCSSStyleSheet(String defaultTitle,
                        String cssVersionURI,
                        ResourceProducer resourceProducer)
  {
    _init(defaultTitle,cssVersionURI);

    // The check runs after _init, so a missing version is reported before a missing producer.
    if (resourceProducer == null)
    {
      throw new IllegalArgumentException(CSSArb.getString(105));
    }
    this.m_ResourceProducer = resourceProducer;
    this.domNode           = null;
  }

  /**
   * Construct a CSS stylesheet from the given URL.
   * @param defaultTitle The default title.
   * @param cssVersionURI What is the CSS version we're handling?
   * @param url The URL.
   */
  public OCSSStyleSheet(String defaultTitle,
                        String cssVersionURI,
                        URL url)
  {
    // The producer is built from the url before the null check, so any exception from
    // UrlResourceProducer for a null url comes first.
    this(defaultTitle,cssVersionURI,new UrlResourceProducer(url));

    if (url == null)
    {
      throw new IllegalArgumentException(CSSArb.getString(106));
    }

  }

  /**
   * Construct a stylesheet associated with the given DOM node.
   * @param title the title of the sheet.
   * @param cssVersionURI the CSS version we want to use
   */
  protected OCSSStyleSheet(Node domNode, String title, String cssVersionURI)
  {
    // Sheets built this way have no resource producer until setResourceProducer is called.
    _init(title,cssVersionURI);
    this.domNode = domNode;
  }

//--------------------------------------------------------------------------
// CSSStyleSheet methods
//--------------------------------------------------------------------------

  /** 
   * <p>The intended destination media for style information. The media is often 
   * specified in the ownerNode. If no media has been specified, the MediaList 
   * will be empty. See the media attribute definition for LINK in HTML 4.0.</p>
   */
  public MediaList getMedia()
  {
    return getOMedia();
  }
  
  /**
   * <p>Use <code>getOwnerRule</code> instead</p>
   */
  public Node getOwnerNode()
  {
    return domNode;
  }

  /**
   * <p>Use <code>getParentCSSStyleSheet</code> instead.</p>
   */
  public StyleSheet getParentStyleSheet()
  {
    return getParentCSSStyleSheet();
  }

  /**
   * <p>false if the style sheet is applied to the document. true if it is 
   * disabled.</p>
   */
  public boolean getDisabled()
  {
    return disabled;
  }

  /**
   * <p>false if the style sheet is applied to the document. true if it is 
   * disabled.</p>
   */
  public void setDisabled(boolean value)
  {
    this.disabled = value;
  }

  /**
   * <p>The advisory title. The title is often specified in the ownerNode.</p>
   */
  public String getTitle()
  {
    return title;
  }

  /**
   * <p>The style sheet language for this style sheet. The type is often 
   * specified in the ownerNode. See the type attribute definition for 
   * <code>LINK</code> in HTML 4.0 and the type pseudo-attribute for the XML 
   * <code>xml-stylesheet</code> PI.</p>
   */
  public String getType()
  {
    return "text/css";
  }

  /**
   * <p>The location of the style sheet, if any.</p>
   */
  public String getHref()
  {
    return href;
  }

  /**
   * <p>Sets the location of the style sheet.</p>
   */
  public void setHref(String href)
  {
    this.href = href;
  }
  
  /**
   * <p>Use getOwnerORule() instead</p>
   */
  public CSSRule getOwnerRule()
  {
    return getOwnerORule();
  }

  /**
   * <p>Use <code>rules</code> instead.</p>
   */
  public CSSRuleList getCssRules()
  {
      throw new UnsupportedOperationException();
  }

  /**
   * <p>Not supported.</p>
   */
  public int insertRule(String rule, int index)
  {
      throw new UnsupportedOperationException();
  }
  
  /**
   * <p>Not supported.</p>
   */
  public void deleteRule(int index)
  {
      throw new UnsupportedOperationException();
  }

//--------------------------------------------------------------------------
// OCSSStyleSheet methods
//--------------------------------------------------------------------------

  /** 
   * <p>Specifies if the stylesheet can work with the specified query media</p>
   * @param queryMedia Search the media query specified in the media attribute to 
   *                    find if the stylesheet is suitable for it
   */
  public boolean worksWith(String queryMedia)
  {
    // A sheet with no media list, or a null query, counts as matching every medium.
    MediaList list = media;
    
    //If media list is null then assume it to work with everything
    if (list == null || queryMedia == null)
    {
      return true;
    }
    return ((OMediaList)list).worksWith(queryMedia);
  }

  /**
   * <p>Used by the model API.</p>
   *
   * Model api for getting access to the media object.
   */
  public OMediaList getOMedia()
  {
    return media;
  }
  /**
   * <p>Used by the model.</p>
   *
   * <p>Sets the media list for this stylesheet.</p>
   * @param list the media list to set.
   */
  public void setMedia(String list)
  {
    // A null list drops the media list. Otherwise the existing list is re-parsed in place, so
    // references to it stay valid.
    if (list == null){
      media = null;
    } 
    else if (media == null){
      // The media list is parsed against the sheet's target CSS version.
      media = new OMediaList(getTargetCSSVersion(),list);
    } 
    else {
      media.setMediaText(list);
    }
  }

  /**
   *  <p>Used by the model API.</p>
   * <p>There is no more extended sheet, so we return null.</p>
   */
  public OCSSStyleSheet getParentCSSStyleSheet()
  {
    return null;
  }

  /**
   * <p>Used by the model API.</p>
   * @return the owner rule.
   */
  public OCSSRule getOwnerORule()
  {
    return ownerRule;
  }

  /**
   * <p>Used by the model API.</p>
   * @return an iterable over all the rules.
   */
  public Iterable<OCSSRule> getRules()
  {
    // An empty sheet returns a shared immutable list, so callers must add rules through addRule,
    // not through this result.
    if (rules == null || rules.size() == 0) {
      return Collections.<OCSSRule>emptyList();
    }
    else {
      return getRulesCollection();
    }
  }

  /**
   * <p>Sets the owner.</p>
   */
  public void setOwnerRule(OCSSRule owner)
  {
    this.ownerRule = owner;
  }

  /**
   * <p>Adds a rule.</p>
   */
  public void addRule(OCSSRule rule)
  {
    // The rules list is created on first add. Rules are kept in insertion order, which dump
    // follows.
    getRulesCollection().add(rule);
  }

  /**
   *  <p>Invalidates all cached values.</p>
   */
  public void invalidate()
  {
    if (rules != null) {
      // The list object is kept and emptied. Earlier getRules results that returned it see it
      // empty.
      rules.clear();
    }
  }

  /**
   *  <p>Dumps the stylesheet in CSS text format</p>
   * @param writer Write the style sheet to this writer
   * @exception IOException Thrown if the stylesheet could not be written.
   */
  public void dump(PrintWriter writer)
    throws IOException
  {
    if( media != null ){
      media.dump(writer);
    }

    writer.println();
    Iterable<OCSSRule> rules = getRules();
    for( OCSSRule rule : rules ) {
      rule.dump(writer);
      writer.println();
    }
  }

//--------------------------------------------------------------------------
// Methods
//--------------------------------------------------------------------------

  /**
   * Return the resource producer associated with this stylesheet.
   * @return the resource producer used to parse this sheet.
   */
  public ResourceProducer getResourceProducer()
  {
    return m_ResourceProducer;
  }

  /** 
   * Set the resource producer used to parse this sheet.
   * @param resourceProducer the resource producer object associated with
   *        this sheet.
   */
  protected void setResourceProducer(ResourceProducer resourceProducer)
  {
    m_ResourceProducer = resourceProducer;
  }

  /**
   * Gets the CSS version to use with this stylesheet
   * @return the target CSS version
   */
  public String getTargetCSSVersion()
  {
    return cssVersionURI;
  }

  /**
   * Set the target namespace
   * @param targetNamespaceURI new target namespace
   */
  public void setTargetNamespace(String targetNamespaceURI)
  {
    this.m_TargetNamespace = targetNamespaceURI;
  }
  /**
   * Get the target namespace defined for this stylesheet
   * @return the namespace uri
   */
  public String getTargetNamespace()
  {
    return m_TargetNamespace;
  }

  protected Collection<OCSSRule> getRulesCollection()
  {
    if( rules == null ) {
      rules = new LinkedList<OCSSRule>();
    }
    return rules;
  }

  /**
   * Copies the rules of the given sheet into this one.
   */
  protected void copyRules(OCSSStyleSheet from)
  {
    if (from.rules != null) {
      // This is a shallow copy, so both sheets then share the same rule objects. It relies on the
      // rules list being a LinkedList, which getRulesCollection always creates.
      rules = (List<OCSSRule>)((LinkedList)from.rules).clone();
    }
  }

//--------------------------------------------------------------------------
// Private methods
//--------------------------------------------------------------------------

  /** @param title The title set for the stylesheet */
  private void _init(String title,String cssVersionURI)
  {
    // The fields are assigned before the null check, so the exception leaves them set on a sheet
    // that is never returned.
    this.title           = title;
    this.cssVersionURI  = cssVersionURI;

    if (cssVersionURI == null) {
      throw new IllegalArgumentException(CSSArb.getString(107));
    }
  }

//--------------------------------------------------------------------------
// Private member data
//--------------------------------------------------------------------------
  
  private final  Node            domNode;
  private        String          href;
  private        String          title;
  private        boolean        disabled;
  private        OCSSRule          ownerRule; 
  private        OMediaList        media;
  private        List<OCSSRule>    rules;
  /**
   * This default applies until setTargetNamespace is called.
   */
  private        String          m_TargetNamespace = "http://www.oracle.com/ns/jdev/unknown";
  private        String          cssVersionURI;
  private        ResourceProducer m_ResourceProducer;
}
