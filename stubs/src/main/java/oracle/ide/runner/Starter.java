// Stand-in for the IDE's Starter.
package oracle.ide.runner;

public class Starter
{
}
