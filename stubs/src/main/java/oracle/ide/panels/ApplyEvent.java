// Stand-in for the IDE's ApplyEvent.
package oracle.ide.panels;

public class ApplyEvent
{
}
