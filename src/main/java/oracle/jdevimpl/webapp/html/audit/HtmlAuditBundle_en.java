/*
 * Empty English variant that inherits every entry from HtmlAuditBundle.
 */
package oracle.jdevimpl.webapp.html.audit;

public class HtmlAuditBundle_en
  extends HtmlAuditBundle
{
}
