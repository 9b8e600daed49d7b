// Stand-in for the IDE's listener to the user's actions on a breadcrumbs bar.
package oracle.javatools.ui.breadcrumbs;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.EventListener;

public interface BreadcrumbsListener extends EventListener
{
  void breadcrumbClicked(Breadcrumb crumb);

  void showBreadcrumbPeek(Breadcrumb crumb, Rectangle peekLocation);

  void hideBreadcrumbPeek();

  void separatorClicked(Breadcrumb crumb, Rectangle separatorBounds);

  void breadcrumbContextClicked(Breadcrumb crumb, Point p);
}
