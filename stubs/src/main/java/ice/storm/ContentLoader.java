// Stand-in for the embedded browser's description of content to load.
package ice.storm;

import java.io.InputStream;
import java.net.URL;

public class ContentLoader
{
  private final URL _base;
  private final URL _url;
  private final InputStream _in;
  private final String _mimeType;

  public ContentLoader(URL url, String mimeType)
  {
    this(null, url, null, mimeType);
  }

  public ContentLoader(URL base, URL url, InputStream in, String mimeType)
  {
    _base = base;
    _url = url;
    _in = in;
    _mimeType = mimeType;
  }

  public URL getBase()
  {
    return _base;
  }

  public URL getURL()
  {
    return _url;
  }

  public InputStream getInputStream()
  {
    return _in;
  }

  public String getMimeType()
  {
    return _mimeType;
  }
}
