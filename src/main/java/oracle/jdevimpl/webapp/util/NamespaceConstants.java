package oracle.jdevimpl.webapp.util;

/**
 * Namespaces and document type identifiers of HTML documents.
 */
public interface NamespaceConstants
{
  /** The public identifier of the HTML version an HTML document without a DOCTYPE is taken as. */
  public static final String DEFAULT_HTML_NAMESPACE = "-//W3C//DTD HTML 4.01 Transitional//EN";

  /** The namespace of XHTML elements. */
  public static final String XHTML_NAMESPACE = "http://www.w3.org/1999/xhtml";
}
