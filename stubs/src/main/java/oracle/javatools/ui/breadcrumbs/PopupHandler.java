// Stand-in for the IDE's PopupHandler.
package oracle.javatools.ui.breadcrumbs;

public class PopupHandler
{
}
