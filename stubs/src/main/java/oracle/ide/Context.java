// Stand-in for the IDE's Context.
package oracle.ide;

public class Context
{
}
