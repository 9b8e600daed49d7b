// Stand-in for the IDE's DtdGrammar.
package oracle.jdeveloper.xml.dtd.grammar;

public class DtdGrammar
{
}
