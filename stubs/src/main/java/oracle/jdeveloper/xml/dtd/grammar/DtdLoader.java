// Stand-in for the IDE's DtdLoader.
package oracle.jdeveloper.xml.dtd.grammar;

public class DtdLoader
{
}
