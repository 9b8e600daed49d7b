// Stand-in for the IDE's FileWatcher.
package oracle.ide.natives;

public class FileWatcher
{
}
