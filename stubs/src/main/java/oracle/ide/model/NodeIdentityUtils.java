// Stand-in for the IDE's NodeIdentityUtils.
package oracle.ide.model;

public class NodeIdentityUtils
{
}
