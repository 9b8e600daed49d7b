// Stand-in for the IDE's Tag.
package oracle.jdeveloper.xml.j2ee.tld;

public class Tag
{
}
