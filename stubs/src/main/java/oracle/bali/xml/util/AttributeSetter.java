// Stand-in for the IDE's AttributeSetter.
package oracle.bali.xml.util;

public interface AttributeSetter
{
}
