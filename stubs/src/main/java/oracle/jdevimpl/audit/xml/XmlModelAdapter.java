// Stand-in for the IDE's XmlModelAdapter.
package oracle.jdevimpl.audit.xml;

public class XmlModelAdapter
{
}
