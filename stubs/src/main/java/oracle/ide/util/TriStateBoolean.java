// Stand-in for the IDE's TriStateBoolean.
package oracle.ide.util;

public class TriStateBoolean
{
}
