// Stand-in for the IDE's change notification message.
package oracle.ide.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UpdateMessage
{
  public static final int OBJECT_OPENED = 1;
  public static final int OBJECT_CLOSED = 2;
  public static final int OBJECT_SAVED = 3;
  public static final int OBJECT_RENAMED = 4;
  public static final int OBJECT_RELOADED = 5;
  public static final int OBJECT_MODIFIED = 6;
  public static final int CONTENT_MODIFIED = 7;
  public static final int ATTRIBUTE_CHANGED = 8;
  public static final int CHILD_ADDED = 9;
  public static final int CHILD_REMOVED = 10;
  public static final int CHILD_RENAMED = 11;
  public static final int STRUCTURE_CHANGED = 12;

  private final int _messageID;
  private final List _addObjects;
  private final List _removeObjects;
  private final List _modifyObjects;

  public UpdateMessage(int messageID)
  {
    this(messageID, Collections.EMPTY_LIST, Collections.EMPTY_LIST, Collections.EMPTY_LIST);
  }

  private UpdateMessage(int messageID, List add, List remove, List modify)
  {
    _messageID = messageID;
    _addObjects = add;
    _removeObjects = remove;
    _modifyObjects = modify;
  }

  public int getMessageID()
  {
    return _messageID;
  }

  public List getAddObjects()
  {
    return _addObjects;
  }

  public List getRemoveObjects()
  {
    return _removeObjects;
  }

  public List getModifyObjects()
  {
    return _modifyObjects;
  }

  public static void fireStructureChanged(Subject subject)
  {
    fire(subject, new UpdateMessage(STRUCTURE_CHANGED));
  }

  public static void fireChildAdded(Subject parent, Object child)
  {
    fireChildrenAdded(parent, Collections.singletonList(child));
  }

  public static void fireChildrenAdded(Subject parent, List children)
  {
    fire(parent, new UpdateMessage(CHILD_ADDED, new ArrayList(children), Collections.EMPTY_LIST, Collections.EMPTY_LIST));
  }

  public static void fireChildRemoved(Subject parent, Object child)
  {
    fire(parent, new UpdateMessage(CHILD_REMOVED, Collections.EMPTY_LIST, Collections.singletonList(child), Collections.EMPTY_LIST));
  }

  public static void fireObjectModified(Subject subject)
  {
    fire(subject, new UpdateMessage(OBJECT_MODIFIED, Collections.EMPTY_LIST, Collections.EMPTY_LIST, Collections.singletonList(subject)));
  }

  private static void fire(Subject subject, UpdateMessage message)
  {
    if (subject != null)
    {
      subject.notifyObservers(subject, message);
    }
  }
}
