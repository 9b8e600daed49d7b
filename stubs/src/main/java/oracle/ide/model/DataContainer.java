// Stand-in for the IDE's DataContainer.
package oracle.ide.model;

public class DataContainer
{
}
