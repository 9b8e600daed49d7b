// Stand-in for the IDE's XmlModelListener.
package oracle.bali.xml.model;

public interface XmlModelListener
{
}
