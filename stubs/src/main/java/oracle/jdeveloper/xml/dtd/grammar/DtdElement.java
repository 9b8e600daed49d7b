// Stand-in for the IDE's DtdElement.
package oracle.jdeveloper.xml.dtd.grammar;

public class DtdElement
{
}
