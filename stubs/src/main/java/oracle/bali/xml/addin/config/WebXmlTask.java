// Stand-in for the IDE's WebXmlTask.
package oracle.bali.xml.addin.config;

public class WebXmlTask
{
}
