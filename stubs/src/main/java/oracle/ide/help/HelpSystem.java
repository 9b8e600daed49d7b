// Stand-in for the IDE's help system: keeps the help topics registered for components.
package oracle.ide.help;

import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JComponent;

public class HelpSystem
{
  private static final HelpSystem _instance = new HelpSystem();

  private final Map<JComponent, String> _topics = new WeakHashMap<JComponent, String>();

  public static HelpSystem getHelpSystem()
  {
    return _instance;
  }

  public synchronized void registerTopic(JComponent component, String topicID)
  {
    if (component != null)
    {
      _topics.put(component, topicID);
    }
  }

  public synchronized String getTopic(JComponent component)
  {
    return _topics.get(component);
  }

  /** Whether the installed help (a page TOPIC.html under ide.home's help folder) has the topic. */
  public boolean doesTopicExist(String topicID)
  {
    return resolveTopicId(topicID) != null;
  }

  /** The page of the topic in the installed help, or null. */
  public URL resolveTopicId(String topicID)
  {
    String home = System.getProperty("ide.home");
    if (home == null || topicID == null)
    {
      return null;
    }
    java.io.File page = new java.io.File(new java.io.File(home, "help"), topicID + ".html");
    try
    {
      return page.isFile() ? page.toURI().toURL() : null;
    }
    catch (java.net.MalformedURLException e)
    {
      return null;
    }
  }
}
