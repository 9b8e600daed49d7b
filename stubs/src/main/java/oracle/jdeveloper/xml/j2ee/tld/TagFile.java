// Stand-in for the IDE's TagFile.
package oracle.jdeveloper.xml.j2ee.tld;

public class TagFile
{
}
