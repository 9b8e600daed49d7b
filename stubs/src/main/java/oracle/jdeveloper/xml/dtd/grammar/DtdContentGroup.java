// Stand-in for the IDE's DtdContentGroup.
package oracle.jdeveloper.xml.dtd.grammar;

public class DtdContentGroup
{
}
