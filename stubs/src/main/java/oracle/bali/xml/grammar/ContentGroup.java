// Stand-in for the IDE's ContentGroup.
package oracle.bali.xml.grammar;

public interface ContentGroup
{
}
