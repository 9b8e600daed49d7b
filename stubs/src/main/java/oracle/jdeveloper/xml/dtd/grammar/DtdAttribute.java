// Stand-in for the IDE's DtdAttribute.
package oracle.jdeveloper.xml.dtd.grammar;

public class DtdAttribute
{
}
