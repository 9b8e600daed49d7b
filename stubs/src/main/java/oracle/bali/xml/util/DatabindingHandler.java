// Stand-in for the IDE's DatabindingHandler.
package oracle.bali.xml.util;

public interface DatabindingHandler
{
}
