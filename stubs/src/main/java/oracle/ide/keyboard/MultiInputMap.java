// Stand-in for the IDE's MultiInputMap.
package oracle.ide.keyboard;

public class MultiInputMap
{
}
