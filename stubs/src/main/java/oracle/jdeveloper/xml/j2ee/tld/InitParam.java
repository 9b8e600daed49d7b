// Stand-in for the IDE's InitParam.
package oracle.jdeveloper.xml.j2ee.tld;

public class InitParam
{
}
