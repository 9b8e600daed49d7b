// Stand-in for the IDE's HeaderPanel.
package oracle.javatools.ui;

public class HeaderPanel
{
}
