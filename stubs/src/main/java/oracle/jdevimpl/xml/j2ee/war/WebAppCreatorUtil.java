// Stand-in for the IDE's WebAppCreatorUtil.
package oracle.jdevimpl.xml.j2ee.war;

public class WebAppCreatorUtil
{
}
