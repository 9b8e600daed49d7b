// Stand-in for the IDE's DomChange.
package oracle.bali.xml.dom.changes;

public class DomChange
{
}
