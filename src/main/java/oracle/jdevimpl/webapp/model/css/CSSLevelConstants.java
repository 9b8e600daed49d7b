package oracle.jdevimpl.webapp.model.css;

/**
 * The namespace URIs that identify the CSS levels the model supports. The
 * metadata of each level is registered with {@link CSSOptions} under its URI.
 */
public interface CSSLevelConstants
{
  /** CSS level 1. */
  public static final String NS_CSS1 = "http://www.w3.org/CSS1";

  /** CSS level 2. */
  public static final String NS_CSS2 = "http://www.w3.org/CSS2";

  /** CSS level 2 revision 1. */
  public static final String NS_CSS2RV1 = "http://www.w3.org/CSS2rv1";

  /** CSS level 3. */
  public static final String NS_CSS3 = "http://www.w3.org/CSS3";
}
