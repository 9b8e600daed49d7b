package oracle.jdevimpl.webapp.common.html;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.font.TextMeasurer;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.text.CharacterIterator;
import java.util.HashMap;

import javax.swing.ImageIcon;

import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.net.URLChooser;
import oracle.ide.net.URLFileSystem;
import oracle.jdevimpl.webapp.IdeHelper;
import oracle.jdevimpl.webapp.html.HtmlArb;

import org.w3c.dom.Element;

/**
 * ImageUtils provides a variety of methods for requesting image URLs, adding images to the project,
 * and working with image sizes, cursors and text images.
 * The chooser and project methods delegate to oracle.jdeveloper.webapp.utils.html.ImageUtils.
 */
public final class ImageUtils 
{
    /** The name of the attribute used to hold the width of the image. */
    public static final String WIDTH_ATTRIBUTE_NAME    = "width"; //$NON-NLS-1$
    /** The name of the attribute used to hold the height of the image. */
    public static final String HEIGHT_ATTRIBUTE_NAME   = "height"; //$NON-NLS-1$

    private static final String SRC_ATTRIBUTE   = "src"; //$NON-NLS-1$
    private static final String URL_ATTRIBUTE   = "url"; //$NON-NLS-1$

    /** 
     * Shows an Image chooser dialog from which to select an image to add to the Web project.
     * @param context the current {@link oracle.ide.Context}. 
     * @return the selected image.
	 * @throws IOException if an error occurs during processing.
     */
    public static URL showImageDialog(Context context) throws IOException 
    {
        return oracle.jdeveloper.webapp.utils.html.ImageUtils.showImageDialog(context);
    }

    /** 
     * Shows an Image chooser dialog from which to select an image to add to the Web project.
     * @param context the current {@link oracle.ide.Context}. 
     * @return an Object array describing the chosen image URL.
     * @throws IOException if an error occurs during processing.
     */
    public static Object[] getImageURL(Context context) 
    throws IOException
    {
        return oracle.jdeveloper.webapp.utils.html.ImageUtils.getImageURL(context);
    }

    /** 
     * Shows an Image chooser dialog from which to select an image to add to the Web project.
     * @param context the current {@link oracle.ide.Context}.
     * @param htmlRelativization indicates whether or not the image should be relativized to the context.
     * @return an Object array describing the chosen image URL.
     * @throws IOException if an error occurs during processing.
     */
    public static Object[] getImageURL(Context context, 
                                       boolean htmlRelativization) 
    throws IOException
    {
        return oracle.jdeveloper.webapp.utils.html.ImageUtils.getImageURL(context, htmlRelativization);
    }

    /** 
     * Creates and initializes a URLChooser for requesting images. 
     * @param openContext the current Context.
     * @return a URLChooser for selecting an image. 
     */
    public static URLChooser getImageURLChooser(Context openContext) 
    {
        return oracle.jdeveloper.webapp.utils.html.ImageUtils.getImageURLChooser(openContext);
    }

    /**
     * Adds an image URL to the project of the current context node.
     * @param imageURL the image URL. 
     * @param currentContext the current Context.
     * @return the relativized image URL.
     */
    public static URL addImageToProject(URL imageURL, 
                                        Context currentContext) 
    {
        return oracle.jdeveloper.webapp.utils.html.ImageUtils.addImageToProject(imageURL, currentContext);
    }

