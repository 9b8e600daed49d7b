// Stand-in for the IDE's SubstitutionGroup.
package oracle.bali.xml.grammar;

public class SubstitutionGroup
{
}
