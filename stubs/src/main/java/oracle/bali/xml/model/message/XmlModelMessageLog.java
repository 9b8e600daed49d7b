// Stand-in for the IDE's log of a model's internal messages.
package oracle.bali.xml.model.message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class XmlModelMessageLog
{
  private final List<String> _messages = new ArrayList<String>();

  public synchronized void addMessage(String message)
  {
    _messages.add(message);
  }

  public synchronized List<String> getMessages()
  {
    return Collections.unmodifiableList(new ArrayList<String>(_messages));
  }

  public synchronized void clear()
  {
    _messages.clear();
  }
}
