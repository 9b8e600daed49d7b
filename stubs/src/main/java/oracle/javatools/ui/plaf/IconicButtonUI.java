// Stand-in for the IDE's IconicButtonUI.
package oracle.javatools.ui.plaf;

public class IconicButtonUI
{
}
