// Stand-in for the IDE's RunProcess.
package oracle.ide.runner;

public class RunProcess
{
}
