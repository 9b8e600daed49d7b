// Stand-in for the IDE's DebuggingProcess.
package oracle.jdevimpl.runner.debug;

public class DebuggingProcess
{
}
