// Stand-in for the IDE's holder of a property map.
package oracle.javatools.data;

public interface PropertyStorage
{
  HashStructure getProperties();
}
