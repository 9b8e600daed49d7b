// Stand-in for the IDE's Runner.
package oracle.ide.runner;

public class Runner
{
}
