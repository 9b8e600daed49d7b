// Stand-in for the IDE's task run as one model transaction with a fixed name: the transaction is
// committed after performTask, or rolled back when the task cancels or fails.
package oracle.bali.xml.model.task;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;

public abstract class FixedNameTransactionTask
{
  private final String _name;
  private boolean _cancelled;

  public FixedNameTransactionTask(String name)
  {
    _name = name;
  }

  public String getTransactionName()
  {
    return _name;
  }

  protected abstract void performTask(AbstractModel model) throws XmlCommitException;

  /** Stops the task: its transaction is rolled back. */
  protected void cancelTask()
  {
    _cancelled = true;
  }

  /** Runs the task; true when its transaction was committed. A commit failure is logged. */
  public boolean run(AbstractModel model)
  {
    try
    {
      return runThrowingXCE(model);
    }
    catch (XmlCommitException e)
    {
      Logger.getLogger(getClass().getName()).log(Level.WARNING, "Transaction " + _name + " failed", e);
      return false;
    }
  }

  /** Runs the task; true when its transaction was committed. */
  public boolean runThrowingXCE(AbstractModel model) throws XmlCommitException
  {
    _cancelled = false;
    model.startTransaction(_name);
    boolean committed = false;
    try
    {
      performTask(model);
      if (!_cancelled)
      {
        model.commitTransaction();
        committed = true;
      }
    }
    finally
    {
      if (!committed)
        model.rollbackTransaction();
    }
    return committed;
  }
}
