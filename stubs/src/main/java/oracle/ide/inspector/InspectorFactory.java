// Stand-in for the IDE's InspectorFactory.
package oracle.ide.inspector;

public class InspectorFactory
{
}
