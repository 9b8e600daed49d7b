// Stand-in for the IDE's XmlModelMessageLog.
package oracle.bali.xml.model.message;

public class XmlModelMessageLog
{
}
