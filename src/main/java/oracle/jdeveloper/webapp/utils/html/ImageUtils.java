package oracle.jdeveloper.webapp.utils.html;

import java.io.IOException;

import java.net.URL;

import javax.swing.JFileChooser;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.net.DefaultURLFilter;
import oracle.ide.net.URLChooser;
import oracle.jdevimpl.webapp.html.HtmlArb;

/**
 * Choosing images for web documents and bringing them into the project.
 */
public final class ImageUtils
{
  /** The extensions of the image files offered. */
  public static final String[] IMAGE_EXTENSIONS =
    { ".gif", ".jpg", ".jpeg", ".png", ".bmp" };

  private ImageUtils()
  {
  }

  /**
   * A chooser of one image file, opening at the context's project document root.
   */
  public static URLChooser getImageURLChooser(Context openContext)
  {
    // Only files with these extensions are offered, under the image filter's label, and the
    // chooser opens at the document root.
    return URIUtils.getURIURLChooser(openContext,
                                     new DefaultURLFilter(HtmlArb.getString(HtmlArb.IMAGE_FILTER), IMAGE_EXTENSIONS));
  }

  /**
   * Lets the user choose an image and brings it into the project.
   *
   * @return the image's URL (in the project), or null when none was chosen
   */
  public static URL showImageDialog(Context context)
    throws IOException
  {
    // chosen[1] is the URL; the path in chosen[0] is dropped.
    Object[] chosen = getImageURL(context, true);
    return chosen == null ? null : (URL)chosen[1];
  }

  /**
   * Lets the user choose an image and brings it into the project.
   *
   * @return { the image's path relative to the context's document, its URL }, or null when
   *         none was chosen
   */
  public static Object[] getImageURL(Context context)
    throws IOException
  {
    // The path is made relative to the document by default.
    return getImageURL(context, true);
  }

  /**
   * Lets the user choose an image and brings it into the project.
   *
   * @param htmlRelativization whether the path is made relative to the context's document (else
   *        it is the URL's external form)
   * @return { the image's path, its URL }, or null when none was chosen
   */
  public static Object[] getImageURL(Context context, boolean htmlRelativization)
    throws IOException
  {
    URLChooser chooser = getImageURLChooser(context);
    // Any answer but approve returns null before anything is copied.
    if (chooser.showOpenDialog(Ide.getMainWindow(), HtmlArb.getString(HtmlArb.SELECT_IMAGE_TITLE)) !=
        JFileChooser.APPROVE_OPTION)
      return null;
    URL selected = chooser.getSelectedURL();
    if (selected == null)
      return null;
    // The image is brought into the project first, so the path is taken from its place in the
    // project. When the user declines, the original URL is used.
    URL url = addImageToProject(selected, context);
    String path = htmlRelativization ? HtmlUtils.getRelativeString(context, url) :
                  url.toExternalForm();
    return new Object[] { path, url };
  }

  /**
   * Brings an image outside the project's document root into the project, asking the user.
   *
   * @return the URL of the image in the project, or the URL as given
   */
  public static URL addImageToProject(URL imageURL, Context currentContext)
  {
    // The three strings are the prompt, its dialog title and the save dialog title, in that order.
    return HtmlUtils.addURLToProject(imageURL, currentContext, HtmlArb.getString(HtmlArb.SAVE_UNDER_DOC_ROOT),
                                     HtmlArb.getString(HtmlArb.IMAGE_LOCATION_ERROR),
                                     HtmlArb.getString(HtmlArb.SAVE_IMAGE_TITLE));
  }
}
