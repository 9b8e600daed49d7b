// Stand-in for the IDE's Attribute.
package oracle.jdeveloper.xml.j2ee.tld;

public class Attribute
{
}
