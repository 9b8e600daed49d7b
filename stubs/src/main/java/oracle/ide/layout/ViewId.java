// Stand-in for the IDE's ViewId.
package oracle.ide.layout;

public class ViewId
{
}
