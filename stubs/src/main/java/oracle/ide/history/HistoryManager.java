// Stand-in for the IDE's HistoryManager.
package oracle.ide.history;

public class HistoryManager
{
}
