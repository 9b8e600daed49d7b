// Stand-in for the IDE's DomModel.
package oracle.bali.xml.dom;

public class DomModel
{
}
