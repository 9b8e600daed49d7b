// Stand-in for the IDE's GrammarFactory.
package oracle.jdeveloper.xml.dtd.grammar;

public class GrammarFactory
{
}
