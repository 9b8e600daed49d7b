// Stand-in for the IDE's DomChangeHandler.
package oracle.bali.xml.dom.changes;

public interface DomChangeHandler
{
}
