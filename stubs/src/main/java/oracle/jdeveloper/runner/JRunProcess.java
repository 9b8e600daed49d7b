// Stand-in for the IDE's JRunProcess.
package oracle.jdeveloper.runner;

public class JRunProcess
{
}
