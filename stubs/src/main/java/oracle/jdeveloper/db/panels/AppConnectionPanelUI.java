// Stand-in for the IDE's AppConnectionPanelUI.
package oracle.jdeveloper.db.panels;

public class AppConnectionPanelUI
{
}
