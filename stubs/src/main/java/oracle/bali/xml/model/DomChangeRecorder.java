// Part of the stand-in XML model: records the DOM mutation events of a model's document during a
// transaction, as DomChange objects.
package oracle.bali.xml.model;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import oracle.bali.xml.dom.NodeChangeDetails;
import oracle.bali.xml.dom.changes.AbstractAttrChange;
import oracle.bali.xml.dom.changes.AttrAddedChange;
import oracle.bali.xml.dom.changes.AttrRemovedChange;
import oracle.bali.xml.dom.changes.AttrValueChange;
import oracle.bali.xml.dom.changes.DomChange;
import oracle.bali.xml.dom.changes.NodeInsertedChange;
import oracle.bali.xml.dom.changes.NodeRemovedChange;
import oracle.bali.xml.dom.changes.NodeValueChange;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.events.EventTarget;
import org.w3c.dom.events.MutationEvent;

class DomChangeRecorder implements EventListener
{
  private static final String[] _TYPES =
    { "DOMNodeInserted", "DOMNodeRemoved", "DOMAttrModified", "DOMCharacterDataModified" };

  private final List<DomChange> _changes = new ArrayList<DomChange>();
  private boolean _paused;

  private boolean _attached;

  void attach(Document doc)
  {
    _attached = (doc instanceof EventTarget);
    if (_attached)
      for (String type : _TYPES)
        ((EventTarget) doc).addEventListener(type, this, true);
  }

  /** Whether changes are being recorded at all (the DOM sends mutation events). */
  boolean isRecording()
  {
    return _attached;
  }

  void detach(Document doc)
  {
    if (doc instanceof EventTarget)
      for (String type : _TYPES)
        ((EventTarget) doc).removeEventListener(type, this, true);
  }

  void setPaused(boolean paused)
  {
    _paused = paused;
  }

  void clear()
  {
    _changes.clear();
  }

  List<DomChange> takeChanges()
  {
    List<DomChange> list = new ArrayList<DomChange>(_changes);
    _changes.clear();
    return list;
  }

  public void handleEvent(Event evt)
  {
    if (_paused || !(evt instanceof MutationEvent))
      return;
    MutationEvent e = (MutationEvent) evt;
    Node target = (Node) e.getTarget();
    String type = e.getType();
    if ("DOMNodeInserted".equals(type))
    {
      _changes.add(new NodeInsertedChange(target, e.getRelatedNode()));
    }
    else if ("DOMNodeRemoved".equals(type))
      _changes.add(new NodeRemovedChange(target, e.getRelatedNode()));
    else if ("DOMCharacterDataModified".equals(type))
      _changes.add(new NodeValueChange(target, e.getPrevValue(), e.getNewValue()));
    else if ("DOMAttrModified".equals(type) && target instanceof Element)
    {
      Attr attr = (Attr) e.getRelatedNode();
      String ns = (attr == null) ? null : attr.getNamespaceURI();
      String local = (attr == null) ? e.getAttrName() :
        (attr.getLocalName() != null) ? attr.getLocalName() : attr.getName();
      Element owner = (Element) target;
      switch (e.getAttrChange())
      {
        case MutationEvent.ADDITION:
          _changes.add(new AttrAddedChange(owner, ns, local, null, e.getNewValue()));
          break;
        case MutationEvent.REMOVAL:
          _changes.add(new AttrRemovedChange(owner, ns, local, e.getPrevValue(), null));
          break;
        default:
          _changes.add(new AttrValueChange(owner, ns, local, e.getPrevValue(), e.getNewValue()));
          break;
      }
    }
  }

  /** The event flags the changes amount to. */
  static int flagsFor(List<DomChange> changes)
  {
    int flags = 0;
    for (DomChange c : changes)
    {
      flags |= XmlModelEvent.DOM_TREE_CHANGED;
      if (c instanceof AbstractAttrChange)
        flags |= XmlModelEvent.DOM_ATTRIBUTE_CHANGED;
      else if (c instanceof NodeInsertedChange || c instanceof NodeRemovedChange)
        flags |= XmlModelEvent.DOM_STRUCTURE_CHANGED;
    }
    return flags;
  }

  /** Nodes inserted (and not removed), removed (and not put back), and moved (both). */
  static NodeChangeDetails detailsFor(List<DomChange> changes)
  {
    Set<Node> inserted = new LinkedHashSet<Node>();
    Set<Node> removed = new LinkedHashSet<Node>();
    for (DomChange c : changes)
    {
      if (c instanceof NodeInsertedChange)
        inserted.add(c.getAffectedNode());
      else if (c instanceof NodeRemovedChange)
        removed.add(c.getAffectedNode());
    }
    Set<Node> moved = new LinkedHashSet<Node>(inserted);
    moved.retainAll(removed);
    Set<Node> added = new LinkedHashSet<Node>(inserted);
    added.removeAll(moved);
    Set<Node> gone = new LinkedHashSet<Node>(removed);
    gone.removeAll(moved);
    return new NodeChangeDetails(added, gone, moved);
  }

  /** The deepest node containing all changed nodes. */
  static Node changeRootFor(List<DomChange> changes, Document doc)
  {
    Node root = null;
    for (DomChange c : changes)
    {
      Node n = c.getAffectedNode();
      if (c instanceof NodeInsertedChange)
        n = ((NodeInsertedChange) c).getParentNode();
      else if (c instanceof NodeRemovedChange)
        n = ((NodeRemovedChange) c).getParentNode();
      if (n == null)
        continue;
      root = (root == null) ? n : oracle.bali.xml.dom.util.DomUtils.lowestCommonAncestor(root, n);
      if (root == null)
        return doc;
    }
    return (root == null) ? doc : root;
  }
}
