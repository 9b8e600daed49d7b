// Stand-in for the IDE's PropertyChange.
package oracle.bali.xml.share;

public class PropertyChange
{
}
