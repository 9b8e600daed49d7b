// Stand-in for the IDE's supplier of the popup entries under a breadcrumb.
package oracle.javatools.ui.breadcrumbs;

import java.util.List;

public interface PopupProvider
{
  List<PopupItem> getPopupItems(Breadcrumb breadcrumb);

  void itemSelected(PopupItem item);
}
