// Stand-in for the IDE's StructureDependency.
package oracle.jdeveloper.audit.model;

public class StructureDependency
{
}
