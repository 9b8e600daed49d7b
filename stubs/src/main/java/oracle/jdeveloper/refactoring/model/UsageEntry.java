// Stand-in for the IDE's usage found by a refactoring search: a range of text in a file.
package oracle.jdeveloper.refactoring.model;

import java.net.URL;

import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.TextNode;
import oracle.javatools.buffer.TextBuffer;

public class UsageEntry
{
  private final Project _project;
  private final URL _url;
  private final int _offset;
  private final int _length;
  private final int _type;
  private Object _userObject;

  private UsageEntry(Project project, URL url, int offset, int length, int type)
  {
    _project = project;
    _url = url;
    _offset = offset;
    _length = length;
    _type = type;
  }

  public static UsageEntry createEntry(Project project, URL url, int offset, int length, int type)
  {
    return new UsageEntry(project, url, offset, length, type);
  }

  public Project getProject()
  {
    return _project;
  }

  public URL getURL()
  {
    return _url;
  }

  public int getOffset()
  {
    return _offset;
  }

  public int getLength()
  {
    return _length;
  }

  public int getType()
  {
    return _type;
  }

  public Object getUserObject()
  {
    return _userObject;
  }

  public void setUserObject(Object userObject)
  {
    _userObject = userObject;
  }

  /** The text node of the file, or null when it is not a text file. */
  public TextNode getTextNode()
  {
    try
    {
      Node node = NodeFactory.findOrCreate(_url);
      return node instanceof TextNode ? (TextNode) node : null;
    }
    catch (Exception e)
    {
      return null;
    }
  }

  public TextBuffer getTextBuffer()
  {
    TextNode node = getTextNode();
    return node != null ? node.acquireTextBuffer() : null;
  }
}
