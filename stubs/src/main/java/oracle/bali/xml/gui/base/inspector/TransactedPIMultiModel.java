// Stand-in for the IDE's inspector property model whose edits run in transactions of the GUI's
// view; an edit that fails is rolled back and its message shown.
package oracle.bali.xml.gui.base.inspector;

import oracle.bali.xml.model.XmlView;
import oracle.ide.Ide;
import oracle.javatools.dialogs.MessageDialog;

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
    Exception refused = null;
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
        refused = e;
      }
    }
    finally
    {
      view.releaseWriteLock();
    }
    // the user is told why the value was not taken (the row's name is the box's title), once the
    // view is free again
    if (refused != null)
      MessageDialog.error(Ide.getMainWindow(), refused.getMessage(), getPropertyName(row), null);
  }

  private final BaseInspectorGui _gui;
}
