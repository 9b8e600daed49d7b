// Stand-in for the IDE's Taglib.
package oracle.jdeveloper.xml.j2ee.tld;

public class Taglib
{
}
