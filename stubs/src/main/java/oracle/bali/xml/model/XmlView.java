// Stand-in for the IDE's XML view: a model over its base model's document, with its own selection
// and listeners (a view hears its base model's changes).
package oracle.bali.xml.model;

import oracle.bali.xml.metadata.MetadataEvaluator;

public class XmlView extends AbstractModel
{
  private XmlModel _base;
  private final XmlModelListener _baseListener = new XmlModelListener()
  {
    public void modelChanged(XmlModelEvent event)
    {
      if (!event.isSelectionChanged())
        fireModelChanged(event);
    }
  };

  public XmlView()
  {
  }

  /** Called by the context when the view is made for a model. */
  void attachBaseModel(XmlModel base)
  {
    if (_base != null)
      _base.removeModelListener(_baseListener);
    _base = base;
    if (_base != null)
      _base.addModelListener(_baseListener);
  }

  public XmlModel getBaseModel()
  {
    return _base;
  }

  public XmlContext getContext()
  {
    return (_base == null) ? null : _base.getContext();
  }

  public boolean requiresValidModel()
  {
    return true;
  }

  protected boolean validatesTransactions()
  {
    return true;
  }

  /**
   * A view inserts through its base model, with the base model's rules of insertion; among an HTML
   * page's top-level nodes (read as the document's children, with no one root) the nodes go in plainly.
   */
  protected java.util.Collection insertNodesImpl(oracle.bali.xml.dom.position.DomPosition location,
                                                 java.util.Collection nodes, boolean updateSelection)
    throws XmlCommitException
  {
    if (location.getContainerNode(getTreeTraversal()) instanceof org.w3c.dom.Document)
      return super.insertNodesImpl(location, nodes, updateSelection);
    return _base.insertNodesImpl(location, nodes, updateSelection);
  }

  /** A view keeps its base model's metadata unless it makes its own evaluator. */
  protected MetadataEvaluator createMetadataEvaluator()
  {
    return null;
  }
}
