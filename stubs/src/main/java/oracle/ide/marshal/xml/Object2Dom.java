// Stand-in for the IDE's Object2Dom.
package oracle.ide.marshal.xml;

public class Object2Dom
{
}
