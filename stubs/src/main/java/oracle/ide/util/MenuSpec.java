// Stand-in for the IDE's MenuSpec.
package oracle.ide.util;

public class MenuSpec
{
}
