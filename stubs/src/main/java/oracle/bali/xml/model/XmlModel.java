// Stand-in for the IDE's XmlModel.
package oracle.bali.xml.model;

public class XmlModel
{
}
