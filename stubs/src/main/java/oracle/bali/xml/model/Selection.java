// Stand-in for the IDE's Selection.
package oracle.bali.xml.model;

public class Selection
{
}
