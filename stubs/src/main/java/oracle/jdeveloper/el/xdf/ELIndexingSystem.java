// Stand-in for the IDE's EL indexing system: keeps the indicator of JSP core syntax namespaces it
// is given.
package oracle.jdeveloper.el.xdf;

public final class ELIndexingSystem
{
  private static boolean _initialized;
  private static JspCoreSyntaxIndicator _jspCoreSyntaxIndicator;

  private ELIndexingSystem()
  {
  }

  /** Tells whether a namespace is the JSP core syntax. */
  public interface JspCoreSyntaxIndicator
  {
    boolean isJspCoreSyntax(String namespace);
  }

  public static synchronized void initializeIfNecessary()
  {
    _initialized = true;
  }

  public static synchronized void registerJspCoreSyntaxIndicator(JspCoreSyntaxIndicator indicator)
  {
    _jspCoreSyntaxIndicator = indicator;
  }

}
