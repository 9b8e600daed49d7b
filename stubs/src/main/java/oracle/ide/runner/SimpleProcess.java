// Stand-in for the IDE's SimpleProcess.
package oracle.ide.runner;

public class SimpleProcess
{
}
