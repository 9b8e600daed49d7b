// Stand-in for the IDE's JProjectTechnologyNotifier.
package oracle.jdeveloper.model;

public class JProjectTechnologyNotifier
{
}
