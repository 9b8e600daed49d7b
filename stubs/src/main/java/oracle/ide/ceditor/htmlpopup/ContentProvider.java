// Stand-in for the IDE's HTML popup content provider: the page a documentation popup shows.
package oracle.ide.ceditor.htmlpopup;

public interface ContentProvider
{
  String getHTML();

  // Follows a link clicked in the popup.
  void navigate(HtmlPopupView popupView, String href);
}
