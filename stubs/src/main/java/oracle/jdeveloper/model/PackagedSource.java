// Stand-in for the IDE's interface of source nodes that belong to a Java package.
package oracle.jdeveloper.model;

public interface PackagedSource
{
}
