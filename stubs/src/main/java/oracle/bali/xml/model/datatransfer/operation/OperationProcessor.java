// Stand-in for the IDE's data transfer operation processor: asks the registered operation
// factories for the operations on a transferable, keeps those applicable at the target positions
// (best ranked first), and applies one.
package oracle.bali.xml.model.datatransfer.operation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.share.TransactionToken;
import oracle.javatools.datatransfer.ExtendedTransferable;

public class OperationProcessor
{
  private final Object _owner;
  private final List<OperationFactory> _factories = new CopyOnWriteArrayList<OperationFactory>();
  private int _actionMask;
  private boolean _editable = true;
  private AbstractModel _model;
  private ExtendedTransferable _transferable;
  private final List<Operation> _operations = new ArrayList<Operation>();
  private final List<List> _applicable = new ArrayList<List>();

  public OperationProcessor(Object owner)
  {
    _owner = owner;
  }

  public void registerOperationFactory(OperationFactory factory)
  {
    _factories.add(factory);
  }

  public List<OperationFactory> getOperationFactories()
  {
    return Collections.unmodifiableList(_factories);
  }

  public void setActionMask(int mask)
  {
    _actionMask = mask;
  }

  public void setEditable(boolean editable)
  {
    _editable = editable;
  }

  public void setTargetModel(AbstractModel model)
  {
    _model = model;
  }

  public void setTransferable(ExtendedTransferable transferable)
  {
    _transferable = transferable;
  }

  /** Finds the operations applicable at the positions, best ranked first. */
  public void update(List<DomPosition> positions)
  {
    _operations.clear();
    _applicable.clear();
    if (!_editable || _model == null || _transferable == null)
      return;
    XmlContext context = _model.getContext();
    List<OperationFactory> factories = new ArrayList<OperationFactory>(_factories);
    if (context != null && context.getOperationManager() != this)
      factories.addAll(context.getOperationManager().getOperationFactories());
    List<Operation> candidates = new ArrayList<Operation>();
    for (OperationFactory factory : factories)
    {
      List ops = factory.createRelevantOperations(context, _transferable);
      if (ops != null)
        for (Object op : ops)
          candidates.add((Operation) op);
    }
    Collections.sort(candidates, new Comparator<Operation>()
    {
      public int compare(Operation a, Operation b)
      {
        return Float.compare(b.getSuitabilityRank(), a.getSuitabilityRank());
      }
    });
    // the operations are asked under the model's read lock
    _model.acquireReadLock();
    try
    {
      for (Operation op : candidates)
      {
        if (_actionMask != 0 && (op.getSupportedActions() & _actionMask) == 0)
          continue;
        List daps;
        try
        {
          daps = op.getApplicableDataAndPositions(_model, positions, _transferable);
        }
        catch (Operation.RejectOperatingAndDontQueryLowerRankedOps e)
        {
          break;
        }
        if (daps != null && !daps.isEmpty())
        {
          _operations.add(op);
          _applicable.add(daps);
        }
      }
    }
    finally
    {
      _model.releaseReadLock();
    }
  }

  public boolean hasSupportedOperation()
  {
    return !_operations.isEmpty();
  }

  public List<Operation> getSupportedOperations()
  {
    return Collections.unmodifiableList(_operations);
  }

  /** Applies the best operation to its first data at its first position. */
  public boolean forceSimpleApplyWithoutTokenDispatch(TransactionToken token) throws IOException, XmlCommitException
  {
    if (_operations.isEmpty())
      return false;
    DataAndPositions dap = (DataAndPositions) _applicable.get(0).get(0);
    if (dap.getPositions() == null || dap.getPositions().isEmpty())
      return false;
    return _operations.get(0).apply(_model, (DomPosition) dap.getPositions().get(0), dap.getData(), token);
  }
}
