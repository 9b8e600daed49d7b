// Stand-in for the IDE's NodeEvent.
package oracle.ide.model;

public class NodeEvent
{
}
