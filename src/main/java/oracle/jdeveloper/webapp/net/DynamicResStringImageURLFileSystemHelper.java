package oracle.jdeveloper.webapp.net;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.BundleLoader;

/**
 * URLFileSystemHelper implementation for dynamically generated images based on
 * resource bundle strings.
 *
 * Use the ide.res.dynamic.image protocol to generate image URLs.
 * The supported URL parameters are the following name value pairs:
 * <ul>
 * <li><code>key</code> is the key of the string to display as an image</li>
 * </ul>
 *
 * <p>
 * The syntax of the URL looks like:
 * <pre>
 * ide.res.dynamic.image:///<str>MyProps</str>?<str>key</str>=<str>key.text.for.image</str>
 * </pre>
 * where <str>MyProps</str> is the name for the resource bundle.
 * </p>
 */
public class DynamicResStringImageURLFileSystemHelper
  extends DynamicStringImageURLFileSystemHelper
{
  // protocol name
  public static final String PROTOCOL = "ide.res.dynamic.image";
  /**
   * String resource key ID used to lookup the actual string value.
   */
  public static final String RESOURCE_KEY_PROPERTY = "key";

  /**
   * Overridden to check if the URL refers to a valid resource.
   * @param url URL
   * @return true if image exists
   */
  public boolean exists(URL url)
  {
    try
    {
      // get the bundle
      String resource = url.getPath();
      // Only the first character is dropped, so a path of "/MyProps" names the bundle "MyProps";
      // an empty path leaves the bundle name empty.
      if (resource != null && resource.length() >= 1)
        resource = resource.substring(1); // skip leading '/'
      ResourceBundle bundle;
      bundle = BundleLoader.getBundle(resource);
      if (bundle == null)
        return false;

      // The bundle is only checked for existence here; the key itself is not looked up, so a
      // missing key still reports true and fails later in getImageText.
      String resName =
        getParam(url.getQuery(), RESOURCE_KEY_PROPERTY);

      // A key of a single character is treated as absent, so "key=a" reports false even if the
      // bundle holds "a".
      if ((resName == null) || (resName.length() <= 1))
        return false;

      return true;
    }
    catch (MissingResourceException exc)
    {
      // A bundle that cannot be loaded reports false instead of propagating the exception.
      return false;
    }
  }

  /**
   * Retrieve the String for which the image is to be generated.
   * @param url
   * @return the image text
   * @throws IOException if there is no resource
   */
  protected String getImageText(URL url)
    throws IOException
  {
      String text = "";
      // Unlike exists(), this assumes a non-empty path; an empty path throws
      // StringIndexOutOfBoundsException before the try block.
      String resource = url.getPath().substring(1); // skip leading '/'
      String resName =
        getParam(url.getQuery(), RESOURCE_KEY_PROPERTY);
      try
      {
        // get the bundle
        ResourceBundle bundle;
        bundle = BundleLoader.getBundle(resource);
        // if the bundle is an array resource bundle then the message
        // key names a static int field holding the resource index
        if(bundle instanceof ArrayResourceBundle)
        {
          ArrayResourceBundle arrayBundle = (ArrayResourceBundle)bundle;
          // For an ArrayResourceBundle the key must be the name of a public static int field on
          // the bundle class; its value becomes the lookup key, e.g. a field holding 3 turns the
          // key into "3".
          Field resIndexField =
            arrayBundle.getClass().getField(resName);
          // getInt(null) only works for a static field; an instance field throws, and that
          // exception is reported as an IOException below.
          int resIndex = resIndexField.getInt(null);
          resName = Integer.toString(resIndex);
        }
        text = bundle.getString(resName);
      }
      catch (MissingResourceException exc)
      {
        throw new IOException(exc.getLocalizedMessage());
      }
      catch(Exception e)
      {
        // Reflection failures (no such field, field not an int, no access) and a null key all end
        // up here as IOException with the original message.
        throw new IOException(e.getLocalizedMessage());
      }
    return text;
  }
}
