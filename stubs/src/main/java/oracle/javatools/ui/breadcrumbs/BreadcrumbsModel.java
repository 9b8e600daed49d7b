// Stand-in for the IDE's breadcrumbs model: the crumbs of a path, in order from the root.
package oracle.javatools.ui.breadcrumbs;

public interface BreadcrumbsModel
{
  int getBreadcrumbCount();

  Breadcrumb getBreadcrumb(int index);

  boolean hasChildren(Breadcrumb breadcrumb);

  void addBreadcrumbsModelListener(BreadcrumbsModelListener l);

  void removeBreadcrumbsModelListener(BreadcrumbsModelListener l);
}
