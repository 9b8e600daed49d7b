// Stand-in for the IDE's NodeRemovedChange.
package oracle.bali.xml.dom.changes;

public class NodeRemovedChange
{
}
