// Stand-in for the IDE's XmlTransformContext.
package oracle.jdeveloper.audit.xml;

public class XmlTransformContext
{
}
