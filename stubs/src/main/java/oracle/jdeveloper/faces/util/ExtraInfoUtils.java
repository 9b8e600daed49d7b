// Stand-in for the IDE's helper that packs a key and its data into the text of a faces-config
// comment ("key=data") and reads them back.
package oracle.jdeveloper.faces.util;

import oracle.javatools.util.Tuple;

public final class ExtraInfoUtils
{
  private ExtraInfoUtils()
  {
  }

  /** The comment text that holds the data under the key. */
  public static String getExtraInfoData(String key, String data)
  {
    return key + "=" + (data == null ? "" : data);
  }

  /** The key and data of a comment text written by getExtraInfoData, or null. */
  public static Tuple<String, String> getExtraInfo(String commentData)
  {
    if (commentData == null)
    {
      return null;
    }
    int eq = commentData.indexOf('=');
    if (eq <= 0)
    {
      return null;
    }
    return new Tuple<String, String>(commentData.substring(0, eq), commentData.substring(eq + 1));
  }
}
