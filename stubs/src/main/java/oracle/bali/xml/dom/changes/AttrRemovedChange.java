// Stand-in for the IDE's AttrRemovedChange.
package oracle.bali.xml.dom.changes;

public class AttrRemovedChange
{
}
