// Stand-in for the IDE's Wildcard.
package oracle.bali.xml.grammar;

public class Wildcard
{
}
