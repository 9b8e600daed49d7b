// Stand-in for the IDE's ELSupportingDatabindingHandler.
package oracle.bali.xml.util;

public interface ELSupportingDatabindingHandler
{
}
