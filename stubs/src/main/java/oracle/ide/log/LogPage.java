// Stand-in for the IDE's log window page.
package oracle.ide.log;

public interface LogPage
{
  void log(Object message);
}
