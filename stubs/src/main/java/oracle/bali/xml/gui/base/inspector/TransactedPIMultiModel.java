// Stand-in for the IDE's inspector property model whose edits run in transactions of the GUI's
// view.
package oracle.bali.xml.gui.base.inspector;

import oracle.bali.xml.model.XmlView;

public class TransactedPIMultiModel extends XmlMultiObjectModel
{
  public TransactedPIMultiModel(BaseInspectorGui gui)
  {
    _gui = gui;
  }

  public BaseInspectorGui getGui()
  {
    return _gui;
  }

  public void setValueAt(Object value, int row, int column)
  {
    XmlView view = _gui == null ? null : _gui.getView();
    if (view == null)
    {
      super.setValueAt(value, row, column);
      return;
    }
    view.acquireWriteLock();
    try
    {
      view.startTransaction("Set property");
      try
      {
        super.setValueAt(value, row, column);
        view.commitTransaction();
      }
      catch (Exception e)
      {
        if (view.isInTransaction())
          view.rollbackTransaction();
      }
    }
    finally
    {
      view.releaseWriteLock();
    }
  }

  private final BaseInspectorGui _gui;
}
