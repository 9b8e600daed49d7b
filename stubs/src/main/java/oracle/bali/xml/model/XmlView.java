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

  /** A view keeps its base model's metadata unless it makes its own evaluator. */
  protected MetadataEvaluator createMetadataEvaluator()
  {
    return null;
  }
}
