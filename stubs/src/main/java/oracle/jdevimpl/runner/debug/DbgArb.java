// Stand-in for the IDE's DbgArb.
package oracle.jdevimpl.runner.debug;

public class DbgArb
{
}
