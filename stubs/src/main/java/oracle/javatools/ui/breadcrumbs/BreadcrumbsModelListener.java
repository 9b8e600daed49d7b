// Stand-in for the IDE's listener to a breadcrumbs model.
package oracle.javatools.ui.breadcrumbs;

import java.util.EventListener;

public interface BreadcrumbsModelListener extends EventListener
{
  void breadcrumbsUpdated();
}
