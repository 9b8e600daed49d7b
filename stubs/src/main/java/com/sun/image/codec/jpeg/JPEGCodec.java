// Stand-in for the old JDK's JPEG codec, which is no longer in the JDK: it hands on to javax.imageio.
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

public final class JPEGCodec
{
  private JPEGCodec()
  {
  }

  public static JPEGImageEncoder createJPEGEncoder(OutputStream out)
  {
    return new JPEGImageEncoder(out);
  }
}
