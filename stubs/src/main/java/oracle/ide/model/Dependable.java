// Stand-in for the IDE's dependency interface.
package oracle.ide.model;

public interface Dependable
{
}
