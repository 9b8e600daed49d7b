// Stand-in for the IDE's Mutables.
package oracle.ide.util;

public class Mutables
{
}
