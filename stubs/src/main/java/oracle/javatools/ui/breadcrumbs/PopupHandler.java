// Stand-in for the IDE's breadcrumb popup handler: when a separator of the attached bar is clicked
// it shows the provider's entries for that crumb and reports the one chosen.
package oracle.javatools.ui.breadcrumbs;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class PopupHandler
{
  public PopupHandler()
  {
  }

  public void attach(JBreadcrumbs breadcrumbs, PopupProvider provider)
  {
    detatch();
    _breadcrumbs = breadcrumbs;
    _provider = provider;
    breadcrumbs.addBreadcrumbsListener(_listener);
  }

  public void detatch()
  {
    if (_breadcrumbs != null)
      _breadcrumbs.removeBreadcrumbsListener(_listener);
    _breadcrumbs = null;
    _provider = null;
  }

  private void _showPopup(Breadcrumb crumb, Rectangle bounds)
  {
    if (_provider == null)
      return;
    List<PopupItem> items = _provider.getPopupItems(crumb);
    if (items == null || items.isEmpty())
      return;
    JPopupMenu menu = new JPopupMenu();
    final PopupProvider provider = _provider;
    for (final PopupItem item : items)
    {
      JMenuItem menuItem = new JMenuItem(item.getName(), item.getIcon());
      menuItem.addActionListener(e -> provider.itemSelected(item));
      menu.add(menuItem);
    }
    menu.show(_breadcrumbs, bounds.x, bounds.y + bounds.height);
  }

  private final BreadcrumbsListener _listener = new BreadcrumbsListener()
  {
    public void breadcrumbClicked(Breadcrumb crumb)
    {
    }

    public void showBreadcrumbPeek(Breadcrumb crumb, Rectangle peekLocation)
    {
    }

    public void hideBreadcrumbPeek()
    {
    }

    public void separatorClicked(Breadcrumb crumb, Rectangle separatorBounds)
    {
      _showPopup(crumb, separatorBounds);
    }

    public void breadcrumbContextClicked(Breadcrumb crumb, Point p)
    {
    }
  };

  private JBreadcrumbs _breadcrumbs;
  private PopupProvider _provider;
}
