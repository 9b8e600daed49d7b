// Stand-in for the IDE's PackagedSource.
package oracle.jdeveloper.model;

public interface PackagedSource
{
}
