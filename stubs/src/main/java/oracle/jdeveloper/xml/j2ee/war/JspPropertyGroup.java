// Stand-in for the IDE's JspPropertyGroup.
package oracle.jdeveloper.xml.j2ee.war;

public class JspPropertyGroup
{
}
