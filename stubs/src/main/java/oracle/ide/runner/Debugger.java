// Stand-in for the IDE's Debugger.
package oracle.ide.runner;

public class Debugger
{
}
