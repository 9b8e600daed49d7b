// Stand-in for the IDE's Breadcrumb.
package oracle.javatools.ui.breadcrumbs;

public interface Breadcrumb
{
}
