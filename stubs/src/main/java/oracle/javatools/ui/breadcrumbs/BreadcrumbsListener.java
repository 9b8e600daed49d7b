// Stand-in for the IDE's BreadcrumbsListener.
package oracle.javatools.ui.breadcrumbs;

public interface BreadcrumbsListener
{
}
