package oracle.jdeveloper.webapp.net;

import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;

import javax.swing.Icon;

import oracle.ide.natives.accessibility.HighContrast;
import oracle.ide.net.IdeURLFileSystemHelper;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLFilter;
import oracle.javatools.icons.OracleIcons;
import oracle.jdevimpl.webapp.common.html.ImageUtils;

/**
 * URLFileSystemHelper implementation for dynamically generated images based on
 * strings.
 *
 * Use the ide.dynamic.image protocol to generate image URLs.
 * The supported URL parameters are the following name value pairs:
 * <ul>
 * <li><code>font</code> is the font name to use for the text.  For information
 * on the form of the value for this parameter see
 * {@link java.awt.Font#decode(String)}</li>
 * <li><code>bg</code> is the background color.  For information
 * on the form of the value for this parameter see
 * {@link java.awt.Color#decode(String)}</li>
 * <li><code>fg</code> is the foreground color.  For information
 * on the form of the value for this parameter see
 * {@link java.awt.Color#decode(String)}</li>
 * <li><code>padding</code> is the padding to use around the image text.
 * Generally this is specified in pixels and is just an Integer.</li>
 * </ul>
 *
 * <p>
 * The parameter names are all the lower case version of the constant names.
 * </p>
 *
 * <p>
 * <b>Notes:</b> Font names used in AWT fonts can contain the characters '=',
 * '&amp;', '+', and ','.  Also, spaces (' ') will be encoded by the
 * {@link java.net.URLEncoder}.
 * </p>
 * If you specify the main ide.dynamic.image protocol the image text to use is
 * retrieved from the filename of the URL.
 *
 * <p>
 * For example:
 * The syntax of the ide.dynamic.image URL looks like:
 * <pre>
 * ide.dynamic.image:///<str>text-to-use-as-image</str>?<str>fontname</str>&amp;<str>foreground</str>&amp;<str>background</str>&amp;<str>padding</str>
 * </pre>
 *
 * <p>
 * A specific spec for this might look like:
 * <pre>
 * ide.dynamic.image:///JSPE.ExpressionBuilder?font=MS%20Mincho-PLAIN-14&fg=black&bg=white&padding=2
 * </pre>
 * which would create a string with the text "JSPE.ExpressionBuilder" with the
 * font "MS Mincho-PLAIN-14" using a black foreground on a white back ground.
 * There would be 2 pixels padding all around the text.
 * </p>
 *
 */
