// Stand-in for the IDE's HtmlPopupView.
package oracle.ide.ceditor.htmlpopup;

public class HtmlPopupView
{
}
