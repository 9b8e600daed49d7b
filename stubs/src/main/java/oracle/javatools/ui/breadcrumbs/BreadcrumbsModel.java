// Stand-in for the IDE's BreadcrumbsModel.
package oracle.javatools.ui.breadcrumbs;

public interface BreadcrumbsModel
{
}
