/*
 * Holds the JSP and Facelets identifier strings; the private constructor blocks instantiation.
 */
package oracle.jdevimpl.webapp.jsp;

public final class JspProjectRegistryIdentifiers
{
  public static final String JSP_IDENTIFIER = "JSP";
  public static final String FACELETS_IDENTIFIER = "FACELET";
  
  private JspProjectRegistryIdentifiers()
  {
  }
}
