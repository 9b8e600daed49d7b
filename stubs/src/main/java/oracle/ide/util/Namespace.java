// Stand-in for the IDE's Namespace.
package oracle.ide.util;

public class Namespace
{
}
