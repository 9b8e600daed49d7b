// Stand-in for the IDE's HeaderEvent.
package oracle.javatools.ui;

public class HeaderEvent
{
}
