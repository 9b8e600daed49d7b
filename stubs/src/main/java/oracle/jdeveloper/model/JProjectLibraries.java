// Stand-in for the IDE's JProjectLibraries.
package oracle.jdeveloper.model;

public class JProjectLibraries
{
}
