// Stand-in for the IDE's NoNameTransactionTask.
package oracle.bali.xml.model.task;

public class NoNameTransactionTask
{
}
