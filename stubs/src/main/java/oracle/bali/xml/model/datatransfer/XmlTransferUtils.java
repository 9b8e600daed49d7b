// Stand-in for the IDE's XmlTransferUtils.
package oracle.bali.xml.model.datatransfer;

public class XmlTransferUtils
{
}
