// Stand-in for the IDE's KeyStrokeMap.
package oracle.ide.keyboard;

public class KeyStrokeMap
{
}
