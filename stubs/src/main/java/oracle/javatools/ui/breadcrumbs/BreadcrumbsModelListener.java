// Stand-in for the IDE's BreadcrumbsModelListener.
package oracle.javatools.ui.breadcrumbs;

public class BreadcrumbsModelListener
{
}
