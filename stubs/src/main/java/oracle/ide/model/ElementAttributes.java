// Stand-in for the IDE's ElementAttributes.
package oracle.ide.model;

public class ElementAttributes
{
}
