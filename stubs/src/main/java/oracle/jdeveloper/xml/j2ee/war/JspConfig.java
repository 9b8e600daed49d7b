// Stand-in for the IDE's JspConfig.
package oracle.jdeveloper.xml.j2ee.war;

public class JspConfig
{
}
