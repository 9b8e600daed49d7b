// Stand-in for the IDE's AbstractAttrChange.
package oracle.bali.xml.dom.changes;

public class AbstractAttrChange
{
}
