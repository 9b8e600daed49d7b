// Stand-in for the IDE's ReadOnlyTask.
package oracle.bali.xml.model.task;

public class ReadOnlyTask<T>
{
}
