/*
 * Holds tag-generation options: addForm and surroundIncludeWithSubview are stored in a
 * HashStructure that findOrCreate returns for DATA_KEY, while useHTML, useCSS and useStrongEm live
 * only in fields of the instance. getOptions goes through getInstance with the IDE's global
 * Preferences. copyTo copies the three fields and then hands the rest to the superclass copy.
 */
package oracle.jdevimpl.webapp.common;

import oracle.ide.config.ChangeEventSource;
import oracle.ide.config.Preferences;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.PropertyStorage;
import oracle.javatools.util.Copyable;

public class TagGenerationOptions extends ChangeEventSource implements Copyable
{
  //
  // SHARED
  //

  private boolean useHTML;
  /**
   * These flags are plain fields, not hash entries, so every new instance starts from the
   * constructor defaults (HTML and strong/em on, CSS off).
   */
  private boolean useCSS;
  private boolean useStrongEm;
  public final static String KEY_SETTINGS = "TagGenerationEditorOptions";
  private static final String DATA_KEY = "oracle.jdevimpl.webapp.common.TagGenerationEditorOptions";

  public static TagGenerationOptions getInstance(PropertyStorage prefs)
  {
    return new TagGenerationOptions(findOrCreate(prefs, DATA_KEY));
  }

  public static TagGenerationOptions getOptions()
  {
    Preferences p = Preferences.getPreferences(); 
    return getInstance(p);
  }

  private TagGenerationOptions(HashStructure hash)
  {
    super(hash);
    useHTML = true;
    useCSS = false;
    useStrongEm = true;
  }

  /**
   * This calls the superclass no-argument constructor, so no preferences structure is passed in.
   */
  @Deprecated
  public TagGenerationOptions()
  {
    useHTML = true;
    useCSS = false;
    useStrongEm = true;
  }

  //
  // JSP and JSF
  //

  public void setAddForm(boolean addForm)
  {
    _hash.putBoolean("addForm", addForm);
  }

  public boolean getAddForm()
  {
    return _hash.getBoolean("addForm", true);
  }

  public void setSurroundIncludeWithSubview(boolean surroundIncludeWithSubview)
  {
    _hash.putBoolean("surroundIncludeWithSubview",
                     surroundIncludeWithSubview);
  }

  public boolean getSurroundIncludeWithSubview()
  {
    return _hash.getBoolean("surroundIncludeWithSubview", true);
  }

  public void setUseHTML(boolean useHTML)
  {
    this.useHTML = useHTML;
  }

  public boolean getUseHTML()
  {
    return useHTML;
  }

  public void setUseCSS(boolean useCSS)
  {
    this.useCSS = useCSS;
  }

  public boolean getUseCSS()
  {
    return useCSS;
  }

  public void setUseStrongEm(boolean useStrongEm)
  {
    this.useStrongEm = useStrongEm;
  }

  public boolean getUseStrongEm()
  {
    return useStrongEm;
  }

  //----------------------------------------------------------------------
  public Object copyTo(Object other)
  {
    // A null target gets a new instance from the deprecated constructor, and a target that is not
    // a TagGenerationOptions makes the cast throw ClassCastException.
    TagGenerationOptions copy =
      other != null ? (TagGenerationOptions)other : new TagGenerationOptions();
    copyToImpl(copy);
    return copy;
  }

  //----------------------------------------------------------------------
  protected final void copyToImpl(TagGenerationOptions copy)
  {
    // When the target equals this, both the field copy and the superclass copy are skipped.
    if ( copy.equals(this) )
      return;

    copy.useCSS = useCSS;
    copy.useHTML = useHTML;
    copy.useStrongEm = useStrongEm;

    super.copyTo(copy);
  }
}
