// Stand-in for the IDE's NodeValueChange.
package oracle.bali.xml.dom.changes;

public class NodeValueChange
{
}
