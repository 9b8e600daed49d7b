// Stand-in for the IDE's ComponentWithTitlebar.
package oracle.javatools.ui;

public class ComponentWithTitlebar
{
}
