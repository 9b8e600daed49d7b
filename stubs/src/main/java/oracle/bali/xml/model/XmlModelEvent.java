// Stand-in for the IDE's model change event: what changed (flags), the DOM changes recorded,
// selection changes and property changes.
package oracle.bali.xml.model;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.bali.xml.dom.NodeChangeDetails;
import oracle.bali.xml.dom.changes.DomChange;
import oracle.bali.xml.share.PropertyChange;

import org.w3c.dom.Node;

public class XmlModelEvent
{
  // The project's listeners test DOM_TREE_CHANGED | DOM_STRUCTURE_CHANGED as 3 (an element
  // inserted or removed) and DOM_STRUCTURE_CHANGED as 2.
  public static final int DOM_TREE_CHANGED = 1;
  public static final int DOM_STRUCTURE_CHANGED = 2;
  public static final int SELECTION_CHANGED = 4;
  public static final int DOM_ATTRIBUTE_CHANGED = 8;
  public static final int DOM_DOCUMENT_CHANGED = 16;
  public static final int IN_UNDO_OR_REDO = 32;

  /** The property change name used when the model's whole document is replaced. */
  public static final String DOCUMENT_CHANGED = "documentChanged";
  public static final String CURSOR_LOCATION = "cursorLocation";

  private final AbstractModel _model;
  private final int _flags;
  private final Node _changeRoot;
  private final Map<String, PropertyChange> _properties;
  private final List<DomChange> _domChanges;
  private final NodeChangeDetails _details;
  private final List<Object> _selectionsAdded;
  private final List<Object> _selectionsRemoved;

  public XmlModelEvent(AbstractModel model, int flags, Node changeRoot, Map<String, PropertyChange> properties,
                       List<DomChange> domChanges, NodeChangeDetails details,
                       List<Object> selectionsAdded, List<Object> selectionsRemoved)
  {
    _model = model;
    _flags = flags;
    _changeRoot = changeRoot;
    _properties = (properties == null) ? Collections.<String, PropertyChange>emptyMap() : properties;
    _domChanges = (domChanges == null) ? Collections.<DomChange>emptyList() : domChanges;
    _details = (details == null) ? NodeChangeDetails.NO_DETAILS_AVAILABLE : details;
    _selectionsAdded = (selectionsAdded == null) ? Collections.emptyList() : selectionsAdded;
    _selectionsRemoved = (selectionsRemoved == null) ? Collections.emptyList() : selectionsRemoved;
  }

  public AbstractModel getModel()
  {
    return _model;
  }

  public int getFlags()
  {
    return _flags;
  }

  /** True when the event has all the given flag bits. */
  public boolean matchesFlags(int flags)
  {
    return (_flags & flags) == flags;
  }

  public boolean isSelectionChanged()
  {
    return matchesFlags(SELECTION_CHANGED);
  }

  public boolean isDomTreeChanged()
  {
    return matchesFlags(DOM_TREE_CHANGED);
  }

  public boolean isDomStructureChanged()
  {
    return matchesFlags(DOM_STRUCTURE_CHANGED);
  }

  public boolean isDomAttributeChanged()
  {
    return matchesFlags(DOM_ATTRIBUTE_CHANGED);
  }

  public boolean isDomDocumentChanged()
  {
    return matchesFlags(DOM_DOCUMENT_CHANGED);
  }

  public boolean isInUndoOrRedo()
  {
    return matchesFlags(IN_UNDO_OR_REDO);
  }

  public Node getChangeRoot()
  {
    return _changeRoot;
  }

  public NodeChangeDetails getNodeChangeDetails()
  {
    return _details;
  }

  /** The DOM changes made to the base model's document. */
  public List<DomChange> getBaseModelDomChanges()
  {
    return _domChanges;
  }

  public List<Object> getSelectionsAdded()
  {
    return _selectionsAdded;
  }

  public List<Object> getSelectionsRemoved()
  {
    return _selectionsRemoved;
  }

  public boolean containsPropertyChange(String name)
  {
    return _properties.containsKey(name);
  }

  public PropertyChange getPropertyChange(String name)
  {
    return _properties.get(name);
  }

  public PropertyChange getDomDocumentPropertyChange()
  {
    return _properties.get(DOCUMENT_CHANGED);
  }

  public PropertyChange getCursorLocationPropertyChange()
  {
    return _properties.get(CURSOR_LOCATION);
  }
}
