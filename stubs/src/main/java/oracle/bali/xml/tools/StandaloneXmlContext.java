// Stand-in for the IDE's StandaloneXmlContext.
package oracle.bali.xml.tools;

public class StandaloneXmlContext
{
}
