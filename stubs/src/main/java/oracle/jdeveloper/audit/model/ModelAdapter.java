// Stand-in for the IDE's ModelAdapter.
package oracle.jdeveloper.audit.model;

public class ModelAdapter
{
}
