// Stand-in for the IDE's Annotation.
package oracle.bali.xml.grammar;

public class Annotation
{
}
