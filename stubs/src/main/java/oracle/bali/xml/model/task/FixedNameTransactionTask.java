// Stand-in for the IDE's FixedNameTransactionTask.
package oracle.bali.xml.model.task;

public class FixedNameTransactionTask
{
}
