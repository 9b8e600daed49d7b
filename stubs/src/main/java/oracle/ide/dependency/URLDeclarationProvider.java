// Stand-in for the IDE's declaration provider for files: a file's declaration id is its URL.
package oracle.ide.dependency;

import java.net.MalformedURLException;
import java.net.URL;

public class URLDeclarationProvider
{
  public static String getDeclarationId(URL url)
  {
    return url != null ? url.toExternalForm() : null;
  }

  // The URL a declaration id stands for, or null if it is not a URL.
  public static URL getURL(String declarationId)
  {
    if (declarationId == null)
    {
      return null;
    }
    try
    {
      return new URL(declarationId);
    }
    catch (MalformedURLException e)
    {
      return null;
    }
  }
}
