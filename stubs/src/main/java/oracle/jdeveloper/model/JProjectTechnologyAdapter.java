// Stand-in for the IDE's JProjectTechnologyAdapter.
package oracle.jdeveloper.model;

public class JProjectTechnologyAdapter
{
}
