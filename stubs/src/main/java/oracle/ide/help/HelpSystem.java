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

  /** No help content is installed. */
  public boolean doesTopicExist(String topicID)
  {
    return false;
  }

  public URL resolveTopicId(String topicID)
  {
    return null;
  }
}
