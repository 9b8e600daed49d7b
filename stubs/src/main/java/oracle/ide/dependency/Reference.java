// Stand-in for the IDE's Reference.
package oracle.ide.dependency;

public class Reference
{
}
