package oracle.jdevimpl.webapp.parser.css;

import oracle.jdevimpl.webapp.model.css.sacext.ExtendedParser;

/**
 * Base of the value parsing utilities: prepares a parser for a document.
 */
public class CSSParsingUtil
{
  /**
   * Sets the parser up for a document of the given CSS version and target
   * namespace. Both settings are kept by the parser until the next set up.
   * @param parser the parser to set up
   * @param cssVersion the namespace URI of the CSS version, such as
   *   <code>http://www.w3.org/CSS2</code>
   * @param namespaceID the target namespace of the style sheet
   */
  public static void setupExtendedParser(ExtendedParser parser, String cssVersion,
                                         String namespaceID)
  {
    // A null parser does nothing rather than throw.
    if (parser == null)
      return;
    // Both settings stay on the parser until the next set up, so a reused parser needs this call
    // again for each document.
    parser.setCSSVersion(cssVersion);
    parser.setNamespaceID(namespaceID);
  }
}
