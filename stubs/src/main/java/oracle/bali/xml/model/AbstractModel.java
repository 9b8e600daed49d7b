// Stand-in for the IDE's AbstractModel.
package oracle.bali.xml.model;

public class AbstractModel
{
}
