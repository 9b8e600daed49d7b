// Stand-in for the IDE's Element.
package oracle.ide.model;

public class Element
{
}
