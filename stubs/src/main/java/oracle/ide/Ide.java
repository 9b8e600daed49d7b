// Stand-in for the IDE's Ide.
package oracle.ide;

public class Ide
{
}