    /**
     * Resets the image dimensions (height and width) for the specified element node
     * @param imgNode the element for which to calculate and set the dimensions.
     * @param imgSrcAttributeName the name of the attribute that references the image URL
     * @param removeAttributesIfCannotLoad if true, removes the width and height attributes if the image cannot be loaded.
     * @param xmlContext the current instance of {@link XmlContext}.
     */
    public static void resetImageSize(Element imgNode, String imgSrcAttributeName, boolean removeAttributesIfCannotLoad, XmlContext xmlContext) {
        XmlModel model = xmlContext.getModel();
        boolean success = false;
        // Every change below runs in one model transaction. The finally block rolls it back unless
        // the commit completes, so a failed commit or any runtime exception leaves the element
        // unchanged.
        model.startTransaction(HtmlArb.getString(192) );
        try {
            boolean sizeAccessible = false;
            String src = imgNode.getAttributeNS(null, imgSrcAttributeName);
            // An empty src skips measuring. With removeAttributesIfCannotLoad set, the width and
            // height attributes are then removed.
            if(src.length() != 0) { 
                 // Passing src, even an empty one, stops getImageDimensions from reading the src
                 // or url attribute itself. Index 0 holds the height and index 1 the width.
                 int[] imageDim = getImageDimensions(imgNode, xmlContext, src);
                 int height = imageDim[0];
                 int width = imageDim[1];
                 // -1 marks an unknown dimension, so the attributes are written only when both are
                 // known.
                 if ((height != -1) && (width != -1)) {
                    imgNode.setAttributeNS(null, "height", Integer.toString(height) ); //$NON-NLS-1$
                  imgNode.setAttributeNS(null, "width", Integer.toString(width) ); //$NON-NLS-1$
                  sizeAccessible = true;
                }
            }
            if (removeAttributesIfCannotLoad && !sizeAccessible) {
                imgNode.removeAttributeNS(null, "width"); //$NON-NLS-1$
                imgNode.removeAttributeNS(null, "height"); //$NON-NLS-1$
            }
            model.commitTransaction(false);
            success = true;
        } catch (XmlCommitException xce) {
            // The finally block still runs after this return, and because success is false it
            // rolls back.
            return;
        } finally {
            if (!success) {
                // Did not have a successful commit, so rollback.
                model.rollbackTransaction();
            }
        }        
    }

    
    /**
     * Creates a custom cursor from the specified image URL.
     * @param imageUrl the image URL to use to create the custom cursor. 
     * @param hotspot the hotspot of the custom cursor.
     * @param cursorName the description of the custom cursor.
     * @return a custom cursor object created from the specified image URL.
     */
    public static Cursor createCustomCursor(URL imageUrl, Point hotspot, String cursorName) {
      // The cursor image is always 32x32 ARGB. The source is drawn at the origin, anything beyond
      // 32 pixels is clipped, and uncovered pixels stay transparent.
      BufferedImage bImage = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
      Image image = createImageIcon(imageUrl).getImage();
      Graphics2D g = bImage.createGraphics();
      g.drawImage(image, 0, 0, null);
      Cursor cursor = Toolkit.getDefaultToolkit().createCustomCursor(bImage, hotspot,  cursorName);
      g.dispose();
      return cursor;
    }


    /**
     * Creates an image for the specified text, which must be a non-null String. 
     * In addition, multi-line text strings are supported.
     * @param text the specified text.
     * @return the newly created image.
     */    
    public static BufferedImage createImageWithText(String text) {
      // Null font and colors leave the graphics defaults in place, and padding is 0.
      return createImageWithText(text, null, null, null, 0);
    }


    /**
     * Creates an image for the specified text, font, and color. 
     * In addition, multi-line text strings are supported.
     * @param text         the specified text.
     * @param font         the specified font, null uses the default.
     * @param fgColor      the foreground color, null uses default.
     * @param bgColor      the background color, null uses default.
     * @param padding      the pixel padding to the bounds of the image.
     * @return the newly created image.
     */    
    public static BufferedImage createImageWithText(String text, 
                                                    Font font, 
                                                    Color fgColor, 
                                                    Color bgColor, 
                                                    int padding) {
    
      // The map holds a font only when one is given. Otherwise the text carries no font attribute.
      HashMap attr = new HashMap();
      if (font != null)
        attr.put(TextAttribute.FONT, font);
      AttributedCharacterIterator renderedChars = new AttributedString(text, attr).getIterator();

      // Width becomes the widest line's bounds. Height becomes the sum of ceil(ascent + descent +
      // leading) over all lines. Empty text leaves height at 0, which the image constructor
      // rejects with IllegalArgumentException.
      int width = 0;
      int height = 0;

      //Create dummy image to get graphics for font measurement
      BufferedImage dummyImg = new BufferedImage(1, 1, BufferedImage.TYPE_4BYTE_ABGR_PRE);
      Graphics2D g2d = dummyImg.createGraphics();
      // Antialiasing is off here and on the drawing graphics, so both font render contexts produce
      // the same measurements.
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
      g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);

      if (font != null)
        g2d.setFont(font);

