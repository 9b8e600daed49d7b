package oracle.jdevimpl.webapp.model.css.dom;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.w3c.css.sac.CSSException;
import org.w3c.dom.DOMException;
import org.w3c.dom.css.CSSValue;

/**
 * <p>A CSS keyword, such as <code>bold</code> or <code>auto</code>.</p>
 *
 * <p>Keywords are shared: there is one object for each keyword name (looked
 * up without regard to case), so keywords can be compared by identity. A
 * keyword's value type is <code>CSS_CUSTOM</code>, but for
 * <code>inherit</code>, whose type is <code>CSS_INHERIT</code>.</p>
 */
public class KeywordValue extends OCSSValue
{
  /**
   * The registered keywords, keyed by their lower-cased name. It is created
   * before any keyword, since the constants below register themselves.
   */
  private static final Map<String, KeywordValue> s_Keywords = new HashMap<String, KeywordValue>();

  /**
   * The global value <code>inherit</code>.
   */
  public static final KeywordValue INHERIT = register(new KeywordValue("inherit", CSSValue.CSS_INHERIT));

//--------------------------------------------------------------------------
// Constructors
//--------------------------------------------------------------------------

  private KeywordValue(String name, short type)
  {
    super(name, type);
    this.name = name;
  }

//--------------------------------------------------------------------------
// Keyword registry
//--------------------------------------------------------------------------

  /**
   * Returns the registered keyword of the given name, creating and
   * registering it if there is none yet.
   * @param name the keyword name, e.g. "auto"
   * @return the shared keyword
   */
  public static KeywordValue findOrCreateKeyword(String name)
  {
    synchronized (s_Keywords) {
      // The lookup and the creation are done under one lock, so two threads asking for the same
      // new name get the same object.
      KeywordValue keyword = s_Keywords.get(key(name));
      if (keyword == null) {
        keyword = register(new KeywordValue(name, CSSValue.CSS_CUSTOM));
      }
      return keyword;
    }
  }

  /**
   * Returns keywords for each of the given names. A name that is already a
   * registered keyword gives that keyword. Other names give new keywords,
   * which are registered (and so found by {@link #getKeywordFromName}) only
   * when <code>register</code> is true.
   * @param names the keyword names
   * @param register whether new keywords are registered
   * @return the keywords, in the order of the names
   */
  public static KeywordValue[] findOrCreateKeyword(String[] names, boolean register)
  {
    KeywordValue[] keywords = new KeywordValue[names.length];
    synchronized (s_Keywords) {
      for (int i = 0; i < names.length; i++) {
        KeywordValue keyword = s_Keywords.get(key(names[i]));
        if (keyword == null) {
          // A keyword that is not registered is not shared: asking again for the same name gives a
          // new object, so identity comparison does not hold for it.
          keyword = new KeywordValue(names[i], CSSValue.CSS_CUSTOM);
          if (register) {
            register(keyword);
          }
        }
        keywords[i] = keyword;
      }
    }
    return keywords;
  }

  /**
   * @param name a keyword name, in any case
   * @return the registered keyword of that name, or null if the name is not
   *   a known keyword.
   */
  public static KeywordValue getKeywordFromName(String name)
  {
    if (name == null) {
      return null;
    }
    synchronized (s_Keywords) {
      return s_Keywords.get(key(name));
    }
  }

  private static KeywordValue register(KeywordValue keyword)
  {
    synchronized (s_Keywords) {
      // Any keyword already under the key is replaced; the callers register only when none was
      // found. The lock is reentrant, so calls from inside the other synchronized blocks do not
      // block.
      s_Keywords.put(key(keyword.name), keyword);
    }
    return keyword;
  }

  private static String key(String name)
  {
    // Trimming and lower-casing in the English locale make " Bold " and "bold" the same key,
    // whatever the default locale.
    return name.trim().toLowerCase(Locale.ENGLISH);
  }

//--------------------------------------------------------------------------
// KeywordValue methods
//--------------------------------------------------------------------------

  /**
   * @return the keyword name as it was registered.
   */
  public String getName()
  {
    return name;
  }

  /**
   * Keywords are shared, so the copy is the keyword itself.
   */
  public OCSSValue copy()
  {
    // Returning the keyword itself keeps identity comparison working on copied values.
    return this;
  }

  /**
   * Keywords are shared and cannot be changed; this always throws.
   */
  public void setCssText(String css) throws CSSException
  {
    // DOMException is unchecked, so it can be thrown here although CSSException is declared.
    throw new DOMException(DOMException.NO_MODIFICATION_ALLOWED_ERR, name);
  }

//--------------------------------------------------------------------------
// Private member data
//--------------------------------------------------------------------------

  private final String name;
}
