// Stand-in for the IDE's Notation.
package oracle.jdeveloper.xml.dtd.grammar;

public class Notation
{
}
