// Stand-in for the IDE's PropertyStorage.
package oracle.javatools.data;

public class PropertyStorage
{
}
