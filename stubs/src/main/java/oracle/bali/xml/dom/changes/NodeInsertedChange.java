// Stand-in for the IDE's NodeInsertedChange.
package oracle.bali.xml.dom.changes;

public class NodeInsertedChange
{
}
