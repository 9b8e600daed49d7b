// Stand-in for the IDE's AttrAddedChange.
package oracle.bali.xml.dom.changes;

public class AttrAddedChange
{
}
