// Stand-in for the IDE's receiver of index query results, one at a time.
package oracle.ide.index;

public interface ResultCallback<T>
{
  void result(T result) throws InterruptedException;

  void done() throws InterruptedException;
}
