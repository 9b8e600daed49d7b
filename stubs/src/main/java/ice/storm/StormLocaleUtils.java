// Stand-in for the embedded browser's locale helpers; they hand on to java.io and java.nio.charset.
package ice.storm;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class StormLocaleUtils
{
  private StormLocaleUtils()
  {
  }

  /** A reader in the encoding; the default charset when none is given. */
  public static InputStreamReader createInputStreamReader(InputStream in, String encoding)
    throws UnsupportedEncodingException
  {
    return encoding != null ? new InputStreamReader(in, encoding) : new InputStreamReader(in, Charset.defaultCharset());
  }

  public static OutputStreamWriter createOutputStreamWriter(OutputStream out, String encoding)
    throws UnsupportedEncodingException
  {
    return encoding != null ? new OutputStreamWriter(out, encoding) : new OutputStreamWriter(out, Charset.defaultCharset());
  }
}
