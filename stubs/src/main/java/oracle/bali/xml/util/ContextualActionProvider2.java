// Stand-in for the IDE's provider of actions for a node, asked with one parameter object.
package oracle.bali.xml.util;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Node;

public abstract class ContextualActionProvider2 implements ContextualActionProvider
{
  public abstract List<? extends Action> getContextualActions(Param param);

  public List getContextualActions(XmlContext context, XmlKey key, Node node)
  {
    return getContextualActions(new Param(context, key, node, null, null));
  }

  /** The actions of one provider (a ContextualActionProvider2 gets the whole parameter). */
  public static List<Action> invoke(ContextualActionProvider provider, Param param)
  {
    List<Action> actions = new ArrayList<Action>();
    if (provider == null)
      return actions;
    List found = (provider instanceof ContextualActionProvider2) ?
      ((ContextualActionProvider2) provider).getContextualActions(param) :
      provider.getContextualActions(param.getContext(), param.getKey(), param.getNode());
    if (found != null)
      for (Object o : found)
        actions.add((Action) o);
    return actions;
  }

  public static List<Action> invokeAll(Iterable<? extends ContextualActionProvider> providers, Param param)
  {
    List<Action> actions = new ArrayList<Action>();
    if (providers != null)
      for (ContextualActionProvider provider : providers)
        actions.addAll(invoke(provider, param));
    return actions;
  }

  /** What the actions are asked for: a context, a key and node, and their owner's key and node. */
  public static class Param
  {
    private final XmlContext _context;
    private final XmlKey _key;
    private final Node _node;
    private final XmlKey _ownerKey;
    private final Node _ownerNode;

    public Param(XmlContext context, XmlKey key, Node node, XmlKey ownerKey, Node ownerNode)
    {
      _context = context;
      _key = key;
      _node = node;
      _ownerKey = ownerKey;
      _ownerNode = ownerNode;
    }

    public static Param createWithoutNode(XmlContext context, Node ownerNode, XmlKey ownerKey, XmlKey key)
    {
      return new Param(context, key, null, ownerKey, ownerNode);
    }

    public XmlContext getContext()
    {
      return _context;
    }

    public XmlKey getKey()
    {
      return _key;
    }

    public Node getNode()
    {
      return _node;
    }

    public XmlKey getOwnerKey()
    {
      return _ownerKey;
    }

    public Node getOwnerNode()
    {
      return _ownerNode;
    }
  }
}
