package oracle.jdevimpl.webapp.css.addin;

import oracle.ide.Ide;
import oracle.ide.config.ChangeEventSource;
import oracle.ide.config.IdeSettings;
import oracle.ide.config.Preferences;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.PropertyStorage;
import oracle.javatools.util.Copyable;

/**
 * Preferences for the CSS Editor.
 */
public class CSSPreferences extends ChangeEventSource
  implements Copyable
{
  /**
   * Storage key for the settings element.
   */
  public static final String KEY_SETTINGS = "CSSEditingOptions";

  /**
   * Retrieves shared preferences instance for the CSS editor preferences.
   * @return A preference instance
   * @preference.storage shared
   */
  public static CSSPreferences getPreferences()
  {
    // Builds a fresh wrapper each call, but it sits on the settings node found or created under
    // KEY_SETTINGS in the global preferences, so every instance shares one stored state.
    Preferences prefs = Preferences.getPreferences();
    CSSPreferences cssPrefs = getInstance(prefs);

    IdeSettings ideSettings = Ide.getSettings();
    // Registers the preferences as legacy data under the settings key
    ideSettings.putLegacyData(KEY_SETTINGS,cssPrefs);

    return cssPrefs;
  }

  /**
   * Retrieves a general purpose instance for the CSS editor preferences.
   * @param prefs the storage to populate the preference instance with. 
   * This storage object will be backed by the new preference instance.
   * @return A preferences instance
   * @preference.storage non-shared
   */
  public static CSSPreferences getInstance(PropertyStorage prefs)
  {
    // The returned object writes through to the HashStructure inside prefs, so changes land in
    // that storage rather than in a copy.
    return new CSSPreferences(findOrCreate(prefs, KEY_SETTINGS));
  }


  /**
   * Constructs an instance with the default values.
   */
  public CSSPreferences()  
  {
    // Backed by a standalone empty structure; every getter then returns its built-in default until
    // something is set.
    this(HashStructure.newInstance());
  }

  private CSSPreferences(HashStructure hash)
  {
    super(hash);
  }

  /* ------------------------------------------------------------
   * Copyable impl.
   * ------------------------------------------------------------ */

  /**
   * Copies the settings in this instance to an instance of the 
   * same type. If the destination instance is null, a new 
   * instance is created.
   * @param target The destination instance, or null.
   * @return The destination instance or a new instance if null.
   */
  @Override
  public Object copyTo(Object target)
  {
    // A non-null target must be a CSSPreferences, or the cast throws ClassCastException.
    CSSPreferences copy = 
      (target != null) ? ((CSSPreferences)target) :
      new CSSPreferences();
    copyToImpl(copy);
    return copy;
  }

  /**
   * Internal "friendly" handler for copyTo.
   * @param copy The destination instance.
   */
  protected final void copyToImpl(CSSPreferences copy)
  {
    // Nothing to copy if they are equal
    boolean same = equals(copy);
    // Skips copying when the target already equals this instance, so copying onto an equal or
    // identical object costs nothing.
    if (same)
    {
      return;
    }

    super.copyTo(copy);
  }

  /**
   * Key for the preference set  
   */
  private String _supportedCSSVersion = "supportedCSSVersion";

  /**
   * Key for the preference set  
   */
  private String _useDefaultPreviewPage = "useDefaultPreviewPage";

  /**
   * Key for the preference set  
   */
  private String _useDynamicPreviewPage = "useDynamicPreviewPage";

  /**
   * Key for the preference set  
   */
  private String _useCustomPreviewPage = "useCustomPreviewPage";

  /**
   * Key for the preference set  
   */
  private String _customPreviewPageLocation = "customPreviewPageLocation";

  /**
   * Set the supported CSS version.
   */
  public void setSupportedCSSVersion(String supportedCSSVersion)
  {
    _hash.putString(_supportedCSSVersion, supportedCSSVersion);
  }

  /**
   * Return the supported CSS version
   */
  public String getSupportedCSSVersion()
  {
    // Defaults to the CSS 2.1 namespace identifier when nothing has been stored.
    return _hash.getString(_supportedCSSVersion, 
      "http://www.w3.org/CSS2rv1");
  }
  /**
   * Set if DefaultPreviewPage ia used.
   */
  public void setUseDefaultPreviewPage(boolean useDefaultPreviewPage)
  {
    _hash.putBoolean(_useDefaultPreviewPage, useDefaultPreviewPage);
  }


  /**
   * Return if default preview page is selected
   */
  public boolean isUseDefaultPreviewPage()
  {
    // Defaults to true while the dynamic and custom flags default to false, so a fresh instance
    // chooses the default page. The three flags are stored on their own and nothing here keeps
    // them mutually exclusive.
    return _hash.getBoolean(_useDefaultPreviewPage,true);
  }
  /**
   * Set if the page should be created dynamically.
   */
  public void setUseDynamicPreviewPage(boolean useDynamicPreviewPage)
  {
    _hash.putBoolean(_useDynamicPreviewPage, useDynamicPreviewPage);
  }

  /**
   * If there is a dynamicly created page set
   */
  public boolean isUseDynamicPreviewPage()
  {
    return _hash.getBoolean(_useDynamicPreviewPage, false);
  }

  /**
   * Set if custom page is used.
   */
  public void setUseCustomPreviewPage(boolean useCustomPreviewPage)
  {
    _hash.putBoolean(_useCustomPreviewPage, useCustomPreviewPage);
  }

  /**
   * Return if custom page is selected
   */
  public boolean isUseCustomPreviewPage()
  {
    return _hash.getBoolean(_useCustomPreviewPage, false);
  }

  /**
   * Set location of the custom  page.
   */
  public void setCustomPreviewPageLocation(String customPreviewPageLocation)
  {
    _hash.putString(_customPreviewPageLocation, customPreviewPageLocation);
  }

  /**
   * Return location to the custom page to preview
   */
  public String getCustomPreviewPageLocation()
  {
    // Defaults to an empty string, never null, when no location has been set.
    return _hash.getString(_customPreviewPageLocation, "");
  }

}
