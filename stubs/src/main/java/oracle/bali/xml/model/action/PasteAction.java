// Stand-in for the IDE's paste action of a model: pastes the context clipboard's contents at the
// selection's cursor through the context's data transfer operations, and follows the model's
// changes to stay enabled only when a paste can happen.
package oracle.bali.xml.model.action;

import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.Collections;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlModelEvent;
import oracle.bali.xml.model.XmlModelListener;
import oracle.bali.xml.model.datatransfer.operation.OperationProcessor;
import oracle.javatools.datatransfer.ExtendedTransferable;

public class PasteAction extends AbstractAction
{
  private AbstractModel _model;
  private final XmlModelListener _listener = new XmlModelListener()
  {
    public void modelChanged(XmlModelEvent event)
    {
      if (needToUpdateEnabled(event))
        setEnabled(isEnabledImpl());
    }
  };

  public PasteAction(String name)
  {
    super(name);
  }

  public AbstractModel getModel()
  {
    return _model;
  }

  public void setModel(AbstractModel model)
  {
    if (_model != null)
      _model.removeModelListener(_listener);
    _model = model;
    if (_model != null)
      _model.addModelListener(_listener);
    setEnabled(isEnabledImpl());
  }

  /** Whether a paste can happen: a writable model with a cursor and something on the clipboard. */
  public boolean isEnabledImpl()
  {
    if (_model == null || _model.isReadOnly() || _model.getContext() == null)
      return false;
    return _model.getSelection().getCursorLocation() != null &&
      _model.getContext().getClipboardManager().getContents() != null;
  }

  protected boolean needToUpdateEnabled(XmlModelEvent event)
  {
    return event.isSelectionChanged();
  }

  public void actionPerformed(ActionEvent event)
  {
    AbstractModel model = _model;
    if (model == null || !isEnabledImpl())
      return;
    Transferable contents = model.getContext().getClipboardManager().getContents();
    DomPosition cursor = model.getSelection().getCursorLocation();
    if (!(contents instanceof ExtendedTransferable) || cursor == null)
      return;
    OperationProcessor processor = new OperationProcessor(this);
    processor.setTargetModel(model);
    processor.setTransferable((ExtendedTransferable) contents);
    processor.update(Collections.singletonList(cursor));
    if (!processor.hasSupportedOperation())
      return;
    model.startTransaction((String) getValue(NAME));
    boolean ok = false;
    try
    {
      if (processor.forceSimpleApplyWithoutTokenDispatch(null))
      {
        model.commitTransaction();
        ok = true;
      }
    }
    catch (IOException | XmlCommitException e)
    {
      Logger.getLogger(PasteAction.class.getName()).log(Level.WARNING, "Paste failed", e);
    }
    finally
    {
      if (!ok)
        model.rollbackTransaction();
    }
  }
}
