// Stand-in for the IDE's FileDependency.
package oracle.jdeveloper.audit.model;

public class FileDependency
{
}