      // Compute our image size
      TextMeasurer measurer = new TextMeasurer(renderedChars, g2d.getFontRenderContext());     
      int currentStart = 0;
      // This plain iterator only locates '\n' characters. The attributed text in renderedChars is
      // what gets measured.
      AttributedCharacterIterator charIter = new AttributedString(text).getIterator();
      for (char c = charIter.first(); c != CharacterIterator.DONE; c = charIter.next()) {
        // A line runs from currentStart up to, but not including, the '\n' at limit. An empty span
        // produces no layout.
        int limit = charIter.getIndex();
        if (c == '\n') {
          if (limit > currentStart) {
            TextLayout layout = measurer.getLayout(currentStart, limit);
            Rectangle bounds = layout.getBounds().getBounds();
            width = Math.max(width, bounds.width);
            // Update height by ascent, descent and leading.
            height += Math.ceil(layout.getAscent() + layout.getDescent() + layout.getLeading());
          }
          // Update start index for next string
          currentStart = limit;
        }
      }
      // This handles text with no '\n' and any text after the last one.
      if (currentStart < text.length()) { // Last line, no '\n' newline char
        TextLayout layout = measurer.getLayout(currentStart, charIter.getEndIndex());
        Rectangle bounds = layout.getBounds().getBounds();
        width = Math.max(width, bounds.width);
            // Update height by ascent, descent and leading.
        height += Math.ceil(layout.getAscent() + layout.getDescent() + layout.getLeading());      
      }
   
