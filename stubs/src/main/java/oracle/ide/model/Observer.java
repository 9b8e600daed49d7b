// Stand-in for the IDE's Observer.
package oracle.ide.model;

public interface Observer
{
}
