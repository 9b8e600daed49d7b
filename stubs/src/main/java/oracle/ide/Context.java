// Stand-in for the IDE's context: the node, project, workspace, view, selection and event of an action.
package oracle.ide;

import java.util.Arrays;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.view.View;

public class Context
{
  private View _view;
  private Workspace _workspace;
  private Project _project;
  private Node _node;
  private Element _element;
  private Element[] _selection = new Element[0];
  private EventObject _event;
  private final Map<String, Object> _properties = new HashMap<String, Object>();

  public Context()
  {
  }

  public Context(Context other)
  {
    if (other != null)
    {
      _view = other._view;
      _workspace = other._workspace;
      _project = other._project;
      _node = other._node;
      _element = other._element;
      _selection = other._selection;
      _event = other._event;
      _properties.putAll(other._properties);
    }
  }

  public Context(Workspace workspace, Project project)
  {
    _workspace = workspace;
    _project = project;
  }

  public Context(View view, Workspace workspace, Project project, Node node)
  {
    _view = view;
    _workspace = workspace;
    _project = project;
    setNode(node);
  }

  /** A context of the IDE's active workspace and project. */
  public static Context newIdeContext()
  {
    return new Context(Ide.getActiveWorkspace(), Ide.getActiveProject());
  }

  /** A context of the node in the IDE's active workspace and project. */
  public static Context newIdeContext(Node node)
  {
    Context c = newIdeContext();
    c.setNode(node);
    return c;
  }

  public static Context newIdeContext(View view)
  {
    Context c = view != null && view.getContext() != null ? new Context(view.getContext()) : newIdeContext();
    c.setView(view);
    return c;
  }

  public View getView()
  {
    return _view;
  }

  public void setView(View view)
  {
    _view = view;
  }

  public Workspace getWorkspace()
  {
    return _workspace;
  }

  public void setWorkspace(Workspace workspace)
  {
    _workspace = workspace;
  }

  public Project getProject()
  {
    return _project;
  }

  public void setProject(Project project)
  {
    _project = project;
  }

  public Node getNode()
  {
    return _node;
  }

  /** Sets the node; the node is also the element and the selection when none is set. */
  public void setNode(Node node)
  {
    _node = node;
    if (node != null && _element == null)
    {
      _element = node;
    }
  }

  public Element getElement()
  {
    return _element;
  }

  public void setElement(Element element)
  {
    _element = element;
  }

  public Element[] getSelection()
  {
    if (_selection.length == 0 && _element != null)
    {
      return new Element[] { _element };
    }
    return _selection;
  }

  public void setSelection(Element[] selection)
  {
    _selection = selection != null ? selection : new Element[0];
  }

  public EventObject getEvent()
  {
    return _event;
  }

  public void setEvent(EventObject event)
  {
    _event = event;
  }

  public Object getProperty(String key)
  {
    return _properties.get(key);
  }

  public void setProperty(String key, Object value)
  {
    _properties.put(key, value);
  }

  /** Two contexts are equal when they name the same view, workspace, project, node, element and selection. */
  public boolean equals(Object o)
  {
    if (!(o instanceof Context))
      return false;
    Context c = (Context) o;
    return _view == c._view && _workspace == c._workspace && _project == c._project && _node == c._node &&
           _element == c._element && Arrays.equals(_selection, c._selection) && _event == c._event &&
           _properties.equals(c._properties);
  }

  public int hashCode()
  {
    return Objects.hash(_workspace, _project);
  }

  public String toString()
  {
    return "Context[node=" + _node + ", project=" + _project + ", workspace=" + _workspace + "]";
  }
}
