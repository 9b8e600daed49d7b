// Stand-in for the IDE's transaction task that changes no DOM (only the selection and the like).
package oracle.bali.xml.model.task;

public abstract class NonDomMutationTransactionTask extends FixedNameTransactionTask
{
  public NonDomMutationTransactionTask()
  {
    super(null);
  }
}
