// Stand-in for the IDE's data-container interface.
package oracle.ide.model;

public interface DataContainer extends Element
{
}
