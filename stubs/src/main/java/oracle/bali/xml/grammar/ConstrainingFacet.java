// Stand-in for the IDE's ConstrainingFacet.
package oracle.bali.xml.grammar;

public class ConstrainingFacet
{
}
