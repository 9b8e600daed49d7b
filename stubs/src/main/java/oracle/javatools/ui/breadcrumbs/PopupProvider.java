// Stand-in for the IDE's PopupProvider.
package oracle.javatools.ui.breadcrumbs;

public interface PopupProvider
{
}
