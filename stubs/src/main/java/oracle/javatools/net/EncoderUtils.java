// Stand-in for the IDE's URL encoding helpers.
package oracle.javatools.net;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class EncoderUtils
{
  // Decodes %XX escapes (a '+' stays a '+').
  public static String decodeString(String s, String encoding) throws UnsupportedEncodingException
  {
    return URLDecoder.decode(s.replace("+", "%2B"), encoding);
  }
}