      // create an image for drawing on our bound size measured above
      BufferedImage image = new BufferedImage(width + (padding * 2), height, BufferedImage.TYPE_3BYTE_BGR);      
      // The image is padded horizontally only. A 40-pixel-wide text with padding 3 gives a
      // 46-pixel-wide image, and the height stays unpadded.
      Graphics2D g = image.createGraphics();
      g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
      g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);

      // Set colors and fonts
      if (bgColor != null)
        g.setBackground(bgColor);
      if (fgColor != null)
        g.setColor(fgColor);
      if (font != null)
        g.setFont(font);
    
      //Clear image of existing color
      g.clearRect(0, 0, width + (padding * 2), height);    

      // Measure again with the font render context of the drawing graphics.
      TextMeasurer drawMeasurer = new TextMeasurer(renderedChars, g.getFontRenderContext());     
      // pen.x stays 0, and each line's horizontal position comes from dx.
      Point2D.Float pen = new Point2D.Float(0f, 0f); // Relative cursor position
      currentStart = 0;
      charIter = new AttributedString(text).getIterator();
      for (char c = charIter.first(); c != CharacterIterator.DONE; c = charIter.next()) {
        int limit = charIter.getIndex();
        if (c == '\n') {
          if (limit > currentStart) {
            TextLayout layout = drawMeasurer.getLayout(currentStart, limit);
            // The ascent moves the pen from the top of the line to its baseline. Descent and
            // leading are added after drawing to reach the next line's top.
            pen.y += layout.getAscent(); // Go to baseline
            // Left-to-right lines start at padding. Right-to-left lines end at width - padding:
            // with width 100, padding 4 and advance 60, dx is 36.
            float dx = layout.isLeftToRight()? padding : width - padding - layout.getAdvance();
            layout.getBounds().getBounds();
            layout.draw(g, pen.x + dx, pen.y);
            pen.y += layout.getDescent() + layout.getLeading();
          }
          // Update start index for next string
          currentStart = limit;
        }
      }
      if (currentStart < text.length()) { // we have a string
        TextLayout layout = drawMeasurer.getLayout(currentStart, charIter.getEndIndex());
        pen.y += layout.getAscent(); // Go to baseline
        float dx = layout.isLeftToRight()? padding : width - padding - layout.getAdvance();
        layout.draw(g, pen.x + dx, pen.y);
      }
      g.dispose();
      image.flush();
      return image;
    }
    
    /**
     * Encodes the specified image as JPEG.
     * @param image the image to encode.
     * @return the stream holding the encoded image.
     * @throws IOException if the image cannot be encoded.
     */
    public static ByteArrayOutputStream getImageStream(BufferedImage image) 
    throws IOException {
      // 8096 is only the initial capacity. The stream grows as needed.
      ByteArrayOutputStream out = new ByteArrayOutputStream(8096);
      com.sun.image.codec.jpeg.JPEGImageEncoder encoder = com.sun.image.codec.jpeg.JPEGCodec.createJPEGEncoder(out);
      encoder.encode(image);
      out.flush();
      // Closing a ByteArrayOutputStream has no effect, so the caller can still call toByteArray on
      // the returned stream.
      out.close();
      return out;
    }

    /**
     * Creates an Image Icon from the specified URL.
     * @param url the image URL to use to create the Image Icon.
     * @return the newly created ImageIcon object, or null for a invalid image.
     */    
    public static ImageIcon createImageIcon(URL url) {

      // Read the image bytes fully before creating the icon
      BufferedInputStream in = null;
      // Any failure to open the URL returns null.
      try {
        in = new BufferedInputStream(url.openStream());  
      } catch(Exception any) {
        // The URL cannot be opened
        return null;
      }

      ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
      byte[] buffer = new byte[1024];
      int n;
      try {
        // With a non-empty buffer, read blocks until it gets at least one byte. The loop therefore
        // ends only at end of stream (-1) or on an exception.
        while ((n = in.read(buffer)) > 0) {
          out.write(buffer, 0, n);      
        }
        in.close();
        out.flush();
      } catch(IOException ioe) {
        return null;
      }
      buffer = out.toByteArray();
      // An empty stream returns null rather than an icon with no image.
      if (buffer.length == 0) 
        return null;

      // Grab icon proper  
      return new ImageIcon(buffer);
    }

    /**
     * Get the dimensions of the specified image element node.
     * @param element the specified image element node.
     * @param xmlContext the instance of {@link XmlContext}.
     * @return an int array containing the height and width of the image which may not reflect the dimensions of the actual image.
     * If the dimensions cannot be determined, -1 is returned for each.
     */    
    public static int[] getImageDimensions(Element element, XmlContext xmlContext) {
      return getImageDimensions(element, xmlContext, null);
    }
    
    /**
     * Get the dimensions of the specified image element node
     * @param element the specified image element node.
     * @param xmlContext the instance of {@link XmlContext}.
     * @param srcAttribute the value of the src attribute, if null, then the src attribute will be used.
     * @return an int array containing the height and width of the image which may not reflect the dimensions of the actual image.
     * If the dimensions cannot be determined, -1 is returned for each.
     */    
    public static int[] getImageDimensions(Element element, XmlContext xmlContext, String srcAttribute) {

      // Index 0 is the height and index 1 the width. Both stay -1 unless a local file is measured.
      int[] imageDimensions = new int[] {-1, -1};
      String src = srcAttribute;
      // A caller-supplied value takes precedence over the element's attributes, even when it is
      // empty.
      if (srcAttribute == null) {
        src = getSrcAttribute(element);
        if(src == null) {
            return imageDimensions;
        }
      }
      
      if ((src == null) || (src.length() == 0)) {
        return imageDimensions;
      }

      URL current = xmlContext.getURL();
      // src is first resolved against the document's URL. Only when that fails is it treated as a
      // URL on its own.
      URL srcURL = IdeHelper.resolveURL(current, src ); 
      if (srcURL == null) {
        srcURL = IdeHelper.newURL(src); 
      }
      try {
        URL url = (srcURL);
        // Only existing local files are measured
        if ((URLFileSystem.isLocal(url)) && 
            ((!URLFileSystem.isDirectory(url)) && (URLFileSystem.exists(url)))) {
          // ImageIcon waits for the image to load, so the icon's height and width are final when
          // read. An image that fails to decode reports -1.
          Image image = Toolkit.getDefaultToolkit().createImage(url);
          ImageIcon imageIcon = new ImageIcon(image);     
          imageDimensions[0] = imageIcon.getIconHeight();
          imageDimensions[1] = imageIcon.getIconWidth();
        }
      } catch(Exception ex) {
        // The dimensions stay unknown
      }  
      return imageDimensions;
    }

    /**
     * Get the src attribute value of the specified image element node, either the src or url attribute.
     * @param element the specified image element node.
     * @return the src attribute value an image element node, either the src or url attribute. 
     */    
    public static String getSrcAttribute(Element element) {

      String src = null;
      // When both attributes are present, src wins. With neither, the method returns null, and an
      // empty value is returned as an empty string.
      if(element.hasAttribute(SRC_ATTRIBUTE)) {
        src = element.getAttributeNS(null, SRC_ATTRIBUTE);
      } else if (element.hasAttribute(URL_ATTRIBUTE)) {
        src = element.getAttributeNS(null, URL_ATTRIBUTE);
      }
      return src;
    }

    
    /**
     * All members are static, so the class is never instantiated.
     */
    private ImageUtils() {
        super();
    }
}
