package oracle.jdevimpl.webapp.metadata.annotations;

import java.util.ListResourceBundle;

/**
 * Base bundle of display names of HTML nodes in the web tools' metadata. Locale-specific bundles
 * are found by appending a locale suffix to this class's fully qualified name; any key such a
 * bundle does not define falls back to the text here. The HTML metadata files (HtmlAnnotations.xml,
 * HtmlDependencyMetadata.xml) are looked up beside this class.
 */
public final class HtmlResourceBundle extends ListResourceBundle {
  /** Each key's value is its own constant name. */
  public static final String HTML_COMMENT_TAG_DISPLAY_NAME_KEY =
    "HTML_COMMENT_TAG_DISPLAY_NAME_KEY";
  public static final String HTML_COMMON_DISPLAY_NAME_KEY =
    "HTML_COMMON_DISPLAY_NAME_KEY";

  /**
   * A locale bundle overriding a text must use these same key strings. Keys it leaves out fall
   * back to the texts here.
   */
  private static final Object[][] contents =
  {
    { HTML_COMMENT_TAG_DISPLAY_NAME_KEY, "Comment" },
    { HTML_COMMON_DISPLAY_NAME_KEY, "Common" }
  };

  protected Object[][] getContents() {
    // The same array on every call.
    return contents;
  }
}
