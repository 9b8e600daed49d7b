// Stand-in for the IDE's XmlTextTransformAdapter.
package oracle.jdeveloper.audit.xml;

public class XmlTextTransformAdapter
{
}
