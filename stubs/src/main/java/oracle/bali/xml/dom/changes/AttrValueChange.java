// Stand-in for the IDE's AttrValueChange.
package oracle.bali.xml.dom.changes;

public class AttrValueChange
{
}
