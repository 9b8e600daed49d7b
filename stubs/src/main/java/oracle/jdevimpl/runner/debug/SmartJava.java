// Stand-in for the IDE's SmartJava.
package oracle.jdevimpl.runner.debug;

public class SmartJava
{
}
