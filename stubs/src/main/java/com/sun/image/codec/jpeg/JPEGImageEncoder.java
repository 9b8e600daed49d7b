// Stand-in for the old JDK's JPEG encoder, which is no longer in the JDK: it hands on to javax.imageio.
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class JPEGImageEncoder
{
  private final OutputStream _out;

  JPEGImageEncoder(OutputStream out)
  {
    _out = out;
  }

  /** Writes the image to the stream as JPEG. */
  public void encode(BufferedImage image) throws IOException
  {
    if (!ImageIO.write(image, "jpeg", _out))
      throw new IOException("no JPEG writer for the image");
  }
}
