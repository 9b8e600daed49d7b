package oracle.jdevimpl.webapp.xdf;

/**
 * Utility methods for processing URL paths.
 */
public final class PathUtils
{
  /**
   * @param path
   * @return true if the path starts with ".." or does not contain ":". 
   * If the path starts with "#" then false is returned.
   */
  public static boolean isHtmlUrlPath(String path)
  {
    // A path is treated as relative when it has no scheme colon or starts with "..", unless it is
    // a pure fragment.
    if ((path.startsWith("..") || path.indexOf(":") == -1) 
        && !path.startsWith("#"))
      return true;
    else
      return false;
  }

  /**
   * @param path
   * @return true if the path does start with "/".
   */
  public static boolean isWebAppUrlPath(String path)
  {
    return path.startsWith("/");
  }

  /**
   * @param path
   * @return the part of the path after the last occurrence of a "/"
   * without the ending fragment part (starting with a "#") and the
   * query part (starting with a "?")
   */
  public static String getFileName(String path)
  {
    int lastSlash = path.lastIndexOf("/");
    String fileName;
    if (lastSlash != -1)
      fileName = path.substring(lastSlash +1);
    else
      fileName = path;
    fileName = stripTrailing(fileName);
    return fileName;
  }

  /**
   * @param path
   * @return a new string path without trailing fragment part (starting with 
   * a "#") and the query part (starting with a "?")
   */
  public static String stripTrailing(String path)
  {
    int poundIndex = path.indexOf('#');
    if (poundIndex != -1)
     path = path.substring(0, poundIndex);
    int questionMarkIndex = path.indexOf('?');
    if (questionMarkIndex != -1)
     path = path.substring(0, questionMarkIndex);
    return path;
  }


  /**
   * @param path
   * @return the trailing part of a path starting with a
   * "#" or a "?".
   */
  public static String getTrailing(String path)
  {
    int poundIndex = path.indexOf('#');
    int questionMarkIndex = path.indexOf('?');
    // The suffix starts at whichever of '#' or '?' comes first; for "a.html?x=1#y" it is "?x=1#y".
    int lastIndex = poundIndex;
    if (lastIndex == -1)
      lastIndex = questionMarkIndex;
    else if (questionMarkIndex != -1 && questionMarkIndex < lastIndex)
      lastIndex = questionMarkIndex;
    if (lastIndex != -1)
      return path.substring(lastIndex);
    else
      return "";
  }

  private PathUtils()
  {
    super();
  }
}
