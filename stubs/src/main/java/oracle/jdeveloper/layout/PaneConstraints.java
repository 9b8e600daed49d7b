// Stand-in for the IDE's PaneConstraints.
package oracle.jdeveloper.layout;

public class PaneConstraints
{
}
