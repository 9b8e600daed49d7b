// Stand-in for the IDE's KeyStrokeContextRegistry.
package oracle.ide.keyboard;

public class KeyStrokeContextRegistry
{
}
