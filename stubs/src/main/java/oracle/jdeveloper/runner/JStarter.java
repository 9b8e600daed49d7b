// Stand-in for the IDE's JStarter.
package oracle.jdeveloper.runner;

public class JStarter
{
}
