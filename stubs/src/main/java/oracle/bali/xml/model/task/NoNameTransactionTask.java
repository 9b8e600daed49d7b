// Stand-in for the IDE's transaction task without a name.
package oracle.bali.xml.model.task;

public abstract class NoNameTransactionTask extends FixedNameTransactionTask
{
  public NoNameTransactionTask()
  {
    super(null);
  }
}
