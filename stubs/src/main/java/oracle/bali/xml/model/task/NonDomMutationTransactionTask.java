// Stand-in for the IDE's NonDomMutationTransactionTask.
package oracle.bali.xml.model.task;

public class NonDomMutationTransactionTask
{
}
