// Stand-in for the IDE's node type identification helpers.
package oracle.ide.model;

import java.net.URL;

public class NodeIdentityUtils
{
  /** Whether the node class the recognizer gives for the file suffix (or name) is (or extends) the class. */
  public static boolean isNodeClass(String suffix, Class nodeClass, boolean matchIfEqual)
  {
    return isNodeClass(suffix, new Class[] { nodeClass }, matchIfEqual);
  }

  /** Whether the node class the recognizer gives for the file suffix (or name) is (or extends) one of the classes. */
  public static boolean isNodeClass(String suffix, Class[] nodeClasses, boolean matchIfEqual)
  {
    if (suffix == null)
    {
      return false;
    }
    String s = suffix.startsWith(".") ? suffix : "." + suffix;
    return isNodeClass(Recognizer.recognizeURL(toURL("file:/x" + s)), nodeClasses, matchIfEqual);
  }

  public static boolean isNodeClass(URL url, Class[] nodeClasses, boolean matchIfEqual)
  {
    return isNodeClass(Recognizer.recognizeURL(url), nodeClasses, matchIfEqual);
  }

  private static boolean isNodeClass(Class recognized, Class[] nodeClasses, boolean matchIfEqual)
  {
    if (recognized == null || nodeClasses == null)
    {
      return false;
    }
    for (Class c : nodeClasses)
    {
      if (c != null && (matchIfEqual ? c.equals(recognized) : c.isAssignableFrom(recognized)))
      {
        return true;
      }
    }
    return false;
  }

  private static URL toURL(String spec)
  {
    try
    {
      return new URL(spec);
    }
    catch (java.net.MalformedURLException e)
    {
      return null;
    }
  }
}
