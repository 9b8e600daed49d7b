// Stand-in for the IDE's JBreadcrumbs.
package oracle.javatools.ui.breadcrumbs;

public class JBreadcrumbs
{
}