public class DynamicStringImageURLFileSystemHelper
  extends IdeURLFileSystemHelper
{

  // protocol name
  public static final String PROTOCOL = "ide.dynamic.image";
  /**
   * Image URLs carry no host, so the prefix is the protocol followed by an empty authority and the
   * leading '/' of the path.
   */
  public static final String HOST = "";
  public static final String URL_PREFIX =
    PROTOCOL + ":///";
  /**
   * Font name used for string image.
   * The value for this param (the font name) is an AWT font name.
   * Font names used in AWT fonts can contain the characters '=',
   * '&amp;', '+', and ','.  Also, spaces (' ') will be encoded by the
   * {@link java.net.URLEncoder}.
   */
  public static final String FONT_PROPERTY = "font";
  
  /**
   * Background color for image.
   * The value for this param is a color accepted by
   * {@link java.awt.Color#decode(String)}, a color system property name
   * or the name of a {@link java.awt.SystemColor} field.
   */
  public static final String BACKGROUND_COLOR_PROPERTY = "bg";
  
  /**
   * Foreground color for image.
   * The value for this param is a color accepted by
   * {@link java.awt.Color#decode(String)}, a color system property name
   * or the name of a {@link java.awt.SystemColor} field.
   */
  public static final String FOREGROUND_COLOR_PROPERTY = "fg";
  
  /**
   * Padding around image.
   * The value for this param is an Integer number of pixels used on each side
   * of the text for the image.
   */
  public static final String TEXT_PADDING_PROPERTY = "padding";

    /**
     * Create the image based on a string being displayed in a particular
     * font with some foreground and background colors and a border
     * around the edges.
     * @param text Text to display
     * @param params String containing tokenized params.
     */
    public static BufferedImage getImage(String text,
                                         String params)
    {
        // A null font is passed through when no font parameter is given; colors and padding always
        // have a value.
        BufferedImage image =
            ImageUtils.createImageWithText(text,
                                           getFont(params),
                                           getFgColor(params),
                                           getBgColor(params),
                                           getPadding(params));
        return image;
    }
    
    /**
     * No real backing URL exists, so equals() and hashCode() below compare and hash the URL text
     * itself.
     */
    protected URL getRealURL(URL url)
    {
        return null;
    }

    public InputStream openInputStream(URL url)
         throws IOException
    {
        // The image is rendered again on every open; nothing is cached.
        ByteArrayOutputStream bytes = getBytes(url);
        return new ByteArrayInputStream(bytes.toByteArray());
    }

    public OutputStream openOutputStream(URL file)
      throws IOException
    {
        // The returned stream holds the rendered image, and bytes written to it are not stored
        // anywhere reachable through this URL.
        return getBytes(file);
    }

    /**
     * Overridden to indicate we don't have a character stream.
     * @param url URL
     * @param encoding String
     * @throws IOException always
     */
    public Reader createReader(URL url, String encoding)
            throws IOException
    {
        // Image content is binary, so asking for a character reader always fails.
        throw new IOException(
                "Can not create Reader for the "+
                "'"+PROTOCOL+"' protocol. It is not a "+
                "character stream."
        );
        
    }


    private ByteArrayOutputStream getBytes(URL url)
      throws IOException
    {
        String text = getImageText(url);
        String params = url.getQuery();
        BufferedImage image = getImage(text, params);
        ByteArrayOutputStream out = ImageUtils.getImageStream(image);
        return out;
    }


	public boolean exists(URL url)
	{
        // A path of "/" alone, which would give empty text, counts as not existing.
        return (url.getPath() != null) && (url.getPath().length() > 1);
	}
	
	public boolean canRead(URL url)
	{
		return true;
	}
	
	public String getSuffix(URL url)
	{
		return "";
	}
	
	public boolean hasSuffix(URL url, String suffix)
	{
		return false;
	}

	public URL canonicalize(URL url)
	{
        return url;
    }

	public boolean canWrite(URL url)
	{
		return false;
	}
	
	public boolean canCreate(URL url)
	{
		return false;
	}
	
	public boolean canDelete(URL url)
	{
		return false;
	}
	
	public boolean isValid(URL url)
	{
		return exists(url);
	}
	
	public URL convertSuffix(URL url, String oldSuffix, String newSuffix)
	{
		return url;
	}
	
	public void delete(URL file)
    throws IOException
	{
        throw new IOException(
            "Can not delete dynamic string URL");
	}
	
	public URL ensureSuffix(URL url, String suffix)
	{
        return url;
	}
	
	public boolean equals(URL url1, URL url2)
	{
		// getRealURL always returns null, so the URLs are compared by their full text.
		if (url1 == null || url2 == null)
		{
			return url1 == url2;
		}
		return url1.toExternalForm().equals(url2.toExternalForm());
	}
	
	public int hashCode(URL url)
	{
		return (url == null) ? 0 : url.toExternalForm().hashCode();
	}
	
	public Icon getDefaultIcon(URL url)
	{
      return OracleIcons.getIcon("image.png");
	}
	
	public String getFileName(URL url)
	{
        // The leading '/' is dropped, so "/JSPE.ExpressionBuilder" gives "JSPE.ExpressionBuilder";
        // an empty path throws.
        return url.getPath().substring(1);     
	}
	
	public long getLength(URL url)
	{
      // Get the content for the URL.
      // Don't use this for anything where performance is important.
      // This will load the image.
     try
     {
       // Opening the connection renders the whole image, so this costs a full render; any failure,
       // or a null connection, gives -1.
       URLConnection urlConnection = url.openConnection();
       if( urlConnection == null )
        return -1;
       return urlConnection.getContentLength();
     }
     catch (Exception e)
     {
       return -1;
     }
    }
      
	public String getName(URL url)
	{
		return getFileName(url);      
	}
	
	public URL getParent(URL url)
	{
		return null; 
	}
	
    public String getPath(URL url)
    {
        return url.getPath();
    }

    public String getPathNoExt(URL url)
    {
      return getPath(url);
    }

    public String getPlatformPathName(URL url)
    {
        return url.toString();
    }


	public boolean isBaseURLFor(URL url1, URL url2)
	{
		return false;
    }

    public boolean isDirectory(URL file)
    {
        return false;
    }

    public boolean isDirectoryPath(URL file)
    {
        return false;
    }

	public boolean isHidden(URL url)
	{
		return false;
    }

	public boolean isReadOnly(URL url)
	{
		return true;
    }

    public boolean isRegularFile(URL file)
    {
        return true;
    }

	public long lastModified(URL url)
	{
		return -1;
    }

	public URL[] list(URL folder)
	{
	    return new URL[0];
	}
	
	public URL[] list(URL url, URLFilter filter)
	{
		return new URL[0];
	}
	
    public boolean mkdir(URL url)
    {
		return false;
    }
	
    public boolean mkdirs(URL url)
    {
		return false;
    }

    public void rename(URL oldFile, URL newFile)
    throws IOException
    {
      throw new IOException();
	}
	
    public boolean setLastModified(URL url, long time)
    {
      return false;
    }

    public boolean setReadOnly(URL url, boolean readonly)
    {
    	// Nothing changes; the call simply echoes the requested flag.
    	return readonly;
    }

	public String toDisplayString(URL url)
	{
		return url.toExternalForm();
    }

    /******************************************************************************
     * Relative URLs (return relative paths).
     * These should be relative URLs but this URL doesn't use relative URLs.
     * So we would end up with a malformed URL.
     */
    public String toRelativeSpec(URL url, URL baseURL)
	{
		// A relative spec would be malformed for this protocol, so the full external form is
		// returned instead.
		return url.toExternalForm();
    }
		
	public String toRelativeSpec(URL url, URL baseURL, boolean allowUpLevel)
	{
		return url.toExternalForm();
    }
		
	public URL getBaseParent(URL baseURL, String spec)
	{
		return null;
  	}
  	
  	/**
  	 * Get the text to use for the image.
  	 * This is the path of the URL without its leading '/'.
  	 * @return String to use as content for the image.
  	 * @param url
  	 */
  	protected String getImageText(URL url)
        throws IOException
  	{
            // The text is taken as it appears in the URL path, so characters such as spaces remain
            // in their URL-encoded form.
            return url.getPath().substring(1);
  	}
  	
  	/* static helper methods */
    
  	/**
  	 * Extract the font property from the param list and convert to a font.
  	 * @param params tokenized param list.
  	 * @return font for this param list, or null if the param list has no font.
  	 */
  	private static Font getFont(String params)
  	{
  	    String font = getParam(params, FONT_PROPERTY);
  	    if (null != font)
  	    {
            try
            {
                font = URLDecoder.decode(font, "UTF-8");
            }
            catch (Exception e)
            {
                // keep the value as given
            }
            return Font.decode(font);
  	    }
  	    else
  	    {
  	        return null;
  	    }
  	}

  	/**
  	 * Extract the fg property from the param list and convert to a color.
  	 * @param params tokenized param list.
  	 * @return color for this param list.  This is never null but will be based
  	 * on the best we can do to pull it out of the param list (if possible)
  	 */
  	private static Color getFgColor(String params)
  	{
  			// In high contrast mode the system text color always wins over the fg parameter.
  			if ( HighContrast.isHighContrastModeEnabled() ) 
  	    		return SystemColor.windowText;
  			
        // Get the color name from the param list
        String color = getParam(params, FOREGROUND_COLOR_PROPERTY);
        
        // Try to decode the color name
        try
        {
            // A missing fg parameter skips the catch block as well and falls through to black.
            if (null != color)
            {
                return Color.decode(color);
            }
        }
        catch (Exception e)
        {
            // When decoding fails the name is tried first as a color system property and then as a
            // SystemColor field name, e.g. "windowText".
            Color systemColor = Color.getColor(color);
            if (systemColor == null)
            {
                systemColor = getSystemColor(color);
            }
            if (systemColor != null)
            {
                return systemColor;
            }
        }
        // We tried to decode the color name, 
        // but we couldn't find a color
        // so use black
        return Color.black;
  	}

  	/**
  	 * Extract the bg property from the param list and convert to a color.
  	 * @param params tokenized param list.
  	 * @return color for this param list.  This is never null but will be based
  	 * on the best we can do to pull it out of the param list (if possible)
  	 */
  	private static Color getBgColor(String params)
  	{
  			// In high contrast mode the system window color always wins over the bg parameter.
  			if ( HighContrast.isHighContrastModeEnabled() ) 
  	    		return SystemColor.window;
  			
        // Get the color name from the param list
        String color = getParam(params, BACKGROUND_COLOR_PROPERTY);
        
        // Try to decode the color name
        try
        {
            // A missing bg parameter skips the catch block as well and falls through to white.
            if (null != color)
            {
                return Color.decode(color);
            }
        }
        catch (Exception e)
        {
            Color systemColor = Color.getColor(color);
            if (systemColor == null)
            {
                systemColor = getSystemColor(color);
            }
            if (systemColor != null)
            {
                return systemColor;
            }
        }
        // We tried to decode the color name, 
        // but we couldn't find a color
        // so use white
        return Color.white;
  	}
  	
  	/**
  	 * Returns null when the name is not a public field of SystemColor or the field does not hold a
  	 * Color.
  	 */
  	private static Color getSystemColor(String color)
    {
        try
        {
            Field systemColorField =
                SystemColor.class.getField(color);
            Color systemColor =
                (Color)systemColorField.get(null);
            return systemColor;
        }
        catch(NoSuchFieldException exc)
        {
            return null;
        }
        catch(ClassCastException exc)
        {
            return null;
        }
        catch(IllegalAccessException exc)
        {
            return null;
        }
    }
  	
  	/**
  	 * Extract and interpret the padding param from our param list.
  	 * We will return 0 if we can't decipher the padding.
  	 * @param params tokenized param list.
  	 * @return padding for this param list.
  	 */
  	private static int getPadding(String params)
    {
        String padding = getParam(params, TEXT_PADDING_PROPERTY);
        try
        {
            if (null == padding)
            {
                return 0;
            }
            // Negative values are passed on unchanged; only text that does not parse falls back to
            // 0.
            return Integer.parseInt(padding);
        }
        catch (Exception e)
        {
            return 0; // failed to interpret this
        } 
    }
  	
  	/**
  	 * Extract the value of the param with the specified name from the
  	 * param list.
  	 * @param params tokenized param list
  	 * @param name name of param for which we want the value
  	 * @return value of the param or null if it isn't in the param list.
  	 */
  	protected static String getParam(String params, String name)
  	{
        if (null == params)
        {
            return null;
        }
        // look for the param name first
        int namePos = params.indexOf(name);
        if (namePos != -1)
        {
            // if we find the name then look for
            // the '=' and the '&'. Get the string
            // in-between the '=' and the '&' or
            // to the end of the string if no '&'
            int start = params.indexOf('=', namePos);
            // The '=' and the '&' are each found independently from the name; with "fg&bg=white"
            // the '&' comes before the '=', so nothing is returned for fg.
            int end = params.indexOf('&', namePos);
            if (-1 == end)
            {
                end = params.length();
            }
            // An empty value such as "fg=&bg=white" yields null, the same as a missing parameter.
            if (start + 1 < end)
            {
                return params.substring(start+1, end);
            }
            // what we found couldn't be a name value
            // pair so just give up. Even if there is
            // another occurrence of the name in the
            // param string.
        }
        return null;
  	}
  	
}
