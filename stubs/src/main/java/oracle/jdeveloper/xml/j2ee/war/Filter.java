// Stand-in for the IDE's Filter.
package oracle.jdeveloper.xml.j2ee.war;

public class Filter
{
}
