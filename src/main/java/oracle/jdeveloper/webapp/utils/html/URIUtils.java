package oracle.jdeveloper.webapp.utils.html;

import java.net.URL;

import oracle.ide.Context;
import oracle.ide.dialogs.DialogUtil;
import oracle.ide.net.URLChooser;
import oracle.ide.net.URLFilter;

/**
 * Utilities of URIs of web documents.
 */
public final class URIUtils
{
  private URIUtils()
  {
  }

  /**
   * A chooser of one file, offering the filter (selected) and opening at the context's project
   * document root, else where the IDE opens choosers for the context.
   */
  public static URLChooser getURIURLChooser(Context openContext, URLFilter urlFilter)
  {
    URLChooser chooser = DialogUtil.newURLChooser(openContext);
    chooser.setSelectionMode(URLChooser.SINGLE_SELECTION);
    chooser.setSelectionScope(URLChooser.FILES_ONLY);
    // The filter is added to the list and also selected, so it applies as soon as the chooser
    // opens.
    if (urlFilter != null)
    {
      chooser.addChooseableURLFilter(urlFilter);
      chooser.setURLFilter(urlFilter);
    }
    URL root = HtmlUtils.getDocumentRoot(openContext);
    // Without a document root, the chooser keeps the start place that DialogUtil gave it.
    if (root != null)
      chooser.setSelectedURL(root);
    return chooser;
  }
}
