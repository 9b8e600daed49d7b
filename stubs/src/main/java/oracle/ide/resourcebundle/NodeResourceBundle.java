// Stand-in for the IDE's NodeResourceBundle.
package oracle.ide.resourcebundle;

public class NodeResourceBundle
{
}
