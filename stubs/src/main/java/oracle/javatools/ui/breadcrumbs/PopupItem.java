// Stand-in for the IDE's PopupItem.
package oracle.javatools.ui.breadcrumbs;

public class PopupItem
{
}
