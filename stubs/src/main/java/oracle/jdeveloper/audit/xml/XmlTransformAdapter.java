// Stand-in for the IDE's XmlTransformAdapter.
package oracle.jdeveloper.audit.xml;

public class XmlTransformAdapter
{
}
