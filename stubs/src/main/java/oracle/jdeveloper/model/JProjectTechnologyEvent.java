// Stand-in for the IDE's JProjectTechnologyEvent.
package oracle.jdeveloper.model;

public class JProjectTechnologyEvent
{
}
