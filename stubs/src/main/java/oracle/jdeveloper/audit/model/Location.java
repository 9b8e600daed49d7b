// Stand-in for the IDE's Location.
package oracle.jdeveloper.audit.model;

public class Location
{
}
