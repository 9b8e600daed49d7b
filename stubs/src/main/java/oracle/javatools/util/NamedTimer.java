// Stand-in for the IDE's NamedTimer.
package oracle.javatools.util;

public class NamedTimer
{
}
