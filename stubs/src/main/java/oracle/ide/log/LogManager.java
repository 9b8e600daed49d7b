// Stand-in for the IDE's LogManager.
package oracle.ide.log;

public class LogManager
{
}
