// Stand-in for the IDE's NodeCreator.
package oracle.bali.xml.util;

public interface NodeCreator
{
}
