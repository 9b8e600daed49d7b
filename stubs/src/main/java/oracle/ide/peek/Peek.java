// Stand-in for the IDE's Peek.
package oracle.ide.peek;

public class Peek
{
}
